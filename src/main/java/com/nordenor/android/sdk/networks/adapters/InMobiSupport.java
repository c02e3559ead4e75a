/*
 * Serves InMobi banners and interstitials for one application id, initialising the InMobi library
 * on every request before creating the ad object. Banner formats are translated into integer size
 * codes held in a per-instance map, and each banner starts loading as soon as it is created.
 * Interstitials also load on creation and are shown through the wrapper's showAd.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientInMobiListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMInterstitial;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiSupport extends AbstractAdNetworkSupport {

    /**
     * Filled in the constructor with boxed Integers that getProvidedView casts back; for example,
     * BANNER_320X50 gives 15.
     */
    private final Map<AdType, Object> inMobiMappings = new HashMap<AdType, Object>();

    private final String applicationId;

    public InMobiSupport(JSONObject jsonObject) throws JSONException {
	super();
	applicationId = getAdNetworkParameter(jsonObject, AdvertisingNetworkParameter.APPLICATION_ID);
	inMobiMappings.put(AdType.BANNER_320X50, 15);
	inMobiMappings.put(AdType.BANNER_300X250, 10);
	inMobiMappings.put(AdType.BANNER_468X60, 12);
	inMobiMappings.put(AdType.BANNER_728X90, 11);
	inMobiMappings.put(AdType.BANNER_120X600, 13);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, final AdType format, AbstractAdClientView parentView,
	    boolean dueToVisibilityChange) {
	// Called on each request, before any InMobi object is built.
	InMobi.initialize(context, applicationId);
	// The cast requires context to be an Activity; the mapped code is passed as the banner size
	// argument.
	final IMBanner adView = new IMBanner((Activity) context, applicationId, (Integer) inMobiMappings.get(format));
	adView.setRefreshInterval(-1);
	adView.setIMBannerListener(new ClientInMobiListener(parentView));
	adView.loadBanner();
	return new ViewWrapper(adView) {
	    @Override
	    public void destroy() {
		adView.destroy();
	    }
	};
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView parentView) {
	InMobi.initialize(context, applicationId);
	final IMInterstitial imInterstitial = new IMInterstitial((Activity) context, applicationId);
	// The banner and the interstitial use the same listener class.
	imInterstitial.setIMInterstitialListener(new ClientInMobiListener(parentView));
	imInterstitial.loadInterstitial();
	return new InterstitialWrapper(imInterstitial) {
	    @Override
	    public void showAd() {
		imInterstitial.show();
	    }
	    
	    @Override
	    public void destroy() {
		// Releases the native interstitial; the base destroy is not called here.
		imInterstitial.destroy();
	    }
	    
	};

    }

}
