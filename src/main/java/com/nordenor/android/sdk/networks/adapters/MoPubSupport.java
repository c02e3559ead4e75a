package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.nordenor.android.sdk.listeners.ClientMoPubBannerAdListener;
import com.nordenor.android.sdk.listeners.ClientMoPubInterstitialAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for MoPub banners and interstitials, with banners pooled per ad unit id and ad type.
 */
public class MoPubSupport extends AbstractAdNetworkSupport {

    private final String adUnitId;

    public MoPubSupport(JSONObject jsonResponse) throws JSONException {
        this.adUnitId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.AD_UNIT_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {

        MoPubViewWrapper result = adClientView.getViewWrapperFromPool(MoPubViewWrapper.class);

        // A pooled view is reused only when both the ad unit id and the ad type match; otherwise a
        // new MoPubView is built and replaces it in the pool.
        if (result == null || !result.adUnitId.equals(this.adUnitId) || result.adType != adType) {

            MoPubView moPubView = new MoPubView(context);
            moPubView.setLayoutParams(new ViewGroup.LayoutParams(adType.getPxWidth(adClientView),
                    adType.getPxHeight(adClientView)));
            moPubView.setAdUnitId(adUnitId);
            moPubView.setBannerAdListener(new ClientMoPubBannerAdListener(adClientView));

            result = new MoPubViewWrapper(moPubView, adUnitId, adType);
            adClientView.putViewWrapperToPool(MoPubViewWrapper.class, result);
        }

        // Every call issues a new request, including calls on a reused view.
        result.getView().load();

        return result;
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        // A new interstitial is created on each call. Interstitials are never pooled.
        final MoPubInterstitial interstitial = new MoPubInterstitial(adUnitId);
        interstitial.setInterstitialAdListener(new ClientMoPubInterstitialAdListener(adClientView));
        interstitial.load();

        return new InterstitialWrapper(interstitial) {

            @Override
            public void showAd() {
                interstitial.show();
            }
        };
    }

    private static class MoPubViewWrapper extends ViewWrapper {

        @Override
        public MoPubView getView() {
            return (MoPubView) super.getView();
        }

        private final String adUnitId;
        private final AdType adType;

        public MoPubViewWrapper(MoPubView view, String adUnitId, AdType adType) {
            super(view);
            this.adUnitId = adUnitId;
            this.adType = adType;
        }

        /**
         * Releases the view; it must not be loaded again after this.
         */
        @Override
        public void destroy() {
            getView().destroy();
        }
    }
}
