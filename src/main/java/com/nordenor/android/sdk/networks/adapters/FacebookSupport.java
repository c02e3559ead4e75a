/*
 * Serves Facebook banners and interstitials keyed by a placement id from the config. Banner
 * formats are looked up in a static size table, and an unmapped format logs an error and returns
 * null. Both kinds of ad start loading before they are wrapped, and both wrappers destroy the
 * native object first and then run the base destroy.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.listeners.ClientFacebookInterstitialListener;
import com.nordenor.android.sdk.listeners.ClientFacebookListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSupport extends AbstractAdNetworkSupport {
    /**
     * Four formats are mapped; BANNER_120X600 is absent, so getProvidedView returns null for it,
     * and 468x60 maps to BANNER_HEIGHT_50.
     */
    private static final Map<AdType, AdSize> mappings = new ConcurrentHashMap<AdType, AdSize>();
    static {
	mappings.put(AdType.BANNER_320X50, AdSize.BANNER_320_50);
	mappings.put(AdType.BANNER_300X250, AdSize.RECTANGLE_HEIGHT_250);
	mappings.put(AdType.BANNER_728X90, AdSize.BANNER_HEIGHT_90);
	mappings.put(AdType.BANNER_468X60, AdSize.BANNER_HEIGHT_50);
    }

    private final String placementId;

    public FacebookSupport(JSONObject jsonObject) throws JSONException {
	super();
	this.placementId = getAdNetworkParameter(jsonObject, AdvertisingNetworkParameter.PLACEMENT_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, final AdType format, AbstractAdClientView parentView,
	    boolean dueToVisibilityChange) {
	final AdSize adSize = mappings.get(format);
	// Returning null signals that no view is available for this format instead of throwing.
	if (adSize == null) {
	    Log.e("AdClientSDK", "Facebook doesn't support specified format");
	    return null;
	}
	final AdView adView = new AdView(context, placementId, adSize);
	adView.setAdListener(new ClientFacebookListener(parentView));
	adView.loadAd();
	return new ViewWrapper(adView) {
	    @Override
	    public void destroy() {
		adView.destroy();
		// The native view is destroyed before the base class cleanup runs.
		super.destroy();
	    }
	};
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView parentView) {
	final InterstitialAd interstitial = new InterstitialAd(context, placementId);
	interstitial.setAdListener(new ClientFacebookInterstitialListener(parentView));
	// Loading starts at creation; showAd later displays the ad through show.
	interstitial.loadAd();
	return new InterstitialWrapper(interstitial) {
	    @Override
	    public void showAd() {
		interstitial.show();
	    }
	    
	    @Override
	   public void destroy() {
	       // As with the banner, the native ad is destroyed before the base cleanup runs.
	       interstitial.destroy();
	       super.destroy();
	   }
	};
    }

}
