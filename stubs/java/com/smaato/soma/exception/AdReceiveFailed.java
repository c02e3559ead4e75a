// Stand-in for the Smaato SDK's AdReceiveFailed: only what the adapters and listeners call.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
}
