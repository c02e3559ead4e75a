/*
 * Adapts Vserv interstitial callbacks to the AbstractListener hooks for one AbstractAdClientView.
 * Because it must extend VservAdListener, it holds an anonymous AbstractListener tagged VSERV_SDK
 * and calls the hooks on that delegate instead of inheriting them. A load reports loaded and then
 * received. A load failure reports not loaded and then a message, and a cache failure reports
 * nothing.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.vserv.android.ads.api.VservAdView;
import com.vserv.android.ads.common.VservAdListener;

/**
 * <code>ClientVservInterstitialListener</code> class implements logic for
 * Vserv interstitial ad network.
 * 
 */
public class ClientVservInterstitialListener extends VservAdListener {
	private final AbstractAdClientView adClientView;
	/**
	 * An empty anonymous subclass, so all hook behaviour is whatever AbstractListener itself
	 * provides for the VSERV_SDK network.
	 */
	private final AbstractListener delegate = new AbstractListener(AdNetwork.VSERV_SDK) {
	};

	public ClientVservInterstitialListener(AbstractAdClientView adClientView) {
		super();
		this.adClientView = adClientView;
	}

	@Override
	public void adViewDidLoadAd(VservAdView v) {
		// Order is onLoadedAd(true) first, then onReceivedAd.
		delegate.onLoadedAd(adClientView, true);
		delegate.onReceivedAd(adClientView);
	}

	@Override
	public void didInteractWithAd(VservAdView v) {
		delegate.onShowAdScreen(adClientView);
	}

	@Override
	public VservAdView didFailedToLoadAd(String reason) {
		delegate.onLoadedAd(adClientView, false);
		delegate.onFailedToReceiveAd(adClientView, "Vserv failed to load: " + reason);
		return null;
	}

	@Override
	public VservAdView didFailedToCacheAd(String reason) {
		return null;
	}
}
