/*
 * Creates one banner view per call, sized in pixels from the ad type and configured with the
 * publisher id read from the server response. The banner starts loading before it is returned. The
 * returned wrapper's destroy releases it. No view is pooled, so each call builds and loads a fresh
 * banner.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.listeners.ClientLiveRailListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.liverail.library.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides banners only; interstitials keep the default null.
 */
public class LiveRailSupport extends AbstractAdNetworkSupport {

    private final String publisherId;

    public LiveRailSupport(JSONObject jsonResponse) throws JSONException {
        // Read once from the server response. A JSONException from reading it propagates, and no
        // adapter is created.
        this.publisherId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PUBLISHER_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        final AdView adView = new AdView(context);
        // Width and height are the ad type's pixel size for this view.
        adView.setLayoutParams(new ViewGroup.LayoutParams(adType.getPxWidth(adClientView),
                adType.getPxHeight(adClientView)));
        // Hidden until the ad starts; the listener makes it visible then.
        adView.setVisibility(View.GONE);
        adView.setPublisherId(publisherId);
        // The listener receives the view so it can change its visibility when the ad starts.
        adView.setEventListener(new ClientLiveRailListener(adClientView, adView));
        // Loading starts here, before the caller attaches the view.
        adView.load();
        return new ViewWrapper(adView) {
            @Override
            public void destroy() {
                // Releases the banner created by this call.
                adView.destroy();
            }
        };
    }
}
