// Stand-in for the Smaato SDK's Video: only what the adapters and listeners call.
package com.smaato.soma.video;

import android.app.Activity;

import com.smaato.soma.AdSettings;

import standin.StandIn;

/**
 * A load succeeds when the publisher and adspace ids are set; showing a loaded ad reports it about
 * to show.
 */
public class Video {

    private final Activity activity;
    private final AdSettings adSettings = new AdSettings();
    private VASTAdListener listener;
    private boolean loaded;

    public Video(Activity activity) {
        this.activity = activity;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setVastAdListener(VASTAdListener listener) {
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
