/*
 * Adapts Vserv banner callbacks to the AbstractListener hooks for one AbstractAdClientView,
 * through an anonymous AbstractListener delegate tagged VSERV_SDK, since this class must extend
 * VservAdListener. Unlike the interstitial variant, it never calls onLoadedAd. A load maps to
 * onReceivedAd, an interaction to onShowAdScreen, and a load failure to onFailedToReceiveAd.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.vserv.android.ads.api.VservAdView;
import com.vserv.android.ads.common.VservAdListener;

/**
 * <code>ClientVservListener</code> class implements logic for
 * Vserv ad network.
 * 
 */
public class ClientVservListener extends VservAdListener {
	private final AbstractAdClientView adClientView;
	/**
	 * The delegate exists only to reach the AbstractListener hooks. Its anonymous body overrides
	 * nothing.
	 */
	private final AbstractListener delegate = new AbstractListener(AdNetwork.VSERV_SDK) {
	};

	public ClientVservListener(AbstractAdClientView adClientView) {
		super();
		this.adClientView = adClientView;
	}

	@Override
	public void adViewDidLoadAd(VservAdView v) {
		delegate.onReceivedAd(adClientView);
	}

	@Override
	public void didInteractWithAd(VservAdView v) {
		delegate.onShowAdScreen(adClientView);
	}

	@Override
	public VservAdView didFailedToLoadAd(String reason) {
		// The failure message prefixes the SDK's reason, and null is returned to the SDK.
		delegate.onFailedToReceiveAd(adClientView, "Vserv failed to load: " + reason);
		return null;
	}

	@Override
	public VservAdView didFailedToCacheAd(String reason) {
		return null;
	}
}
