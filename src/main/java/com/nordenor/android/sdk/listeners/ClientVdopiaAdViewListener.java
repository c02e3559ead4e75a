/*
 * Forwards Vdopia LVDOAdListener events for a banner-style AbstractAdClientView to the
 * AbstractListener hooks, tagged as VDOPIA. Receipt maps to onReceivedAd, failure to
 * onFailedToReceiveAd with the error code text, and presenting a screen to onShowAdScreen. Dismiss
 * and leave-application are ignored.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.vdopia.ads.lw.LVDOAd;
import com.vdopia.ads.lw.LVDOAdListener;
import com.vdopia.ads.lw.LVDOAdRequest;

/**
 * <code>ClientVdopiaAdViewListener</code> class implements logic for
 * Vdopia ad networks.
 * 
 * 
 */
public class ClientVdopiaAdViewListener extends AbstractListener implements
		LVDOAdListener {

	private final AbstractAdClientView adClientView;

	public ClientVdopiaAdViewListener(AbstractAdClientView adClientView) {
		super(AdNetwork.VDOPIA);
		this.adClientView = adClientView;
	}

	@Override
	public void onReceiveAd(LVDOAd lvdoAd) {
		onReceivedAd(adClientView);
	}

	@Override
	public void onFailedToReceiveAd(LVDOAd lvdoAd, LVDOAdRequest.LVDOErrorCode errorCode) {
		// This SDK callback shares its name with the inherited hook. The inner call resolves to
		// the hook through its (AbstractAdClientView, String) arguments, so no recursion occurs. A
		// null error code produces a null message.
		onFailedToReceiveAd(adClientView, errorCode == null ? null : errorCode.toString());
	}

	/**
	 * Treated as the user opening the ad's landing page.
	 */
	@Override
	public void onPresentScreen(LVDOAd lvdoAd) {
		onShowAdScreen(adClientView);
	}

	/**
	 * Dismissal triggers no hook.
	 */
	@Override
	public void onDismissScreen(LVDOAd lvdoAd) {
	}

	@Override
	public void onLeaveApplication(LVDOAd lvdoAd) {

	}
}
