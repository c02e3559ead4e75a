package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.google.android.gms.ads.AdListener;

/**
 * Banner listener for AdMob. It must extend AdListener, so AbstractListener behaviour comes from
 * an anonymous delegate bound to AD_MOB.
 */
public class ClientAdMobListener extends AdListener {

    private final AbstractListener delegate = new AbstractListener(AdNetwork.AD_MOB) {};
    private final AbstractAdClientView adClientView;

    public ClientAdMobListener(AbstractAdClientView adClientView) {
        this.adClientView = adClientView;
    }

    @Override
    public void onAdLoaded() {
        delegate.onReceivedAd(adClientView);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        delegate.onFailedToReceiveAd(adClientView, "AdMob: [" + errorCode + "]");
    }

    @Override
    public void onAdClicked() {
        delegate.onShowAdScreen(adClientView);
    }
}
