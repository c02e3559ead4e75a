/*
 * Forwards Cauly ad callbacks to AbstractListener for one ad client view, reporting received and
 * failed ads and ignoring interstitial close.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.cauly.android.ad.AdListener;

public class ClientCoulyListener extends AbstractListener implements AdListener {

    private final AbstractAdClientView adClientView;
    
    public ClientCoulyListener(AbstractAdClientView adClientView) {
        super(AdNetwork.CAULY);
        this.adClientView = adClientView;
    }

    @Override
    public void onCloseInterstitialAd() {
        
    }

    @Override
    public void onFailedToReceiveAd(boolean fatal) {
        onFailedToReceiveAd(adClientView);
    }

    @Override
    public void onReceiveAd() {
        onReceivedAd(adClientView);
    }
}
