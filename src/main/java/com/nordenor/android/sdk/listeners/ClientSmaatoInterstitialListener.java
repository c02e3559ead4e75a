package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.interstitial.InterstitialAdListener;

/**
 * <code>ClientSmaatoInterstitialListener</code> class implements logic for
 * Smaato ad network.
 * 
 */
public class ClientSmaatoInterstitialListener extends AbstractListener implements
		InterstitialAdListener {

	private final AbstractAdClientView adClientView;

	public ClientSmaatoInterstitialListener(AbstractAdClientView adClientView) {
		super(AdNetwork.SMAATO);
		this.adClientView = adClientView;
	}

	/**
	 * Called when an Interstitial Ad failed to receive.
	 */
	@Override
	public void onFailedToLoadAd() {
		// Not-loaded is reported before the failure. The SDK gives no error detail here.
		onLoadedAd(adClientView, false);
		onFailedToReceiveAd(adClientView);
	}

	/**
	 * Called when an interstitial ad is about to display.
	 */
	@Override
	public void onWillShow() {
	}

	/**
	 * Called when an interstitial ad was closed, and the user is about to
	 * return to the application.
	 */
	@Override
	public void onWillClose() {

	}

	/**
	 * Called when an interstitial ad action is about to happened.
	 */
	@Override
	public void onWillOpenLandingPage() {
		// Opening the landing page is reported as the ad screen being shown. onWillShow raises
		// nothing.
		onShowAdScreen(adClientView);
	}

	/**
	 * Called when an Interstitial Ad was received.
	 */
	@Override
	public void onReadyToShow() {
		// Received is reported before loaded. This is the reverse of the order used on the failure
		// path.
		onReceivedAd(adClientView);
		onLoadedAd(adClientView, true);
	}

}
