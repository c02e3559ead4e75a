/*
 * Serves ads from the TapIt SDK, keyed by a zone id read from the JSON response. Banner wrappers
 * are stored in the client view's pool under their own class and reused while the pooled zone id
 * matches this instance's. Every call, on a new or reused view, asks the view to update.
 * Interstitials are created and loaded on each request and shown on demand through the wrapper.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientTapItListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.tapit.adview.AdInterstitialView;
import com.tapit.adview.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class TapItSupport extends AbstractAdNetworkSupport {

    /**
     * Records the zone id its view was built for, so getProvidedView can tell whether a pooled
     * wrapper is still usable.
     */
    private static class TapItViewWrapper extends ViewWrapper {

        public final String zoneId;

        private TapItViewWrapper(AdView view, String zoneId) {
            super(view);
            this.zoneId = zoneId;
        }

        @Override
        public AdView getView() {
            // The cast holds because the only constructor accepts an AdView.
            return (AdView) super.getView();
        }
    }

    private final String zoneId;

    public TapItSupport(JSONObject jsonResponse) throws JSONException {
        this.zoneId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.ZONE_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        TapItViewWrapper result = adClientView.getViewWrapperFromPool(TapItViewWrapper.class);
        // A new view is built when the pool holds nothing or holds a view for another zone. For
        // example, a pooled zone "A" with this instance on zone "B" builds a new view, which then
        // replaces the pooled entry.
        if (result == null || !result.zoneId.equals(zoneId)) {
            AdView adView = new AdView(context, zoneId);
            adView.setUpdateTime(0);
            ClientTapItListener listener = new ClientTapItListener(adClientView);
            // One listener handles both download and click events for the view.
            adView.setOnAdDownload(listener);
            adView.setOnAdClickListener(listener);
            
            result = new TapItViewWrapper(adView, zoneId);
            adClientView.putViewWrapperToPool(TapItViewWrapper.class, result);
        }
        // Runs for reused and new views alike, so every call requests fresh content.
        result.getView().update(true);
        
        return result;
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        final AdInterstitialView interstitialView = new AdInterstitialView(context, zoneId);
        interstitialView.setOnInterstitialAdDownload(new ClientTapItListener(adClientView));
        // Loading begins immediately, and showAd on the returned wrapper displays the ad later.
        interstitialView.load();
        
        return new InterstitialWrapper(interstitialView) {
            @Override
            public void showAd() {
                interstitialView.showInterstitial();
            }
        };
    }
}
