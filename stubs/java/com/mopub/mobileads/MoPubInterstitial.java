// Stand-in for the MoPub SDK's MoPubInterstitial: only what the adapters and listeners call.
package com.mopub.mobileads;

import standin.StandIn;

/**
 * A load succeeds when the ad unit id is non-blank; show() then answers with onInterstitialShown.
 * Before a successful load, show() does nothing.
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;

    private InterstitialAdListener listener;

    private boolean loaded;

    public MoPubInterstitial(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(adUnitId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onInterstitialLoaded(MoPubInterstitial.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.BLANK_AD_UNIT_ID);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShown(MoPubInterstitial.this);
            }
        });
    }
}
