/*
 * Maps Facebook banner callbacks onto a delegate AbstractListener for one view. A load is reported
 * as received and a click as showing the ad screen. An error is reported with its message after
 * "Error: ".
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class ClientFacebookListener implements AdListener {
    
    /**
     * Anonymous subclass, used only to reach AbstractListener's reporting methods for the Facebook
     * network.
     */
    private final AbstractListener delegate = new AbstractListener(AdNetwork.FACEBOOK) {};
    private final AbstractAdClientView adClientView;
    
    public ClientFacebookListener(AbstractAdClientView adClientView) {
        this.adClientView = adClientView;
    }

    @Override
    public void onAdClicked(final Ad ad) {
        delegate.onShowAdScreen(adClientView);
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        delegate.onReceivedAd(adClientView);
    }

    @Override
    public void onError(final Ad ad, final AdError error) {
        delegate.onFailedToReceiveAd(adClientView, "Error: " + error.getErrorMessage());
    }
}
