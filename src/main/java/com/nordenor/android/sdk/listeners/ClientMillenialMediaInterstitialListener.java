/*
 * Bridges the InterstitialAd listener callbacks to the inherited AbstractListener hooks for one
 * AbstractAdClientView, tagged as MILLENNIAL_MEDIA. Most callbacks wrap their work in a Runnable
 * handed to runOnUiThread, so the hooks and the log line run on the Android main thread. onClosed
 * and onAdLeftApplication only log, on whatever thread calls them. A load reports onLoadedAd with
 * the ad's readiness. A failed load reports onLoadedAd(false) followed by onFailedToReceiveAd.
 * Showing maps to onReceivedAd, a click to onShowAdScreen, and a failed show or expiry to
 * onFailedToReceiveAd.
 */
package com.nordenor.android.sdk.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.millennialmedia.InterstitialAd;

/**
 * <code>ClientMillenialMediaInterstitialListener</code> class implements
 * logic for MillennialMedia Interstitial ad network.
 * 
 * 
 */
public class ClientMillenialMediaInterstitialListener extends AbstractListener
		implements InterstitialAd.InterstitialListener {

	private final AbstractAdClientView adClientView;
	/**
	 * Static, so a single Handler bound to the main Looper is shared by every instance and created
	 * when the class is first initialised.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final String TAG = "MMSDK";

	public ClientMillenialMediaInterstitialListener(
			AbstractAdClientView adClientView) {
		super(AdNetwork.MILLENNIAL_MEDIA);
		this.adClientView = adClientView;
	}

	/**
	 * When already on the main thread the runnable runs at once, before this method returns. From
	 * any other thread it is queued on the main Looper and runs later, so the caller cannot rely
	 * on the hooks having fired when the callback returns.
	 */
	public static void runOnUiThread(Runnable runnable) {
		if (isUiThread()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	public static boolean isUiThread() {
		// The main thread is detected by comparing the calling thread's Looper with the main
		// Looper. A background thread without a Looper gets null here, which is not equal, so it
		// counts as off the UI thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return true;
		}
		return false;
	}

	@Override
	public void onLoaded(final InterstitialAd interstitialAd) {		
		// The loaded flag is interstitialAd.isReady() rather than a fixed true. A load callback
		// for an ad that is not yet ready therefore reports false.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClientMillenialMediaInterstitialListener.this
						.onLoadedAd(adClientView, interstitialAd.isReady());
				Log.i(TAG, "Interstitial Ad loaded.");
			}
		});
	}

	@Override
	public void onLoadFailed(final InterstitialAd interstitialAd,
			final InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onLoadedAd(false) is called before the failure hook. The message embeds the
				// error status via toString, e.g. "MillennialMedia: Error : [<status>]".
				ClientMillenialMediaInterstitialListener.this.onLoadedAd(
						adClientView, false);
				ClientMillenialMediaInterstitialListener.this
						.onFailedToReceiveAd(adClientView,
								"MillennialMedia: Error : [" + interstitialErrorStatus.toString() + "]");
				Log.i(TAG, "Interstitial Ad load failed.");
			}
		});
	}

	@Override
	public void onShown(final InterstitialAd interstitialAd) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The interstitial is counted as received when it is shown, not when it loads.
				ClientMillenialMediaInterstitialListener.this
						.onReceivedAd(adClientView);
				Log.i(TAG, "Interstitial Ad shown.");
			}
		});
	}

	@Override
	public void onShowFailed(final InterstitialAd interstitialAd,
			final InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failed show goes only to onFailedToReceiveAd. onLoadedAd is not called again
				// here.
				ClientMillenialMediaInterstitialListener.this
						.onFailedToReceiveAd(adClientView,
								"MillennialMedia: Error : [" + interstitialErrorStatus.toString() + "]");
				Log.i(TAG, "Interstitial Ad show failed.");
			}
		});
	}

	@Override
	public void onClosed(InterstitialAd interstitialAd) {
		Log.i(TAG, "Interstitial Ad closed.");
	}

	@Override
	public void onClicked(final InterstitialAd interstitialAd) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClientMillenialMediaInterstitialListener.this
						.onShowAdScreen(adClientView);
				Log.i(TAG, "Interstitial Ad clicked.");
			}
		});
	}

	@Override
	public void onAdLeftApplication(InterstitialAd interstitialAd) {
		Log.i(TAG, "Interstitial Ad left application.");
	}

	@Override
	public void onExpired(InterstitialAd interstitialAd) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Expiry is reported as a failure with a fixed message, and onLoadedAd is not
				// called.
				ClientMillenialMediaInterstitialListener.this
						.onFailedToReceiveAd(adClientView,
								"MillennialMedia: InterstitialAd has expired and needs to be reloaded");
				Log.i(TAG, "Interstitial Ad expired.");
			}
		});
	}
}
