/*
 * Wraps VservAdView for both banners and interstitials, configuring each with the zone id from the
 * JSON response and starting the load before the wrapper is returned. Load results reach the
 * AbstractAdClientView through client listeners. The interstitial wrapper forwards show and the
 * pause, resume and destroy lifecycle calls to the same view.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientVservInterstitialListener;
import com.nordenor.android.sdk.listeners.ClientVservListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.vserv.android.ads.api.VservAdView;

import org.json.JSONException;
import org.json.JSONObject;

public class VservSupport extends AbstractAdNetworkSupport {
	
    private final String zoneId;

    public VservSupport(final JSONObject jsonResponse) throws JSONException {
    	this.zoneId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.ZONE_ID);
    }

	@Override
	public ViewWrapper getProvidedView(Context context, final AdType adType, AbstractAdClientView adClientView, boolean dueToVisibilityChange) {
		final VservAdView adView = new VservAdView(context, "", VservAdView.UX_BANNER);
		adView.setZoneId(zoneId);
		adView.setAdListener(new ClientVservListener(adClientView));
		// Loading is started here, before the wrapper exists, so the caller does not trigger it.
		adView.loadAd();
		return new ViewWrapper(adView);
	}

	@Override
	public InterstitialWrapper getProvidedInterstitial(final Context context, AbstractAdClientView adClientView) {
		final VservAdView interstitialView = new VservAdView(context, "", VservAdView.UX_INTERSTITIAL);
		interstitialView.setZoneId(zoneId);
        interstitialView.setAdListener(new ClientVservInterstitialListener(adClientView));
        interstitialView.loadAd();
		// Each call builds its own VservAdView, so lifecycle calls on one wrapper affect only that
		// ad.
		return new InterstitialWrapper(interstitialView) {
			
			@Override
			public void showAd() {
				interstitialView.showAd();
			}

			@Override
			public void pause() {
				interstitialView.onPause();
			}

			@Override
			public void resume() {
				interstitialView.onResume();
			}

			@Override
			public void destroy() {
				interstitialView.onDestroy();
			}

		};
	}

}
