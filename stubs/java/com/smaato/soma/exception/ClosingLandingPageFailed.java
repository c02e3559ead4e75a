// Stand-in for the Smaato SDK's ClosingLandingPageFailed: only what the adapters and listeners call.
package com.smaato.soma.exception;

public class ClosingLandingPageFailed extends Exception {
}
