package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial counterpart of the AdMob banner listener, with the same anonymous delegate. It is
 * bound to one interstitial, the only one whose loaded state it reports.
 */
public class ClientAdMobInterstitialListener extends AdListener {

    private final AbstractListener delegate = new AbstractListener(AdNetwork.AD_MOB) {};
    private final AbstractAdClientView adClientView;
    private final InterstitialAd interstitial;

    public ClientAdMobInterstitialListener(AbstractAdClientView adClientView, InterstitialAd interstitial) {
        this.adClientView = adClientView;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        // Receipt is reported first. Loaded state changes only in interstitial mode, and only for
        // the view's own interstitial.
        delegate.onReceivedAd(adClientView);
        if (isOwnInterstitial()) {
            delegate.onLoadedAd(adClientView, true);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failure of any other interstitial is still reported as a failure.
        if (isOwnInterstitial()) {
            delegate.onLoadedAd(adClientView, false);
        }
        delegate.onFailedToReceiveAd(adClientView, "AdMob: [" + errorCode + "]");
    }

    @Override
    public void onAdClicked() {
        delegate.onShowAdScreen(adClientView);
    }

    private boolean isOwnInterstitial() {
        return adClientView.isInterstitial() && adClientView.getInterstitialAd() == interstitial;
    }
}
