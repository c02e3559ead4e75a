// Stand-in for the Cauly SDK's AdView: only what the adapters and listeners call.
package com.cauly.android.ad;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A plain view showing the network's name. It starts loading when created, with the application
 * id of the last AdInfo.initData call: the load succeeds when that id is non-blank. Its listener
 * has no click callback, so a click reports nothing.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        addView(StandIn.label(context, "Cauly", null));
        AdInfo adInfo = AdInfo.current;
        StandIn.load(adInfo == null ? null : adInfo.applicationId, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onReceiveAd();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(true);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void destroy() {
        removeAllViews();
    }
}
