/*
 * Adapter for VideMob results tied to one AbstractAdClientView, tagged as VIDE_MOB. It implements
 * no SDK interface, so its two public methods are entry points that other code calls directly.
 * Success reports received and then loaded. Failure reports not loaded and then a message that
 * includes the SDK's wait time.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.cydersoft.sdk.ShowAdManagerSDK;

/**
 * <code>ClientVideMobListener</code> class implements logic for
 * VideMob ad network.
 * 
 */
public class ClientVideMobListener extends AbstractListener {

    /**
     * Public and final. It is set once at construction and is not read anywhere in this class.
     */
    public final String publisherId;
    private final AbstractAdClientView adClientView;

    public ClientVideMobListener(String publisherId, AbstractAdClientView adClientView) {
        super(AdNetwork.VIDE_MOB);
        this.publisherId = publisherId;
        this.adClientView = adClientView;
    }

    /**
     * Called when ad is loaded
     */
    public void onAdLoaded() {
        // Order is onReceivedAd before onLoadedAd(true), the reverse of the Vserv interstitial
        // listener.
        onReceivedAd(adClientView);
        onLoadedAd(adClientView, true);
    }
    
    /**
     * Called when an ad failed to load
     */
    public void onAdFailedToLoad(String errorCode) {
        onLoadedAd(adClientView, false);
        // The message appends ShowAdManagerSDK.whenAdCouldBeShown for the view's Context,
        // expressed in ms. For example, "<code> Ad could be shown in 30000 ms".
        onFailedToReceiveAd(adClientView, errorCode + " Ad could be shown in " + ShowAdManagerSDK.whenAdCouldBeShown(adClientView.getContext()) + " ms");
    }
}
