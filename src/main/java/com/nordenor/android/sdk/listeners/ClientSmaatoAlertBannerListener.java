package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.smaato.soma.AlertBannerStateListener;

/**
 * Receives alert banner state changes but raises no events. Every callback is empty, and
 * adClientView is stored but never read.
 */
public class ClientSmaatoAlertBannerListener extends AbstractListener implements
		AlertBannerStateListener {

	private final AbstractAdClientView adClientView;

	public ClientSmaatoAlertBannerListener(AbstractAdClientView adClientView) {
		super(AdNetwork.SMAATO);
		this.adClientView = adClientView;
	}

	/**
	 * This Callback method is called after AlertBanner shown.
	 */
	@Override
	public void onWillShowBanner() {
	}

	/**
	 * This Callback method is called after user cancel the shown AlertBanner,
	 * by clicking cancelButton.
	 */
	@Override
	public void onWillCancelAlert() {
	}

	/**
	 * This Callback method is called after user press ok button and leaves
	 * the activity.
	 */
	@Override
	public void onWillLeaveActivity() {
	}

}
