/*
 * Forwards Amazon ad callbacks to AbstractListener for one ad client view. Interstitial ads get an
 * extra onLoadedAd call, with true or false, before the received or failed report; banners get
 * only that report. Failure messages are logged only when the logging flag given at construction
 * is set.
 */
package com.nordenor.android.sdk.listeners;

import android.util.Log;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;

public class ClientAmazonAdListener extends AbstractListener implements AdListener {
    
    private final static String LOG_TAG = ClientAmazonAdListener.class.getSimpleName();
    
    private final AbstractAdClientView adClientView;
    private final boolean logging;

    public ClientAmazonAdListener(AbstractAdClientView adClientView, boolean logging) {
        super(AdNetwork.AMAZON);
        this.adClientView = adClientView;
        this.logging = logging;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties properties) {
        // Only interstitial loads mark the view loaded; every load, banner or interstitial, is
        // then reported as received.
        if (ad instanceof InterstitialAd) {
            onLoadedAd(adClientView, true);
        }
        onReceivedAd(adClientView);
    }
    
    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (this.logging) {
            Log.d(LOG_TAG, error.getMessage());
        }
            
        // Same order as onAdLoaded: the loaded state is set to false before the failure is
        // reported.
        if (ad instanceof InterstitialAd) {
            onLoadedAd(adClientView, false);
        }
        onFailedToReceiveAd(adClientView, error.getMessage());
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        
    }

    @Override
    public void onAdDismissed(Ad ad) {
        
    }

    @Override
    public void onAdExpanded(Ad ad) {
        Log.i(LOG_TAG, "onAdExpanded");
        
    }
}
