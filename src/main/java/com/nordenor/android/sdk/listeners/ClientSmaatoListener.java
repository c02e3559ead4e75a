/*
 * Handles Smaato banner download results and landing-page events for one AbstractAdClientView
 * through the AbstractListener hooks, tagged as SMAATO. The received banner's status decides
 * between onFailedToReceiveAd and onReceivedAd. Opening the landing page maps to onShowAdScreen,
 * and closing it is ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.ClosingLandingPageFailed;

/**
 * <code>ClientSmaatoListener</code> class implements logic for
 * Smaato ad network.
 * 
 * 
 */
public class ClientSmaatoListener extends AbstractListener implements AdListenerInterface, BannerStateListener {

	private final AbstractAdClientView adClientView;

	public ClientSmaatoListener(AbstractAdClientView adClientView) {
		super(AdNetwork.SMAATO);
		this.adClientView = adClientView;
	}

	@Override
	public void onReceiveAd(AdDownloaderInterface adDownloaderInterface,
			ReceivedBannerInterface receivedBanner) throws AdReceiveFailed {		
		// Only BannerStatus.ERROR counts as failure. Every other status is treated as received.
		// For an error, the message is "<errorCode>: <errorMessage>", with both values taken from
		// the received banner.
		if(receivedBanner.getStatus() == BannerStatus.ERROR) {
			onFailedToReceiveAd(adClientView, receivedBanner.getErrorCode() + ": " + receivedBanner.getErrorMessage());
		} else {
			onReceivedAd(adClientView);
		}
	}

	@Override
	public void onWillCloseLandingPage(BaseView baseView)
			throws ClosingLandingPageFailed {
	}

	@Override
	public void onWillOpenLandingPage(BaseView baseView) {
		// Opening the landing page is reported as the user opening the ad screen.
		onShowAdScreen(adClientView);
	}
}
