/*
 * Bridges Airpush AdListener callbacks to AbstractListener for an ad client view that is held only
 * through a weak reference, and each report first checks that the view is still reachable. Load
 * and failure callbacks pass through private helpers, and these helpers clear the AdConfig
 * listener before they report. onAdLoadedListener counts as a banner load and onAdShowing as an
 * interstitial load. Each load is reported only when it matches the view's isInterstitial flag.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.znhf.vxpn203683.AdConfig;
import com.znhf.vxpn203683.AdListener;

import java.lang.ref.WeakReference;

public class ClientAirpushAdListener extends AbstractListener implements AdListener {
    
    /**
     * Weak so this listener does not keep the view alive; once the view is collected, callbacks
     * become no-ops apart from clearing the AdConfig listener.
     */
    private final WeakReference<AbstractAdClientView> viewReference;
    
    public ClientAirpushAdListener(AbstractAdClientView adClientView) {
        super(AdNetwork.AIR_PUSH);
        this.viewReference = new WeakReference<AbstractAdClientView>(adClientView);
    }

    @Override
    public void onAdLoadedListener() {
        onReceivedAd(false);
    }
    
    @Override
    public void noAdListener() {
        onFailedToReceiveAd("noAd");
    }

    @Override
    public void onAdClickedListener() {
        final AbstractAdClientView adClientView = viewReference.get();
        if (adClientView != null) {
            onShowAdScreen(adClientView);
        }
    }

    @Override
    public void onCloseListener() {}

    @Override
    public void onAdError(String errorString) {
        onFailedToReceiveAd(errorString);
    }

    @Override
    public void onAdExpandedListner() {}

    @Override
    public void onAdLoadingListener() {}

    @Override
    public void onIntegrationError(String errorString) {
        onFailedToReceiveAd(errorString);
    }
    
    @Override
    public void onAdShowing() {
        onReceivedAd(true);
    }

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdCached(AdConfig.AdType adType) {}
    
    /**
     * The flag names the kind of ad this callback signals. For example, onAdShowing passes true,
     * so a banner view (isInterstitial false) gets no report, although the AdConfig listener is
     * still cleared.
     */
    private void onReceivedAd(boolean inter) {
        AdConfig.setAdListener(null);
        final AbstractAdClientView adClientView = viewReference.get();
        if (adClientView != null) {
            if (adClientView.isInterstitial() == inter) {
                onReceivedAd(adClientView);
            }
        }
    }
    
    /**
     * Failures are reported whatever the ad type, once the listener has been cleared and the view
     * is still reachable.
     */
    private void onFailedToReceiveAd(String errorString) {
        AdConfig.setAdListener(null);
        final AbstractAdClientView adClientView = viewReference.get();
        if (adClientView != null) {
            onFailedToReceiveAd(adClientView, errorString);
        }
    }
}
