/*
 * Supplies banners and interstitials from the Google Mobile Ads SDK. For banners, the AdType is
 * mapped to an AdSize. An unmapped type yields null, and a pooled AdView is reused only when it
 * matches both the publisher id and the ad type; otherwise a new one is built and pooled. Every
 * banner call then issues a fresh AdRequest. Interstitials are never pooled: each call creates,
 * loads and wraps a new InterstitialAd.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.listeners.ClientAdMobInterstitialListener;
import com.nordenor.android.sdk.listeners.ClientAdMobListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobSupport extends AbstractAdNetworkSupport {

    /**
     * Four banner sizes are supported; BANNER_120X600 and any other type get no entry and are
     * rejected in getProvidedView.
     */
    private final static Map<AdType, AdSize> mappings = new ConcurrentHashMap<AdType, AdSize>();

    static {
        mappings.put(AdType.BANNER_320X50, AdSize.BANNER);
        mappings.put(AdType.BANNER_300X250, AdSize.MEDIUM_RECTANGLE);
        mappings.put(AdType.BANNER_468X60, AdSize.FULL_BANNER);
        mappings.put(AdType.BANNER_728X90, AdSize.LEADERBOARD);
    }

    /**
     * Used as the ad unit id for both the banner and the interstitial formats.
     */
    private final String publisherId;

    public AdMobSupport(JSONObject jsonResponse) throws JSONException {
        this.publisherId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PUBLISHER_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {

        AdSize adSize = mappings.get(adType);
        if (adSize == null) {
            Log.e("AdClientSDK", "AdMob doesn't support specified format");
            // A null return travels back through loadAd unchanged, telling the caller that no view
            // was produced for this format.
            return null;
        }

        AdMobViewWrapper result = adClientView.getViewWrapperFromPool(AdMobViewWrapper.class);

        // The type is compared by reference, so a pooled view built for BANNER_320X50 is discarded
        // when BANNER_728X90 is requested, even under the same publisher id.
        if (result == null || !result.publisherId.equals(this.publisherId) || result.adType != adType) {

            AdView adView = new AdView(context);

            adView.setAdUnitId(publisherId);
            adView.setAdSize(adSize);
            adView.setAdListener(new ClientAdMobListener(adClientView));

            result = new AdMobViewWrapper(adView, publisherId, adType);
            adClientView.putViewWrapperToPool(AdMobViewWrapper.class, result);
        }

        // A new request is built on every call, so a reused view loads a fresh ad instead of
        // keeping the previous one.
        result.getView().loadAd(new AdRequest.Builder().build());

        return result;
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        // A new interstitial per call; nothing is kept in the pool, so the returned wrapper is the
        // only reference the caller gets.
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(publisherId);

        // Load interstitial
        interstitial.loadAd(new AdRequest.Builder().build());

        // Set listener
        interstitial.setAdListener(new ClientAdMobInterstitialListener(adClientView, interstitial));

        // Return wrapper
        return new InterstitialWrapper(interstitial) {

            @Override
            public void showAd() {
                // show displays the ad only once the interstitial has finished loading; before
                // that the call does not show anything.
                interstitial.show();
            }

        };
    }

    /**
     * Keeps the publisher id and type the view was built with, for the reuse check, and forwards
     * pause, resume and destroy to the AdView.
     */
    private static class AdMobViewWrapper extends ViewWrapper {

        @Override
        public AdView getView() {
            return (AdView) super.getView();
        }

        private final String publisherId;
        private final AdType adType;

        public AdMobViewWrapper(AdView view, String publisherId, AdType adType) {
            super(view);
            this.publisherId = publisherId;
            this.adType = adType;
        }

        @Override
        public void pause() {
            getView().pause();
        }

        @Override
        public void resume() {
            getView().resume();
        }

        @Override
        public void destroy() {
            getView().destroy();
        }
    }
}
