// Stand-in for the MAST SDK's MASTAdDelegate: only what the adapters and listeners call.
package com.MASTAdView;

/** Holds the handlers an ad view reports its downloads and activity to. */
public class MASTAdDelegate {

    public interface AdDownloadEventHandler {

        void onDownloadBegin(MASTAdView mastAdView);

        void onDownloadEnd(MASTAdView mastAdView);

        void onAdViewable(MASTAdView mastAdView);

        void onDownloadError(MASTAdView mastAdView, String error);
    }

    public interface AdActivityEventHandler {

        void onAdAttachedToActivity(MASTAdView mastAdView);

        void onAdDetachedFromActivity(MASTAdView mastAdView);

        boolean onAdClicked(MASTAdView mastAdView, String url);

        void onAdExpanded(MASTAdView mastAdView, int width, int height);

        void onAdResized(MASTAdView mastAdView, int width, int height);

        void onAdCollapsed(MASTAdView mastAdView);
    }

    private AdDownloadEventHandler adDownloadHandler;
    private AdActivityEventHandler adActivityEventHandler;

    public void setAdDownloadHandler(AdDownloadEventHandler adDownloadHandler) {
        this.adDownloadHandler = adDownloadHandler;
    }

    public void setAdActivityEventHandler(AdActivityEventHandler adActivityEventHandler) {
        this.adActivityEventHandler = adActivityEventHandler;
    }

    AdDownloadEventHandler getAdDownloadHandler() {
        return adDownloadHandler;
    }

    AdActivityEventHandler getAdActivityEventHandler() {
        return adActivityEventHandler;
    }
}
