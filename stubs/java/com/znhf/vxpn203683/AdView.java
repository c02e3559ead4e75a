// Stand-in for the Airpush SDK's AdView: only what the adapters and listeners call.
package com.znhf.vxpn203683;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A plain banner showing the network's name. A click is reported to the listener that was set
 * when the load started.
 */
public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Activity activity) {
        super(activity);
        addView(StandIn.label(activity, "Airpush", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClickedListener();
                }
            }
        }));
    }

    public void setBannerType(String bannerType) {
    }

    public void setPlacementType(String placementType) {
    }

    public void showMRinInApp(boolean showMRinInApp) {
    }

    public void loadAd() {
        final AdListener listener = AdConfig.adListener;
        this.listener = listener;
        if (listener == null) {
            return;
        }
        StandIn.load(AdConfig.apiKey, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadedListener();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdError("No api key set");
            }
        });
    }
}
