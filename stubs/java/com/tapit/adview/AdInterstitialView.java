// Stand-in for the TapIt SDK's AdInterstitialView: only what the adapters and listeners call.
package com.tapit.adview;

import android.content.Context;

import standin.StandIn;

/**
 * A plain view showing the network's name. A load succeeds when the zone id is non-blank and
 * makes it ready; showing a loaded interstitial reports it presented full screen; a click on the
 * view is reported as clicked.
 */
public class AdInterstitialView extends AdViewCore {

    private final String zoneId;
    private OnInterstitialAdDownload listener;
    private boolean loaded;

    public AdInterstitialView(Context context, String zoneId) {
        super(context);
        this.zoneId = zoneId;
        addView(StandIn.label(context, "TapIt", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.clicked(AdInterstitialView.this);
                }
            }
        }));
    }

    public void setOnInterstitialAdDownload(OnInterstitialAdDownload listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(zoneId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.ready(AdInterstitialView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                if (listener != null) {
                    listener.error(AdInterstitialView.this, "zone id not set");
                }
            }
        });
    }

    public void showInterstitial() {
        if (!loaded) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.didPresentFullScreen(AdInterstitialView.this);
                }
            }
        });
    }
}
