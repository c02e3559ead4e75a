// Stand-in for the AdMob SDK's InterstitialAd: only what the adapters and listeners call.
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

/**
 * An interstitial without a view of its own. The listener is read when an answer arrives, so it
 * may be set after loadAd.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(adUnitId, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // 1: the request was invalid (no ad unit id).
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public void show() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }
        });
    }
}
