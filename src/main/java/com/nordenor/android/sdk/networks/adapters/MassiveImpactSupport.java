/*
 * Creates one banner view per call, sized in pixels from the ad type and set to the zone id read
 * from the server response. It starts loading the banner and returns it in a wrapper whose destroy
 * releases it. Unlike the pooling adapters, each call builds a new banner.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.nordenor.android.sdk.listeners.ClientMassiveImpactListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import massiveimpact.android.sdk.MiAdView;

/**
 * Provides banners only; interstitials keep the default null.
 */
public class MassiveImpactSupport extends AbstractAdNetworkSupport {

    private final String zoneId;

    public MassiveImpactSupport(JSONObject jsonResponse) throws JSONException {
        // A JSONException from reading the zone id propagates, so no adapter is created.
        this.zoneId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.ZONE_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        final MiAdView adView = new MiAdView(context);
        // Width and height are the ad type's pixel size for this view.
        adView.setLayoutParams(new ViewGroup.LayoutParams(adType.getPxWidth(adClientView),
                adType.getPxHeight(adClientView)));
        adView.setZoneId(zoneId);
        adView.setListener(new ClientMassiveImpactListener(adClientView));
        // The request starts before the wrapper is returned.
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
