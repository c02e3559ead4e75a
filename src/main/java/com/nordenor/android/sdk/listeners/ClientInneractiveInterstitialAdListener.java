/*
 * Forwards Inneractive interstitial callbacks to AbstractListener for one ad client view. The
 * normal and the default interstitial load both go through one helper, which reports the ad
 * received and then marks it loaded. A failure marks the ad not loaded and then reports it, with
 * the error code's text or null. Clicks report the ad screen; show, dismiss, video completion and
 * external app events are ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveErrorCode;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;

public class ClientInneractiveInterstitialAdListener extends AbstractListener implements InneractiveInterstitialView.InneractiveInterstitialAdListener {

    private final AbstractAdClientView adClientView;
    
    public ClientInneractiveInterstitialAdListener(AbstractAdClientView adClientView) {
        super(AdNetwork.INNERACTIVE);
        this.adClientView = adClientView;
    }

    @Override
    public void inneractiveAdWillOpenExternalApp(InneractiveAdView view) {
        
    }

    @Override
    public void inneractiveInternalBrowserDismissed(InneractiveAdView view) {
        
    }

    @Override
    public void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView interstitialView) {
        // Default loads share the normal path, so both end with the view marked loaded.
        onInterstitialAdLoaded(interstitialView);
    }

    @Override
    public void inneractiveInterstitialClicked(InneractiveInterstitialView interstitialView) {
        onShowAdScreen(adClientView);
    }

    @Override
    public void inneractiveInterstitialDismissed(InneractiveInterstitialView interstitialView) {
        
    }

    @Override
    public void inneractiveInterstitialFailed(InneractiveInterstitialView interstitialView, InneractiveErrorCode errorCode) {
        // The loaded state goes false before the failure report, the reverse of the order used on
        // the load path.
        onLoadedAd(adClientView, false);
        onFailedToReceiveAd(adClientView, (errorCode == null) ? null : errorCode.toString());
    }

    @Override
    public void inneractiveInterstitialLoaded(InneractiveInterstitialView interstitialView) {
        onInterstitialAdLoaded(interstitialView);
    }
    
    /**
     * Reports received first, then loaded with true, for both kinds of load.
     */
    private void onInterstitialAdLoaded(InneractiveInterstitialView interstitialView) {
        onReceivedAd(adClientView);
        onLoadedAd(adClientView, true);
    }

    @Override
    public void inneractiveInterstitialShown(InneractiveInterstitialView interstitialView) {
        
    }

    @Override
    public void inneractiveInterstitialVideoCompleted(InneractiveInterstitialView interstitialView) {
        
    }
}
