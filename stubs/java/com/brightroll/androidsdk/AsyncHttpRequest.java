// Stand-in for the BrightRoll SDK's AsyncHttpRequest: only what the adapters and listeners call.
package com.brightroll.androidsdk;

/** Holds the answer text of a fetch; the project reads it from Ad's private field request. */
public class AsyncHttpRequest {

    private final String responseContent;

    AsyncHttpRequest(String responseContent) {
        this.responseContent = responseContent;
    }

    public String getResponseContent() {
        return responseContent;
    }
}
