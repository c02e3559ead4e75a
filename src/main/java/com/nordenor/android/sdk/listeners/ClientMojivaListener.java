/*
 * Handles Mojiva MASTAdView download and activity events for one AbstractAdClientView through the
 * AbstractListener hooks, tagged as MOJIVA. Download end only marks an interstitial as loaded. The
 * "received" hook waits until the ad becomes viewable, and download errors report not loaded
 * followed by a failure. Clicks map to onShowAdScreen, and the remaining activity events are
 * ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.MASTAdView.MASTAdDelegate;
import com.MASTAdView.MASTAdView;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * <code>ClientMojivaListener</code> class implements logic for
 * Mojiva ad network.
 * 
 * 
 */
public class ClientMojivaListener extends AbstractListener implements
		MASTAdDelegate.AdDownloadEventHandler, MASTAdDelegate.AdActivityEventHandler {
	/**
	 * The view that every hook call in this class reports against.
	 */
	private final AbstractAdClientView view;

	public ClientMojivaListener(AbstractAdClientView view) {
		super(AdNetwork.MOJIVA);
		this.view = view;
	}

	/** AdActivityEventHandler **/

	@Override
	public void onAdAttachedToActivity(MASTAdView mastAdView) {	
	}

	@Override
	public void onAdDetachedFromActivity(MASTAdView mastAdView) {
	}

	@Override
	public boolean onAdClicked(MASTAdView mastAdView, String url) {
		// The click is reported to the hook, and the method then returns false to the MAST SDK
		// regardless of the URL.
		onShowAdScreen(view);
		return false;
	}

	@Override
	public void onAdExpanded(MASTAdView mastAdView, int width, int height) {
	}

	@Override
	public void onAdResized(MASTAdView mastAdView, int width, int height) {
	}

	@Override
	public void onAdCollapsed(MASTAdView mastAdView) {
	}

	/** AdDownloadEventHandler **/

	@Override
	public void onDownloadBegin(MASTAdView mastAdView) {
	}

	@Override
	public void onDownloadEnd(MASTAdView mastAdView) {
		// onLoadedAd(true) is sent only when the view is an interstitial holding a MASTAdView. A
		// banner download end produces no call at all.
		if(view.isInterstitial() && view.getInterstitialAd() != null && 
				view.getInterstitialAd() instanceof MASTAdView) {
			onLoadedAd(view, true);
		}
	}

	@Override
	public void onAdViewable(MASTAdView mastAdView) {
		// Receipt is reported when the ad becomes viewable, for banners and interstitials alike.
		onReceivedAd(view);
	}

	@Override
	public void onDownloadError(MASTAdView mastAdView, String error) {
		// The error string from the SDK is not included. The one-argument onFailedToReceiveAd
		// overload is used after the not-loaded flag.
		onLoadedAd(view, false);
		onFailedToReceiveAd(view);
	}	
}
