/*
 * Receives Tap-it download, click and interstitial events for one AbstractAdClientView and
 * forwards them to the AbstractListener hooks, tagged as TAP_IT. One instance implements all three
 * listener interfaces, so banner and interstitial paths share the same hooks. Download end and
 * interstitial ready both report onReceivedAd. Ready additionally sets the loaded flag for
 * interstitial views. Errors report not loaded and then a failure, and both click callbacks map to
 * onShowAdScreen.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.tapit.adview.AdInterstitialView;
import com.tapit.adview.AdViewCore;

/**
 * <code>ClientTapItListener</code> class is responsible for receiving ad events from Tap-it ad network.
 * 
 * 
 */
public class ClientTapItListener extends AbstractListener implements
		AdViewCore.OnAdDownload, AdViewCore.OnAdClickListener, AdViewCore.OnInterstitialAdDownload {

	private final AbstractAdClientView adClientView;

	public ClientTapItListener(AbstractAdClientView adClientView) {
		super(AdNetwork.TAP_IT);
		this.adClientView = adClientView;
	}

	/** OnAdClickListener **/

	@Override
	public void click(String url) {
		// The URL argument is not used. Any click reported through this interface opens the ad
		// screen hook.
		onShowAdScreen(adClientView);
	}

	/** OnAdDownload **/

	@Override
	public void begin(AdViewCore adViewCore) {
	}

	@Override
	public void end(AdViewCore adViewCore) {
		// A finished download counts as a received ad.
		onReceivedAd(adClientView);
	}

	@Override
	public void willLoad(AdViewCore adViewCore) {
	}

	/** OnInterstitialAdDownload **/

	@Override
	public void ready(AdViewCore adViewCore) {
		// onReceivedAd fires first on every ready event. onLoadedAd(true) follows only when the
		// view is an interstitial whose ad object is an AdInterstitialView.
		onReceivedAd(adClientView);
		if (adClientView.isInterstitial()
				&& adClientView.getInterstitialAd() != null
				&& adClientView.getInterstitialAd() instanceof AdInterstitialView) {
			onLoadedAd(adClientView, true);
		}
	}

	@Override
	public void willOpen(AdViewCore adViewCore) {
	}

	@Override
	public void didClose(AdViewCore adViewCore) {
	}

	@Override
	public void error(AdViewCore adViewCore, String error) {
		// onLoadedAd(false) is sent even for banner errors. The error text is not passed to the
		// one-argument failure hook.
		onLoadedAd(adClientView, false);
		onFailedToReceiveAd(adClientView);
	}

	@Override
	public void clicked(AdViewCore adViewCore) {
		// This click path reaches the same hook as click(String).
		onShowAdScreen(adClientView);
	}

	@Override
	public void willLeaveApplication(AdViewCore adViewCore) {
	}

	@Override
	public void willPresentFullScreen(AdViewCore adViewCore) {
	}

	@Override
	public void didPresentFullScreen(AdViewCore adViewCore) {
	}

	@Override
	public void willDismissFullScreen(AdViewCore adViewCore) {
	}
}
