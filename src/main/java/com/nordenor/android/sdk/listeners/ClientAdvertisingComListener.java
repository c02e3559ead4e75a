package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.adtech.mobilesdk.view.AdtechBannerViewCallback;

/**
 * Banner counterpart of ClientInterstitialAdvertisingComCallback. The banner is left GONE here:
 * the adapter hides it until the host shows the received ad.
 */
public class ClientAdvertisingComListener extends AbstractListener implements AdtechBannerViewCallback {

    private final AbstractAdClientView adClientView;

    public ClientAdvertisingComListener(AbstractAdClientView adClientView) {
        super(AdNetwork.ADVERTISING_COM);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdSuccess() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdFailure() {
        // The callback carries no detail, so the failure is reported without a message.
        onFailedToReceiveAd(adClientView);
    }

    @Override
    public void onAdDefault() {
        onShowAdScreen(adClientView);
    }
}
