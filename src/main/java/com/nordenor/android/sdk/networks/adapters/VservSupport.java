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
	public ViewWrapper getProvidedView(Context context, final AdType adType, AbstractAdClientView adWebView, boolean firstRequest) {
		final VservAdView mBillboardAdView = new VservAdView(context, "", VservAdView.UX_BANNER);
		mBillboardAdView.setZoneId(zoneId);
        ClientVservListener listener = new ClientVservListener(adWebView);
		mBillboardAdView.setAdListener(listener);
		mBillboardAdView.loadAd();
		return new ViewWrapper(mBillboardAdView);
	}

	@Override
	public InterstitialWrapper getProvidedInterstitial(final Context context, AbstractAdClientView adWebView) {
		final VservAdView mBillboardAdView = new VservAdView(context, "", VservAdView.UX_INTERSTITIAL);
		mBillboardAdView.setZoneId(zoneId);
        ClientVservInterstitialListener listener = new ClientVservInterstitialListener(adWebView);
        mBillboardAdView.setAdListener(listener);
        mBillboardAdView.loadAd();
		// The wrapper forwards the interstitial lifecycle to the view. Showing stays separate from
		// loading, which started above.
		return new InterstitialWrapper(mBillboardAdView) {
			
			@Override
			public void showAd() {
				mBillboardAdView.showAd();
			}

			@Override
			public void pause() {
				mBillboardAdView.onPause();
			}

			@Override
			public void resume() {
				mBillboardAdView.onResume();
			}

			@Override
			public void destroy() {
				// Lets the view release its resources once the interstitial is discarded.
				mBillboardAdView.onDestroy();
			}

		};
	}

}
