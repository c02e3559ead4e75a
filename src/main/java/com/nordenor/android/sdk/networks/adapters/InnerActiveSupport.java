/*
 * Serves Inneractive banners and interstitials for one application id. Each request reinitialises
 * the ad manager with a global config that carries the id, then creates the ad object, attaches a
 * listener bound to the parent view and starts loading it. Banner requests for 120x600 return
 * null, 300x250 becomes a Rectangle, and every other format becomes a Banner.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientInneractiveAdListener;
import com.nordenor.android.sdk.listeners.ClientInneractiveInterstitialAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.inneractive.api.ads.sdk.InneractiveAdManager;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveGlobalConfig;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerActiveSupport extends AbstractAdNetworkSupport {

    private final String applicationId;

    public InnerActiveSupport(JSONObject jsonObject) throws JSONException {
	super();
	this.applicationId = getAdNetworkParameter(jsonObject, AdvertisingNetworkParameter.APPLICATION_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType format, AbstractAdClientView parentView,
	    boolean dueToVisibilityChange) {
	// Returning null before initialisation means no library call is made for this format.
	if (format == AdType.BANNER_120X600) {
	    // requested ad type isn't supported by Inneractive
	    return null;
	}
	InneractiveAdManager.initialize(context, new InneractiveGlobalConfig().setAppId(applicationId));
	// For example, BANNER_728X90 is not 300x250, so it is requested as Banner.
	InneractiveAdView.AdType type = format == AdType.BANNER_300X250 ? InneractiveAdView.AdType.Rectangle
		: InneractiveAdView.AdType.Banner;
	final InneractiveAdView adView = new InneractiveAdView(context, applicationId, type);
	adView.setRefreshInterval(0);
	adView.setBannerAdListener(new ClientInneractiveAdListener(parentView));
	adView.loadAd();
	return new ViewWrapper(adView) {
	    @Override
	    public void destroy() {
		// Releases the native view; the base destroy is not called here.
		adView.destroy();
	    }
	};
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView parentView) {
	InneractiveAdManager.initialize(context, new InneractiveGlobalConfig().setAppId(applicationId));
	final InneractiveInterstitialView view = new InneractiveInterstitialView(context, applicationId);
	view.setInterstitialAdListener(new ClientInneractiveInterstitialAdListener(parentView));
	view.loadAd();
	return new InterstitialWrapper(view) {
	    @Override
	    public void destroy() {
		// Releases the native interstitial; the base destroy is not called here.
		view.destroy();
	    }

	    @Override
	    public void showAd() {
		// Displays the interstitial only after it has finished loading; if it is not ready, the
		// call does nothing.
		if (view.isReady()) {
		    view.showAd();
		}
	    }
	};
    }

}
