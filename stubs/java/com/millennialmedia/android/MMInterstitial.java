// Stand-in for the Millennial Media SDK's MMInterstitial: only what the adapters and listeners call.
package com.millennialmedia.android;

/**
 * No adapter creates or loads one, so no ad is ever available.
 */
public class MMInterstitial implements MMAd {

    public boolean isAdAvailable() {
        return false;
    }
}
