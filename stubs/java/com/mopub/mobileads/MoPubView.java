// Stand-in for the MoPub SDK's MoPubView: only what the adapters and listeners call.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A plain banner showing the network's name; a click is reported as onBannerClicked. A load
 * succeeds when the ad unit id is non-blank.
 */
public class MoPubView extends FrameLayout {

    public interface BannerAdListener {

        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;

    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        addView(StandIn.label(context, "MoPub", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerClicked(MoPubView.this);
                }
            }
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(adUnitId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.BLANK_AD_UNIT_ID);
                }
            }
        });
    }

    /**
     * Drops the listener, so answers still pending are not delivered.
     */
    public void destroy() {
        listener = null;
    }
}
