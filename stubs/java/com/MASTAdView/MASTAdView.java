// Stand-in for the MAST SDK's MASTAdView: only what the adapters and listeners call.
package com.MASTAdView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import standin.StandIn;

/**
 * A plain web view that, once an ad is loaded, shows the network's name. A load succeeds when the
 * site id and the zone id are set (positive): the download ends and the ad becomes viewable. A
 * click on the loaded ad is reported to the activity event handler; showing a loaded interstitial
 * reports it attached to the activity.
 */
public class MASTAdView extends WebView {

    private final Integer siteId;
    private final Integer zoneId;
    private final MASTAdRequest adRequest = new MASTAdRequest();
    private final MASTAdDelegate adDelegate = new MASTAdDelegate();
    private int updateTime;
    private boolean loaded;

    public MASTAdView(Context context) {
        this(context, null, null, false);
    }

    public MASTAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.siteId = null;
        this.zoneId = null;
    }

    public MASTAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.siteId = null;
        this.zoneId = null;
    }

    public MASTAdView(Context context, Integer siteId, Integer zoneId) {
        this(context, siteId, zoneId, false);
    }

    public MASTAdView(Context context, Integer siteId, Integer zoneId, boolean isInterstitial) {
        super(context);
        this.siteId = siteId;
        this.zoneId = zoneId;
    }

    public MASTAdRequest getAdRequest() {
        return adRequest;
    }

    public MASTAdDelegate getAdDelegate() {
        return adDelegate;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public WebView getAdWebView() {
        return this;
    }

    public void update() {
        boolean idsSet = siteId != null && siteId > 0 && zoneId != null && zoneId > 0;
        StandIn.load(idsSet ? siteId + "/" + zoneId : null, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                removeAllViews();
                addView(StandIn.label(getContext(), "MAST", new Runnable() {
                    @Override
                    public void run() {
                        MASTAdDelegate.AdActivityEventHandler handler = adDelegate.getAdActivityEventHandler();
                        if (handler != null) {
                            handler.onAdClicked(MASTAdView.this, null);
                        }
                    }
                }));
                MASTAdDelegate.AdDownloadEventHandler handler = adDelegate.getAdDownloadHandler();
                if (handler != null) {
                    handler.onDownloadEnd(MASTAdView.this);
                    handler.onAdViewable(MASTAdView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                loaded = false;
                MASTAdDelegate.AdDownloadEventHandler handler = adDelegate.getAdDownloadHandler();
                if (handler != null) {
                    handler.onDownloadError(MASTAdView.this, "site id or zone id not set");
                }
            }
        });
    }

    public void showInterstitial(int duration) {
        if (!loaded) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                MASTAdDelegate.AdActivityEventHandler handler = adDelegate.getAdActivityEventHandler();
                if (handler != null) {
                    handler.onAdAttachedToActivity(MASTAdView.this);
                }
            }
        });
    }
}
