/*
 * Provides only interstitial ads, through the BrightRoll library. Banner requests throw
 * UnsupportedOperationException. Interstitial requests initialise RTB, configure an Ad with the
 * site placement id and a listener, and start fetching it; the returned wrapper shows the ad when
 * showAd is called.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientBrightRollListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.brightroll.androidsdk.Ad;
import com.brightroll.androidsdk.RTB;

import org.json.JSONException;
import org.json.JSONObject;

public class BrightRollSupport extends AbstractAdNetworkSupport {

    private final int sitePlacementId;

    public BrightRollSupport(JSONObject jsonObject) throws JSONException {
	super();
	// getInt makes SITE_PLACEMENT_ID mandatory and numeric; if it is missing or non-numeric, the
	// constructor throws JSONException.
	this.sitePlacementId = getAdNetworkParameters(jsonObject).getInt(AdvertisingNetworkParameter.SITE_PLACEMENT_ID.getValue());
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType format, AbstractAdClientView parentView,
	    boolean dueToVisibilityChange) {
	// Brightroll supports interstitial ads only
	throw new UnsupportedOperationException();
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView parentView) {
	RTB.init(context);
	final Ad ad = new Ad();
	// The listener takes an Activity, so context must be one or the cast fails.
	ad.setDelegate(new ClientBrightRollListener((Activity) context, parentView));
	ad.setSitePlacementId(sitePlacementId);
	ad.fetch();
	return new InterstitialWrapper(ad) {
	    
	    @Override
	    public void showAd() {
		ad.show();
	    }
	};
    }

}
