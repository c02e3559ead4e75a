/*
 * Turns MAST ad view download and activity events into AbstractListener callbacks for the
 * YOC_PERFORMANCE network, all reported against the one AbstractAdClientView given at
 * construction. Only clicks, viewability, download end and download error are forwarded; collapse,
 * expand, resize, attach, detach and download begin are ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.MASTAdView.MASTAdDelegate;
import com.MASTAdView.MASTAdView;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;

public class ClientYOCDListener extends AbstractListener implements
        MASTAdDelegate.AdDownloadEventHandler, MASTAdDelegate.AdActivityEventHandler {

    private final AbstractAdClientView view;

    public ClientYOCDListener(AbstractAdClientView view) {
        super(AdNetwork.YOC_PERFORMANCE);
        this.view = view;
    }

    @Override
    public void onAdCollapsed(MASTAdView mastAdView) {

    }

    @Override
    public void onAdAttachedToActivity(MASTAdView mastAdView) {

    }

    @Override
    public void onAdDetachedFromActivity(MASTAdView mastAdView) {

    }

    @Override
    public boolean onAdClicked(MASTAdView mastAdView, String url) {
        onShowAdScreen(view);
        return false;
    }

    @Override
    public void onAdExpanded(MASTAdView mastAdView, int width, int height) {

    }

    @Override
    public void onAdResized(MASTAdView mastAdView, int width, int height) {

    }

    @Override
    public void onDownloadBegin(MASTAdView mastAdView) {

    }

    @Override
    public void onDownloadEnd(MASTAdView mastAdView) {
        // A loaded ad is reported only for interstitial views whose current interstitial ad is a
        // MASTAdView; for other views a finished download reports nothing, and onAdViewable does
        // the reporting.
        if (view.isInterstitial()) {
            if (view.getInterstitialAd() != null) {
                if (view.getInterstitialAd() instanceof MASTAdView) {
                    onLoadedAd(view, true);
                }
            }
        }

    }

    @Override
    public void onAdViewable(MASTAdView mastAdView) {
        onReceivedAd(view);
    }

    @Override
    public void onDownloadError(MASTAdView mastAdView, String error) {
        // Errors report a failed load first and then a failed receive, so both callbacks fire for
        // one error.
        onLoadedAd(view, false);
        onFailedToReceiveAd(view);
    }
}
