/*
 * Serves as both the banner and the interstitial listener for InMobi, reporting to
 * AbstractListener for one ad client view. Banner callbacks report received, failed and clicked.
 * Interstitial callbacks always report received or failed. They also set the loaded state, but
 * only when the view is an interstitial view and the callback is for the exact interstitial that
 * view holds, compared by reference. Error codes become their string form, or null.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class ClientInMobiListener extends AbstractListener implements IMBannerListener, IMInterstitialListener {

    private final AbstractAdClientView adClientView;
    
    public ClientInMobiListener(AbstractAdClientView adClientView) {
        super(AdNetwork.IN_MOBI);
        this.adClientView = adClientView;
    }

    @Override
    public void onBannerRequestFailed(IMBanner banner, IMErrorCode code) {
        onFailedToReceiveAd(adClientView, getMessage(code));
    }

    @Override
    public void onBannerRequestSucceeded(IMBanner banner) {
        onReceivedAd(adClientView);
    }

    @Override
    public void onBannerInteraction(IMBanner banner, Map<String, String> args) {
        onShowAdScreen(adClientView);
    }

    @Override
    public void onShowBannerScreen(IMBanner banner) {
        
    }

    @Override
    public void onDismissBannerScreen(IMBanner banner) {
        
    }

    @Override
    public void onLeaveApplication(IMBanner banner) {
        
    }
    
    @Override
    public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode code) {
        // The identity check keeps callbacks for any other interstitial from changing this view's
        // loaded state; the failure itself is reported either way.
        if (adClientView.isInterstitial() && adClientView.getInterstitialAd() == interstitial) {
            onLoadedAd(adClientView, false);
        }
        onFailedToReceiveAd(adClientView, getMessage(code));
    }

    @Override
    public void onInterstitialLoaded(IMInterstitial interstitial) {
        // Received is reported before the loaded check. Loaded is true only when the SDK state is
        // READY, so a load callback in any other state marks the view not loaded.
        onReceivedAd(adClientView);
        if (adClientView.isInterstitial() && adClientView.getInterstitialAd() == interstitial) {
            onLoadedAd(adClientView, interstitial.getState() == IMInterstitial.State.READY);
        }
    }

    @Override
    public void onDismissInterstitialScreen(IMInterstitial interstitial) {
        
    }

    @Override
    public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> args) {
        
    }

    @Override
    public void onLeaveApplication(IMInterstitial interstitial) {
        
    }

    @Override
    public void onShowInterstitialScreen(IMInterstitial interstitial) {
        
    }

    /**
     * Gives null for a null code instead of throwing.
     */
    private static String getMessage(IMErrorCode code) {
        return code == null ? null : code.toString();
    }
}
