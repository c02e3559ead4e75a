// Stand-in for the Airpush SDK's Main: only what the adapters and listeners call.
package com.znhf.vxpn203683;

import android.app.Activity;

import standin.StandIn;

/**
 * Starting an interstitial loads and shows it: the listener set when it starts hears
 * onAdLoadedListener then onAdShowing when the api key is non-blank, onAdError otherwise.
 */
public class Main {

    public Main(Activity activity) {
    }

    public void startInterstitialAd(AdConfig.AdType adType) {
        start();
    }

    public void start360BannerAd(Activity activity) {
        start();
    }

    public void remove360BannerAd(Activity activity) {
        // Nothing is put on screen by the stand-in, so there is nothing to remove.
    }

    private void start() {
        final AdListener listener = AdConfig.adListener;
        if (listener == null) {
            return;
        }
        StandIn.load(AdConfig.apiKey, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadedListener();
                listener.onAdShowing();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdError("No api key set");
            }
        });
    }
}
