/*
 * Forwards MoPub banner events for one AbstractAdClientView to the AbstractListener hooks, tagged
 * as MO_PUB. A loaded banner maps to onReceivedAd, a failure to onFailedToReceiveAd, and a click
 * to onShowAdScreen. Banners never call onLoadedAd here.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * <code>ClientMoPubBannerAdListener</code> class implements logic for
 * MoPub banner ad network.
 * 
 * 
 */
public class ClientMoPubBannerAdListener extends AbstractListener implements
		MoPubView.BannerAdListener {

	private final AbstractAdClientView adClientView;

	public ClientMoPubBannerAdListener(AbstractAdClientView adClientView) {
		super(AdNetwork.MO_PUB);
		this.adClientView = adClientView;
	}

	/** BannerAdListener **/

	@Override
	public void onBannerLoaded(MoPubView banner) {
		onReceivedAd(adClientView);
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		// The error code is concatenated through string conversion. A null code yields "Mopub:
		// [null]" rather than an exception.
		onFailedToReceiveAd(adClientView, "Mopub: [" + errorCode + "]");
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		// A banner click is reported as the user opening the ad screen.
		onShowAdScreen(adClientView);
	}

	/**
	 * Expand and collapse events are accepted but produce no hook calls.
	 */
	@Override
	public void onBannerExpanded(MoPubView banner) {
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
	}
}
