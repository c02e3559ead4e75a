/*
 * Receives MillennialMedia RequestListener events and forwards them to the AbstractListener hooks
 * for one AbstractAdClientView. The optional MMInterstitial passed in at construction decides
 * whether a completed request is handled as an interstitial load or as a banner receipt. Overlay
 * and caching events are ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.RequestListener;

/**
 * <code>ClientMillenialMediaListener</code> class implements logic for
 * MillennialMedia ad network.
 * 
 * 
 */
public class ClientMillenialMediaListener extends AbstractListener implements
		RequestListener {

	private final AbstractAdClientView adClientView;
	/**
	 * May be null. In that case every completed request takes the banner branch of
	 * requestCompleted.
	 */
	private MMInterstitial interstitial;

	public ClientMillenialMediaListener(AbstractAdClientView adClientView,
			MMInterstitial interstitial) {
		super(AdNetwork.MILLENNIAL_MEDIA);
		this.adClientView = adClientView;
		this.interstitial = interstitial;
	}

	@Override
	public void MMAdOverlayLaunched(MMAd mmAd) {
	}

	@Override
	public void MMAdOverlayClosed(MMAd mmAd) {
	}

	@Override
	public void MMAdRequestIsCaching(MMAd mmAd) {
	}

	@Override
	public void requestCompleted(MMAd mmAd) {
		// The interstitial branch needs both an MMInterstitial event and a stored interstitial.
		// For example, a banner MMAd, or any ad when interstitial is null, goes straight to
		// onReceivedAd. An interstitial that completes without an available ad is reported as a
		// failure, not through onLoadedAd(false).
		if (mmAd instanceof MMInterstitial && interstitial != null) {
			if (interstitial.isAdAvailable()) {
				onLoadedAd(adClientView, true);
			} else {
				onFailedToReceiveAd(
						adClientView,
						"MillenialMedia: Ad is not available. Cached ad is not ready to view.");
			}
		} else {
			onReceivedAd(adClientView);
		}
	}

	@Override
	public void requestFailed(MMAd mmAd, MMException exception) {
		// Any failed request first reports not loaded, then builds a message from the exception's
		// code and message.
		onLoadedAd(adClientView, false);
		onFailedToReceiveAd(adClientView, "MillenialMedia: "
				+ "Error code: [" + exception.getCode() + "], message: [ : "
				+ exception.getMessage() + "]");
	}

	@Override
	public void onSingleTap(MMAd mmAd) {
		// A single tap is forwarded as the user opening the ad screen.
		onShowAdScreen(adClientView);
	}
}
