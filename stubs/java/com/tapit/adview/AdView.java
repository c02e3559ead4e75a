// Stand-in for the TapIt SDK's AdView: only what the adapters and listeners call.
package com.tapit.adview;

import android.content.Context;

import standin.StandIn;

/**
 * A plain view showing the network's name. A load succeeds when the zone id is non-blank and ends
 * the download; a click on the view is reported to the click listener.
 */
public class AdView extends AdViewCore {

    private final String zoneId;
    private int updateTime;
    private OnAdDownload onAdDownload;
    private OnAdClickListener onAdClickListener;

    public AdView(Context context, String zoneId) {
        super(context);
        this.zoneId = zoneId;
        addView(StandIn.label(context, "TapIt", new Runnable() {
            @Override
            public void run() {
                if (onAdClickListener != null) {
                    onAdClickListener.click(null);
                }
            }
        }));
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setOnAdDownload(OnAdDownload onAdDownload) {
        this.onAdDownload = onAdDownload;
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    public void update(boolean force) {
        StandIn.load(zoneId, new Runnable() {
            @Override
            public void run() {
                if (onAdDownload != null) {
                    onAdDownload.end(AdView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onAdDownload != null) {
                    onAdDownload.error(AdView.this, "zone id not set");
                }
            }
        });
    }
}
