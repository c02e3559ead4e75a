// Stand-in for the AdIquity SDK's AdIquityAdView: only what the adapters and listeners call.
package com.adiquity.android;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A banner: a plain view with the network's name. startAds succeeds when the site id given to
 * init is non-blank; a click on the view is reported to the listener.
 */
public class AdIquityAdView extends FrameLayout {

    public static final String ADIQUITY_AD_UNIT_320_48 = "320x48";
    public static final String ADIQUITY_AD_UNIT_300_250 = "300x250";
    public static final String ADIQUITY_AD_UNIT_468_60 = "468x60";
    public static final String ADIQUITY_AD_UNIT_728_90 = "728x90";
    public static final String ADIQUITY_AD_UNIT_120_600 = "120x600";

    private AdIquityAdListener adListener;
    private String siteId;

    public AdIquityAdView(Context context) {
        super(context);
        addView(StandIn.label(context, "AdIquity", new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClicked(AdIquityAdView.this);
                }
            }
        }));
    }

    public void setAdListener(AdIquityAdListener adListener) {
        this.adListener = adListener;
    }

    public void init(String siteId, Activity activity, String adUnit) {
        this.siteId = siteId;
    }

    /** Automatic refresh is not simulated: every startAds is one load. */
    public void setRefreshTime(long refreshTime) {
    }

    public void startAds() {
        StandIn.load(siteId, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(AdIquityAdView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailed(AdIquityAdView.this, "No site id");
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
