// Stand-in for the AdMob SDK's AdListener: only what the adapters and listeners call.
package com.google.android.gms.ads;

/**
 * Ad events of a banner or an interstitial. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    /** An interstitial is on screen. */
    public void onAdShown() {
    }

    /** An interstitial has been closed. */
    public void onAdDismissed() {
    }
}
