package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.vdopia.ads.lw.LVDOAd;
import com.vdopia.ads.lw.LVDOAdListener;
import com.vdopia.ads.lw.LVDOAdRequest;

/**
 * <code>ClientVdopiaInterstitialAdListener</code> class implements logic for
 * Vdopia ad networks.
 * 
 * 
 */
public class ClientVdopiaInterstitialAdListener extends AbstractListener
		implements LVDOAdListener {

	private final AbstractAdClientView adClientView;

	public ClientVdopiaInterstitialAdListener(AbstractAdClientView adClientView) {
		super(AdNetwork.VDOPIA);
		this.adClientView = adClientView;
	}

	@Override
	public void onReceiveAd(LVDOAd lvdoAd) {
		// Loaded state comes from the ad's own isReady() when the callback fires. Received waits
		// until the ad is presented.
		onLoadedAd(adClientView, lvdoAd.isReady());
	}

	@Override
	public void onFailedToReceiveAd(LVDOAd lvdoAd, LVDOAdRequest.LVDOErrorCode errorCode) {
		// A null error code is passed on as a null message rather than the text "null".
		onFailedToReceiveAd(adClientView, errorCode == null ? null : errorCode.toString());
	}

	/**
	 * The interstitial counts as received once it is presented.
	 */
	@Override
	public void onPresentScreen(LVDOAd lvdoAd) {
		onReceivedAd(adClientView);
	}

	@Override
	public void onDismissScreen(LVDOAd lvdoAd) {
	}

	/**
	 * Leaving the application is treated as a click on the interstitial.
	 */
	@Override
	public void onLeaveApplication(LVDOAd lvdoAd) {
		onShowAdScreen(adClientView);
	}

}
