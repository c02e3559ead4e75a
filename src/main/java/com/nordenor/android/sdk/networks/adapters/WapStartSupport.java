/*
 * Shows WapStart banners by creating a Plus1BannerView and a Plus1BannerAsker that fetches an ad
 * for the numeric application id. A single ClientWapStartListener receives both download and
 * view-state events and reports them to the AbstractAdClientView.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientWapStartListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import ru.wapstart.plus1.sdk.Plus1BannerAsker;
import ru.wapstart.plus1.sdk.Plus1BannerRequest;
import ru.wapstart.plus1.sdk.Plus1BannerView;

public class WapStartSupport extends AbstractAdNetworkSupport {

	private final int applicationId;

    public WapStartSupport(final JSONObject jsonResponse) throws JSONException {
    	// Integer.parseInt throws NumberFormatException, not JSONException, when the id is not a
    	// decimal number, for example "12a".
    	this.applicationId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.APPLICATION_ID));
    }

	@Override
	public ViewWrapper getProvidedView(final Context context, final AdType adType, final AbstractAdClientView adClientView, final boolean dueToVisibilityChange) {
		Plus1BannerView adView = new Plus1BannerView(context);
		Plus1BannerAsker asker = new Plus1BannerAsker(Plus1BannerRequest.create().setApplicationId(this.applicationId), adView.enableAnimationFromTop());
		ClientWapStartListener listener =  new ClientWapStartListener(adClientView);
		// Both listeners are set before startOnce so that the first result is not missed.
		asker.setDownloadListener(listener);
		asker.setViewStateListener(listener);
		asker.startOnce();
		return new ViewWrapper(adView);
	}

}
