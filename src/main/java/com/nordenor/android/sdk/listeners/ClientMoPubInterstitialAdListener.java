/*
 * Forwards MoPub interstitial events for one AbstractAdClientView to the AbstractListener hooks,
 * tagged as MO_PUB. Loading and display are reported separately: onLoadedAd tracks the load
 * result, while onReceivedAd fires only when the interstitial is actually shown. Clicks map to
 * onShowAdScreen and dismissal is ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * <code>ClientMoPubInterstitialAdListener</code> class implements logic for
 * MoPub interstitial ad network.
 * 
 * 
 */
public class ClientMoPubInterstitialAdListener extends AbstractListener
		implements MoPubInterstitial.InterstitialAdListener {

	private final AbstractAdClientView adClientView;

	public ClientMoPubInterstitialAdListener(AbstractAdClientView adClientView) {
		super(AdNetwork.MO_PUB);
		this.adClientView = adClientView;
	}

	/** InterstitialAdListener **/

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// A successful load only sets the loaded flag. Receipt is reported later, in
		// onInterstitialShown.
		onLoadedAd(adClientView, true);
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		// The not-loaded flag is sent before the failure message, matching the order used by the
		// other interstitial listeners.
		onLoadedAd(adClientView, false);
		onFailedToReceiveAd(adClientView, "Mopub: [" + errorCode + "]");
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		// Display, not load, counts as receiving the ad.
		onReceivedAd(adClientView);
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		onShowAdScreen(adClientView);
	}

	/**
	 * Dismissal triggers no hook.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
	}
}
