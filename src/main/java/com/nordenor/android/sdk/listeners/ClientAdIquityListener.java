/*
 * Forwards one network's banner callbacks, namely loaded, failed and clicked, to AbstractListener
 * for the single view it was built with. The view passed in each callback is ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.adiquity.android.AdIquityAdListener;
import com.adiquity.android.AdIquityAdView;

/**
 * Relays AdIquity banner results. Interstitials are not supported, so no loaded state is
 * reported.
 */
public class ClientAdIquityListener extends AbstractListener implements AdIquityAdListener {

    /**
     * The view every event is reported against.
     */
    private final AbstractAdClientView adClientView;

    public ClientAdIquityListener(AbstractAdClientView adClientView) {
        super(AdNetwork.ADIQUITY);
        this.adClientView = adClientView;
    }

    @Override
    public void onAdLoaded(AdIquityAdView adView) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdFailed(AdIquityAdView adView, String error) {
        // The network's error text gets a prefix so the statistic's label shows where it came
        // from.
        onFailedToReceiveAd(adClientView, "AdIquity: " + error);
    }

    @Override
    public void onAdClicked(AdIquityAdView adView) {
        onShowAdScreen(adClientView);
    }
}
