/*
 * Forwards MassiveImpact ad view callbacks to AbstractListener for one ad client view. The ad is
 * reported as received when it is downloaded, not when it loads. Failures carry no message, and
 * clicks report the ad screen.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.massiveimpact.listener.IMiAdViewListener;

import massiveimpact.android.sdk.AdResponse;

public class ClientMassiveImpactListener extends AbstractListener implements IMiAdViewListener {

    private final AbstractAdClientView adClientView;
    
    public ClientMassiveImpactListener(AbstractAdClientView adClientView) {
        super(AdNetwork.MASSIVE_IMPACT);
        this.adClientView = adClientView;
    }

    @Override
    public void OnAdLoad(AdResponse response) {
        
    }

    @Override
    public void OnAdLoadFailed(AdResponse response) {
        onFailedToReceiveAd(adClientView);
    }

    @Override
    public void OnAdDownloaded(AdResponse response) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onAdClicked(AdResponse response) {
        onShowAdScreen(adClientView);
    }
}
