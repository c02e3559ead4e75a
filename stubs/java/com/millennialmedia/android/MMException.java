// Stand-in for the Millennial Media SDK's MMException: only what the adapters and listeners call.
package com.millennialmedia.android;

/**
 * A failed request's error; the listener reads its code and message. No adapter makes requests
 * through this listener, so nothing raises one here.
 */
public class MMException extends Exception {

    private int code;

    public int getCode() {
        return code;
    }
}
