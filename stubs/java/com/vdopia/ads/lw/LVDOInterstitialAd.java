// Stand-in for the Vdopia SDK's LVDOInterstitialAd: only what the adapters and listeners call.
package com.vdopia.ads.lw;

import android.app.Activity;

import standin.StandIn;

/**
 * A load succeeds when the api key is non-blank; show() then answers with onPresentScreen.
 */
public class LVDOInterstitialAd implements LVDOAd {

    private final String apiKey;

    private LVDOAdListener listener;

    private boolean ready;

    public LVDOInterstitialAd(Activity activity, String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAdListener(LVDOAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(LVDOAdRequest request) {
        final LVDOAdListener listener = this.listener;
        StandIn.load(apiKey, new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onReceiveAd(LVDOInterstitialAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                ready = false;
                if (listener != null) {
                    listener.onFailedToReceiveAd(LVDOInterstitialAd.this, LVDOAdRequest.LVDOErrorCode.NO_FILL);
                }
            }
        });
    }

    /**
     * Puts nothing on screen, unlike the Vdopia SDK's interstitial, which displays the loaded ad.
     */
    public void show() {
        final LVDOAdListener listener = this.listener;
        if (!ready || listener == null) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onPresentScreen(LVDOInterstitialAd.this);
            }
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
