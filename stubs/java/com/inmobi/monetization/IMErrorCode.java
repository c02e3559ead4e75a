// Stand-in for the InMobi SDK's IMErrorCode: only what the adapters and listeners call.
package com.inmobi.monetization;

/** The error a failed load reports; its text is its toString(). */
public final class IMErrorCode {

    private final String message;

    IMErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
