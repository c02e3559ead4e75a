/*
 * Builds a Cauly banner view with a listener bound to the parent view and returns a wrapper whose
 * destroy releases the native view.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientCoulyListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.cauly.android.ad.AdInfo;
import com.cauly.android.ad.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class CaulySupport extends AbstractAdNetworkSupport {

    private final String applicationId;

    public CaulySupport(JSONObject jsonObject) throws JSONException {
	super();
	// APPLICATION_ID is read as a string here; it is the only value from the config that
	// getProvidedView uses.
	this.applicationId = getAdNetworkParameter(jsonObject, AdvertisingNetworkParameter.APPLICATION_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType format, AbstractAdClientView parentView,
	    boolean dueToVisibilityChange) {
	final AdInfo adInfo = new AdInfo();
	// Apart from applicationId, the values passed to initData are fixed literals.
	adInfo.initData(applicationId, "cpc", "all", "all", "off", "default", "no", 120, false);
	final AdView adView = new AdView(context);
	adView.setAdListener(new ClientCoulyListener(parentView));
	// format is not consulted, so every requested format yields the same kind of AdView.
	return new ViewWrapper(adView) {
	    @Override
	    public void destroy() {
		adView.destroy();
	    }
	};
    }

}
