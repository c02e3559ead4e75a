/*
 * Bridges one AbstractAdClientView to the interstitial callbacks of the advertising.com SDK and
 * reports events through the AbstractListener hooks under the ADVERTISING_COM network. Success
 * reports a received ad and then reveals the interstitial view. Failure reports a failed request,
 * and the default-ad event reports the ad screen being shown. Dismiss and leave events are
 * ignored.
 */
package com.nordenor.android.sdk.callback;

import android.view.View;

import com.nordenor.android.sdk.listeners.AbstractListener;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.adtech.mobilesdk.view.AdtechInterstitialView;
import com.adtech.mobilesdk.view.AdtechInterstitialViewCallback;

public class ClientInterstitialAdvertisingComCallback extends AbstractListener
        implements AdtechInterstitialViewCallback {

    private final AbstractAdClientView adClientView;

    public ClientInterstitialAdvertisingComCallback(AbstractAdClientView adClientView) {
        super(AdNetwork.ADVERTISING_COM);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdDefault() {
        onShowAdScreen(adClientView);
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onAdLeave() {
    }

    /**
     * The cast assumes the client view's interstitial is an AdtechInterstitialView. The view
     * becomes visible only after the success has been reported.
     */
    @Override
    public void onAdSuccess() {
        onReceivedAd(adClientView);
        ((AdtechInterstitialView) adClientView.getInterstitialAd()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailure() {
        onFailedToReceiveAd(adClientView);
    }
}
