// Stand-in for the Inneractive SDK's InneractiveAdView: only what the adapters and listeners call.
package com.inneractive.api.ads.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A plain view showing the network's name. A load succeeds when the application id is non-blank;
 * a click on the view is reported as a banner click.
 */
public class InneractiveAdView extends FrameLayout {

    public enum AdType {
        Banner, Rectangle
    }

    public interface InneractiveBannerAdListener {

        void inneractiveBannerLoaded(InneractiveAdView view);

        void inneractiveDefaultBannerLoaded(InneractiveAdView view);

        void inneractiveBannerFailed(InneractiveAdView view, InneractiveErrorCode code);

        void inneractiveBannerClicked(InneractiveAdView view);

        void inneractiveBannerExpanded(InneractiveAdView view);

        void inneractiveBannerCollapsed(InneractiveAdView view);

        void inneractiveBannerResized(InneractiveAdView view);

        void inneractiveAdWillOpenExternalApp(InneractiveAdView view);

        void inneractiveInternalBrowserDismissed(InneractiveAdView view);
    }

    private final String appId;
    private int refreshInterval;
    private InneractiveBannerAdListener listener;

    /**
     * The ad type is ignored, so a Rectangle looks the same as a Banner; the SDK uses the type to
     * pick the ad's format.
     */
    public InneractiveAdView(Context context, String appId, AdType adType) {
        super(context);
        this.appId = appId;
        addView(StandIn.label(context, "Inneractive", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.inneractiveBannerClicked(InneractiveAdView.this);
                }
            }
        }));
    }

    /**
     * The interval is only stored, and this stub never reloads on its own, unlike the SDK, which
     * refreshes at that interval.
     */
    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setBannerAdListener(InneractiveBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load(appId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.inneractiveBannerLoaded(InneractiveAdView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.inneractiveBannerFailed(InneractiveAdView.this,
                            new InneractiveErrorCode("application id not set"));
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
