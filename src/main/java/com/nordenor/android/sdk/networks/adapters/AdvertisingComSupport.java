/*
 * Supplies ADTECH banners and interstitials configured from four credential values read from the
 * response. A banner view is pooled per credential set and rebuilt when the credentials differ or
 * the load was triggered by a visibility change. The chosen view is then re-attached to the client
 * view hidden and loaded asynchronously. Interstitials are built fresh on every call and attached
 * hidden over the whole activity. Both formats get their configuration from the same helper, each
 * under a new random name.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nordenor.android.sdk.callback.ClientInterstitialAdvertisingComCallback;
import com.nordenor.android.sdk.listeners.ClientAdvertisingComListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.adtech.mobilesdk.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.view.AdtechBannerView;
import com.adtech.mobilesdk.view.AdtechInterstitialView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for ADTECH banners, pooled per credential set, and interstitials.
 */
public class AdvertisingComSupport extends AbstractAdNetworkSupport {

    /**
     * Shared by all instances and seeded from the clock; used only to build configuration names.
     */
    private final static Random rnd = new Random(System.currentTimeMillis());

    private final AdvertisingComCredentials credentials;

    public AdvertisingComSupport(JSONObject jsonResponse) throws JSONException {
        this.credentials = new AdvertisingComCredentials(
                getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.CAMPAIGN_ALIAS),
                getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.SERVE_DOMAIN),
                Integer.valueOf(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.NETWORK_ID)),
                Integer.valueOf(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.SUBNETWORK_ID)));
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {

        AdvertisingComViewWrapper result = adClientView.getViewWrapperFromPool(AdvertisingComViewWrapper.class);

        // A visibility change always forces a new banner, even when the pooled one has matching
        // credentials; otherwise the view is reused only when all four credential values are
        // equal.
        if (dueToVisibilityChange || result == null || !result.credentials.equals(credentials)) {
            // Create Ad view
            AdtechBannerView adView = new AdtechBannerView(context);

            // Configure Ad request
            adView.setAdConfiguration(newAdConfiguration());

            // Registering callback
            adView.setViewCallback(new ClientAdvertisingComListener(adClientView));

            result = new AdvertisingComViewWrapper(adView, credentials);
            adClientView.putViewWrapperToPool(AdvertisingComViewWrapper.class, result);
        }

        // Detaching first lets a reused view be added again below; adding a view that still has a
        // parent would throw IllegalStateException, while removing a view that is not a child does
        // nothing.
        adClientView.removeView(result.getView());

        // Hide the view to prevent showing default message
        // before ad will be loaded.
        result.getView().setVisibility(View.GONE);

        // Add ad view to parent view for asynchronous load
        adClientView.addView(result.getView());

        // Starting to load ad
        result.getView().load();

        return result;
    }

    /**
     * Not pooled: every call builds and loads a new interstitial, attached hidden over the whole
     * activity; the callback makes it visible once loaded.
     */
    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        // The Activity cast further down relies on loadInterstitial having already rejected any
        // context that is not an Activity.
        AdtechInterstitialView interstitial = new AdtechInterstitialView(context);
        interstitial.setAdConfiguration(newAdConfiguration());
        interstitial.setViewCallback(new ClientInterstitialAdvertisingComCallback(adClientView));
        interstitial.setVisibility(View.GONE);
        ((Activity) context).addContentView(interstitial, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loading starts only after the view has been attached to the activity.
        interstitial.load();
        return new InterstitialWrapper(interstitial);
    }

    private AdtechAdConfiguration newAdConfiguration() {
        // The name is "Ad" followed by a number from 0 to 999999; for example, nextInt returning
        // 4271 gives "Ad4271".
        AdtechAdConfiguration result = new AdtechAdConfiguration("Ad" + rnd.nextInt(1000000));
        result.setAlias(credentials.campaignAlias);
        result.setDomain(credentials.serveDomain);
        result.setNetworkId(credentials.networkId);
        result.setSubnetworkId(credentials.subnetworkId);
        return result;
    }

    /**
     * Holds the values that decide whether a pooled banner can be reused. Two instances are equal
     * only when all four fields are equal.
     */
    private static final class AdvertisingComCredentials {

        public final String campaignAlias;
        public final String serveDomain;
        public final Integer networkId;
        public final Integer subnetworkId;

        AdvertisingComCredentials(String campaignAlias, String serveDomain, Integer networkId, Integer subnetworkId) {
            this.campaignAlias = campaignAlias;
            this.serveDomain = serveDomain;
            this.networkId = networkId;
            this.subnetworkId = subnetworkId;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof AdvertisingComCredentials) {
                AdvertisingComCredentials other = (AdvertisingComCredentials) o;
                // The fields of this instance must be non-null, or equals throws
                // NullPointerException; values built in the constructor meet this, because
                // getString and Integer.valueOf do not return null.
                return other.campaignAlias.equals(this.campaignAlias) && other.serveDomain.equals(this.serveDomain)
                        && other.networkId.equals(this.networkId) && other.subnetworkId.equals(this.subnetworkId);
            } else {
                return false;
            }
        }
    }

    private static class AdvertisingComViewWrapper extends ViewWrapper {

        @Override
        public AdtechBannerView getView() {
            return (AdtechBannerView) super.getView();
        }

        public final AdvertisingComCredentials credentials;

        AdvertisingComViewWrapper(AdtechBannerView adView, AdvertisingComCredentials credentials) {
            super(adView);
            this.credentials = credentials;
        }

        /**
         * Destroying the wrapper only stops the banner; pause and resume keep the ViewWrapper
         * defaults.
         */
        @Override
        public void destroy() {
            getView().stop();
        }
    }
}
