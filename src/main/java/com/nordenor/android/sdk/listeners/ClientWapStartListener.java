/*
 * Maps the network's banner load success, load failure and click to the matching AbstractListener
 * events for the one view it was built with. Other view-state callbacks are not overridden here.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import ru.wapstart.plus1.sdk.Plus1BannerDownloadListener;
import ru.wapstart.plus1.sdk.Plus1BannerViewStateListener;

/**
 * One instance serves both the download callbacks and the view-state callbacks of a WapStart
 * banner.
 */
public class ClientWapStartListener extends AbstractListener implements Plus1BannerDownloadListener,
        Plus1BannerViewStateListener {

    /**
     * The view every event is reported against.
     */
    private final AbstractAdClientView adClientView;

    public ClientWapStartListener(AbstractAdClientView adClientView) {
        super(AdNetwork.WAP_START);
        this.adClientView = adClientView;
    }

    /** Plus1BannerDownloadListener **/

    @Override
    public void onBannerLoaded() {
        onReceivedAd(adClientView);
    }

    @Override
    public void onBannerLoadFailed(String error) {
        // The failure text gets a network prefix before it reaches the log and the statistic.
        onFailedToReceiveAd(adClientView, "WapStart: " + error);
    }

    /** Plus1BannerViewStateListener **/

    @Override
    public void onBannerClicked() {
        onShowAdScreen(adClientView);
    }
}
