// Stand-in for the InMobi SDK's IMBanner: only what the adapters and listeners call.
package com.inmobi.monetization;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Collections;

import standin.StandIn;

/**
 * A plain view showing the network's name. A load succeeds when the application id is non-blank;
 * a click on the view is reported as an interaction.
 */
public class IMBanner extends FrameLayout {

    private final String applicationId;
    private int refreshInterval;
    private IMBannerListener listener;

    public IMBanner(Activity activity, String applicationId, int adSize) {
        super(activity);
        this.applicationId = applicationId;
        addView(StandIn.label(activity, "InMobi", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerInteraction(IMBanner.this, Collections.<String, String>emptyMap());
                }
            }
        }));
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        StandIn.load(applicationId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerRequestSucceeded(IMBanner.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerRequestFailed(IMBanner.this, new IMErrorCode("application id not set"));
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
