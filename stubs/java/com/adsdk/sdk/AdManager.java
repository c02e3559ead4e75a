// Stand-in for the MobFox SDK's AdManager: only what the adapters and listeners call.
package com.adsdk.sdk;

import android.content.Context;

import standin.StandIn;

/**
 * An interstitial. A request succeeds when the publisher id is non-blank, and isAdLoaded() is then
 * true; showing a loaded ad reports it shown.
 */
public class AdManager {

    private final Context context;
    private final String publisherId;
    private AdListener listener;
    private boolean adLoaded;

    public AdManager(Context context, String requestUrl, String publisherId, boolean flag) {
        this.context = context;
        this.publisherId = publisherId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        StandIn.load(publisherId, new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                if (listener != null) {
                    listener.adLoadSucceeded(null);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                adLoaded = false;
                if (listener != null) {
                    listener.noAdFound();
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        if (!adLoaded) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adShown(null, true);
                }
            }
        });
    }

    public void release() {
        adLoaded = false;
    }
}
