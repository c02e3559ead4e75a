// Stand-in for the Smaato SDK's Interstitial: only what the adapters and listeners call.
package com.smaato.soma.interstitial;

import android.app.Activity;

import com.smaato.soma.AdSettings;

import standin.StandIn;

/**
 * A load succeeds when the publisher and adspace ids are set; showing a loaded ad reports it about
 * to show.
 */
public class Interstitial {

    private final Activity activity;
    private final AdSettings adSettings = new AdSettings();
    private InterstitialAdListener listener;
    private boolean loaded;

    public Interstitial(Activity activity) {
        this.activity = activity;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void asyncLoadNewBanner() {
        adSettings.load(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onReadyToShow();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                if (listener != null) {
                    listener.onFailedToLoadAd();
                }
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
                if (listener != null) {
                    listener.onWillShow();
                }
            }
        });
    }
}
