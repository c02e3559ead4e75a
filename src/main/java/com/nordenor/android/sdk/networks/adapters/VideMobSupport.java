/*
 * Loads VideMob interstitials by asking ShowAdManagerSDK for an ad and learning the outcome from a
 * broadcast rather than a callback. A static listener holds the one request in flight. A static
 * receiver, registered once on the application context, matches each broadcast against that
 * listener by package name and publisher id. It then reports the ad as loaded or failed and clears
 * the listener so the next request may start. Banners are not offered.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.nordenor.android.sdk.listeners.ClientVideMobListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.cydersoft.sdk.ShowAdManagerSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class VideMobSupport extends AbstractAdNetworkSupport {

	private static final String LOG_TAG = VideMobSupport.class.getSimpleName();
	
	/**
	 * Set for each request and reset to null by the receiver after any broadcast that passes its
	 * first checks, so non-null means a load is still pending.
	 */
	private static ClientVideMobListener listener;
	private static boolean initialized;
	
	private static final String KEY_AD_HANDLER_REI = "KEY_AD_HANDLER_REI";
	private static final String KEY_AD_HANDLER_PUI = "KEY_AD_HANDLER_PUI";
	
	private final String publisherId;
	
	public VideMobSupport(final JSONObject jsonResponse) throws JSONException {
		publisherId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PUBLISHER_ID);
	}

	@Override
	public ViewWrapper getProvidedView(final Context context, final AdType adType,
			final AbstractAdClientView adClientView, final boolean dueToVisibilityChange) {
		throw new UnsupportedOperationException();
	}

	@Override
	public InterstitialWrapper getProvidedInterstitial(final Context context,
			final AbstractAdClientView adClientView) {
		// Only one request may wait on the shared listener; a second call before the broadcast
		// arrives would otherwise overwrite it.
		if (listener != null) {
			throw new IllegalStateException("Cannot load multiple VideMob ads at the same time");
		}
		if (!initialized) {
			// The receiver is registered on the application context and guarded by the static
			// flag, so only one receiver exists however many adapters are created.
			context.getApplicationContext().registerReceiver(new VideMobReceiver(),
					new IntentFilter("BROADCAST_AD_HANDLER"));
			initialized = true;
		}
		listener = new ClientVideMobListener(this.publisherId, adClientView);
		ShowAdManagerSDK.requestAd(context, this.publisherId);
		return new InterstitialWrapper(listener) {
			
			@Override
			public void showAd() {
				ShowAdManagerSDK.displayAd(context, VideMobSupport.this.publisherId, null);
			}
			
		};
	}

	private static class VideMobReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (listener == null) {
				Log.i(LOG_TAG, "No current listener for intent " + intent);
				return;
			}
			String appId = intent.getStringExtra(KEY_AD_HANDLER_REI);
			if ((appId != null) && !appId.equals(context.getPackageName())) {
				Log.i(LOG_TAG, "Wrong package name in intent " + intent);
				return;
			}
			String pubId = intent.getStringExtra(KEY_AD_HANDLER_PUI);
			// A broadcast missing either extra is not filtered out here; it falls through and is
			// reported as a failure below.
			if ((pubId != null) && !listener.publisherId.equals(pubId)) {
				Log.i(LOG_TAG, "Wrong publisher id in intent " + intent);
				return;
			}
			String event = intent.getStringExtra("AD_HANDLER_EVENT");
			try {
				if (appId == null) {
					listener.onAdFailedToLoad("Intent missing " + KEY_AD_HANDLER_REI);
				} else if (pubId == null) {
					listener.onAdFailedToLoad("Intent missing " + KEY_AD_HANDLER_PUI);
				} else if ("ACTION_VIDEO_AD_READY".equals(event) || "ACTION_OVERLAY_AD_READY".equals(event)) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad("AD_HANDLER_EVENT=" + event);
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, "Unknown error", e);
			} finally {
				// Clearing in finally ends the request even when the listener throws, so a later
				// getProvidedInterstitial call is not blocked by the check above.
				listener = null;
			}
		}
	}

}
