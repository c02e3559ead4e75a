package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.nordenor.android.sdk.listeners.ClientMillenialMediaInlineAdListener;
import com.nordenor.android.sdk.listeners.ClientMillenialMediaInterstitialListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.millennialmedia.InlineAd;
import com.millennialmedia.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for Millennial Media inline banners and interstitials, with banners pooled per
 * placement id and ad type. The same placement id serves both formats.
 */
public class MillennialMediaSupport extends AbstractAdNetworkSupport {

    private final String placementId;

    public MillennialMediaSupport(JSONObject jsonResponse) throws JSONException {
        this.placementId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PLACEMENT_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {

        InlineAdWrapper result = adClientView.getViewWrapperFromPool(InlineAdWrapper.class);

        // A pooled ad is reused only when both the placement id and the ad type match; otherwise a
        // new InlineAd is built and replaces it in the pool.
        if (result == null || !result.placementId.equals(this.placementId) || result.adType != adType) {

            InlineAd inlineAd = new InlineAd(context);
            inlineAd.setLayoutParams(new ViewGroup.LayoutParams(adType.getPxWidth(adClientView),
                    adType.getPxHeight(adClientView)));
            inlineAd.setPlacementId(placementId);
            inlineAd.setListener(new ClientMillenialMediaInlineAdListener(adClientView));

            result = new InlineAdWrapper(inlineAd, placementId, adType);
            adClientView.putViewWrapperToPool(InlineAdWrapper.class, result);
        }

        // Every call issues a new request, including calls on a reused ad.
        result.getView().load();

        return result;
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        final InterstitialAd interstitialAd = new InterstitialAd(placementId);
        interstitialAd.setListener(new ClientMillenialMediaInterstitialListener(adClientView));
        interstitialAd.load();

        return new InterstitialWrapper(interstitialAd) {

            @Override
            public void showAd() {
                interstitialAd.show();
            }
        };
    }

    private static class InlineAdWrapper extends ViewWrapper {

        @Override
        public InlineAd getView() {
            return (InlineAd) super.getView();
        }

        private final String placementId;
        private final AdType adType;

        public InlineAdWrapper(InlineAd view, String placementId, AdType adType) {
            super(view);
            this.placementId = placementId;
            this.adType = adType;
        }

        /**
         * Releases the ad; it must not be loaded again after this.
         */
        @Override
        public void destroy() {
            getView().destroy();
        }
    }
}
