// Stand-in for the Facebook SDK's InterstitialAd: only what the adapters and listeners call.
package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/**
 * A load succeeds when the placement id is non-blank; show() then answers with
 * onInterstitialDisplayed.
 */
public class InterstitialAd implements Ad {

    private final String placementId;

    private InterstitialAdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener listener = this.listener;
        StandIn.load(placementId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No placement id set"));
                }
            }
        });
    }

    /**
     * With no loaded ad or no listener this returns silently. Otherwise it only schedules
     * onInterstitialDisplayed and opens no screen. The SDK's show() displays the ad and returns a
     * boolean.
     */
    public void show() {
        final InterstitialAdListener listener = this.listener;
        if (!loaded || listener == null) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
