// Stand-in for the Inneractive SDK's InneractiveErrorCode: only what the adapters and listeners call.
package com.inneractive.api.ads.sdk;

/** The error a failed load reports; its text is its toString(). */
public final class InneractiveErrorCode {

    private final String message;

    InneractiveErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
