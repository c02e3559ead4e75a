/*
 * Maps Facebook interstitial callbacks onto a private AbstractListener delegate for the Facebook
 * network, which it holds instead of extending AbstractListener. A load marks the view loaded but
 * is not reported as received. Errors carry the SDK's error message with "Error: " in front;
 * display and dismiss events are ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ClientFacebookInterstitialListener implements InterstitialAdListener {
    
    /**
     * The empty anonymous subclass gives access to AbstractListener's reporting methods under the
     * Facebook network.
     */
    private final AbstractListener delegate = new AbstractListener(AdNetwork.FACEBOOK) {};
    private final AbstractAdClientView adClientView;
    
    public ClientFacebookInterstitialListener(AbstractAdClientView adClientView) {
        this.adClientView = adClientView;
    }

    @Override
    public void onAdClicked(final Ad ad) {
        delegate.onShowAdScreen(adClientView);
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        delegate.onLoadedAd(adClientView, true);
    }

    @Override
    public void onError(final Ad ad, final AdError error) {
        delegate.onFailedToReceiveAd(adClientView, "Error: " + error.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // ignore
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // ignore
    }

}
