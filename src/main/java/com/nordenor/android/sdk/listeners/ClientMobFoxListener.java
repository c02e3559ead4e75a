/*
 * Forwards MobFox AdListener events for one AbstractAdClientView to the AbstractListener hooks,
 * tagged as MOB_FOX. The same listener serves banners and interstitials. The view's isInterstitial
 * and getInterstitialAd decide whether a successful load also reports a loaded flag. Clicks map to
 * onShowAdScreen, and "no ad" maps to a failure.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;

/**
 * <code>ClientMobFoxListener</code> class implements logic for
 * MobFox ad networks.
 * 
 * 
 */
public class ClientMobFoxListener extends AbstractListener implements AdListener {

	private final AbstractAdClientView adClientView;

	public ClientMobFoxListener(AbstractAdClientView adClientView) {
		super(AdNetwork.MOB_FOX);
		this.adClientView = adClientView;
	}

	/*** AdListener ***/

	@Override
	public void adClicked() {
		onShowAdScreen(adClientView);
	}

	@Override
	public void adClosed(Ad ad, boolean completed) {
	}

	@Override
	public void adLoadSucceeded(Ad ad) {
		// onReceivedAd fires for every successful load, banner or interstitial, before the loaded
		// flag is considered.
		onReceivedAd(adClientView);
		// onLoadedAd is only called when the view is an interstitial whose ad object is an
		// AdManager. The flag comes from adManager.isAdLoaded(), so it can be false even though
		// the load callback fired.
		if(adClientView.isInterstitial() && adClientView.getInterstitialAd() != null && 
				adClientView.getInterstitialAd() instanceof AdManager) {
			AdManager adManager = (AdManager)adClientView.getInterstitialAd();
			onLoadedAd(adClientView, adManager.isAdLoaded());
		}
	}

	@Override
	public void adShown(Ad ad, boolean succeeded) {
	}

	@Override
	public void noAdFound() {
		// The failure message is the fixed text "noAdFound".
		onFailedToReceiveAd(adClientView, "noAdFound");
	}
}
