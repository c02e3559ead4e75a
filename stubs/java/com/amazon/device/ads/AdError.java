// Stand-in for the Amazon SDK's AdError: only what the adapters and listeners call.
package com.amazon.device.ads;

public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
