// Stand-in for the Vserv SDK's VservAdView: only what the adapters and listeners call.
package com.vserv.android.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.vserv.android.ads.common.VservAdListener;

import standin.StandIn;

/**
 * A plain view showing the network's name, as a banner or an interstitial. A load succeeds when
 * the zone id is non-blank; a click on the view is reported as an interaction. The listener has no
 * shown callback, so a show reports nothing.
 */
public class VservAdView extends FrameLayout {

    public static final int UX_BANNER = 1;
    public static final int UX_INTERSTITIAL = 2;

    private String zoneId;
    private VservAdListener adListener;

    public VservAdView(Context context, String zoneId, int uxType) {
        super(context);
        this.zoneId = zoneId;
        addView(StandIn.label(context, "Vserv", new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.didInteractWithAd(VservAdView.this);
                }
            }
        }));
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setAdListener(VservAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandIn.load(zoneId, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.adViewDidLoadAd(VservAdView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.didFailedToLoadAd("zone id not set");
                }
            }
        });
    }

    public void showAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
