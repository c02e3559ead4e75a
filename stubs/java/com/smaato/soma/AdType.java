// Stand-in for the Smaato SDK's AdType: only what the adapters and listeners call.
package com.smaato.soma;

public enum AdType {
    ALL
}
