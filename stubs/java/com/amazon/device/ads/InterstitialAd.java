// Stand-in for the Amazon SDK's InterstitialAd: only what the adapters and listeners call.
package com.amazon.device.ads;

import android.app.Activity;

/**
 * A load succeeds when the app key is non-blank. The listener has no callback for a shown ad, so
 * showAd() answers nothing.
 */
public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdTargetingOptions options) {
        AdRegistration.load(this, listener);
    }

    public void showAd() {
    }
}
