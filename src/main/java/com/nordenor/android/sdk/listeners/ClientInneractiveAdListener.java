/*
 * Forwards Inneractive banner callbacks to AbstractListener for one ad client view. A normal
 * banner load and a default banner load both count as received, and a click counts as showing the
 * ad screen. A failure carries the error code's text, or null. Expand, collapse, resize and
 * browser events are ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveErrorCode;

public class ClientInneractiveAdListener extends AbstractListener implements InneractiveAdView.InneractiveBannerAdListener {

    private final AbstractAdClientView adClientView;
    
    public ClientInneractiveAdListener(AbstractAdClientView adClientView) {
        super(AdNetwork.INNERACTIVE);
        this.adClientView = adClientView;
    }

    @Override
    public void inneractiveBannerLoaded(InneractiveAdView view) {
        onReceivedAd(adClientView);
    }
    
    /**
     * A default banner is reported the same way as a normal one, so AbstractListener cannot tell
     * them apart.
     */
    @Override
    public void inneractiveDefaultBannerLoaded(InneractiveAdView view) {
        onReceivedAd(adClientView);
    }

    @Override
    public void inneractiveBannerFailed(InneractiveAdView view, InneractiveErrorCode code) {
        // A null code gives a null message rather than a NullPointerException.
        onFailedToReceiveAd(adClientView, (code == null) ? null : code.toString());
    }

    @Override
    public void inneractiveBannerClicked(InneractiveAdView view) {
        onShowAdScreen(adClientView);
    }

    @Override
    public void inneractiveBannerExpanded(InneractiveAdView view) {
        // ignore
    }

    @Override
    public void inneractiveBannerCollapsed(InneractiveAdView view) {
        // ignore
    }

    @Override
    public void inneractiveBannerResized(InneractiveAdView view) {
        // ignore
    }

    @Override
    public void inneractiveAdWillOpenExternalApp(InneractiveAdView view) {
        // ignore
    }

    @Override
    public void inneractiveInternalBrowserDismissed(InneractiveAdView view) {
        // ignore
    }
    
}
