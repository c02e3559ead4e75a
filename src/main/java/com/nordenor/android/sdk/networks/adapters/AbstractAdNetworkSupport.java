package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.networks.AdNetworkSupport;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common superclass for ad-network support classes. Defines universal logging,
 * validation etc.
 */
public abstract class AbstractAdNetworkSupport implements AdNetworkSupport {

    /**
     * Key of the nested object in the server response that holds the per-network settings read by
     * the adapters.
     */
    private static final String JSON_AD_NETWORK_PARAMETERS = "AD_NETWORK_PARAMETERS";

    /**
     * Prevents instantiation for external classes
     */
    protected AbstractAdNetworkSupport() {
    }

    /**
     * Returns null for a non-activity context or for any exception thrown by getProvidedView.
     * Callers must treat null as "no ad".
     */
    @Override
    public ViewWrapper loadAd(AbstractAdClientView adClientView, boolean dueToVisibilityChange) {

        Context context = adClientView.getContext();
        AdType adType = adClientView.getAdType();

        // Subclasses cast the context to Activity, so this check is what keeps those casts from
        // failing.
        if (!(context instanceof Activity)) {
            Log.e("AdClientSDK", "Argument must be activity context");
            return null;
        }

        Log.d("AdClientSDK", "(" + this.getClass().getSimpleName() + ") Loading new ad...");

        // Make request and get response
        try {
            // Any exception from the adapter is logged and swallowed, so one failing network
            // cannot propagate an error to the caller.
            return getProvidedView(context, adType, adClientView, dueToVisibilityChange);
        } catch (Exception e) {
            Log.e("AdClientSDK", "Error occurred while retrieving ad.", e);
        }
        return null;
    }

    /**
     * Same contract as loadAd. Here the context argument is checked, not the view's own context.
     */
    @Override
    public InterstitialWrapper loadInterstitial(Context context, AbstractAdClientView adClientView) {
        if (!(context instanceof Activity)) {
            Log.e("AdClientSDK", "Argument must be activity context");
            return null;
        }

        Log.d("AdClientSDK", "(" + this.getClass().getSimpleName() + ") Loading new interstitial...");

        // Make request and get response
        try {
            return getProvidedInterstitial(context, adClientView);
        } catch (Exception e) {
            Log.e("AdClientSDK", "Error occurred while retrieving ad.", e);
        }
        return null;
    }

    /**
     * Method is called by default implementation of
     * {@link #loadAd(AbstractAdClientView, boolean) loadAd} to instantiate ad-view.
     * 
     * @param context
     * @param adType
     * @param adClientView
     * @param dueToVisibilityChange
     * @return
     */
    public abstract ViewWrapper getProvidedView(Context context, AdType adType,
            AbstractAdClientView adClientView, boolean dueToVisibilityChange);

    /**
     * This method is called by default implementation of
     * {@link #loadInterstitial(Context, AbstractAdClientView) loadInterstitial} to
     * instantiate interstitial view.
     * 
     * @param context
     * @param adClientView
     * @return provided interstitial or <code>null</code> if ad-network doesn't
     *         support this format.
     */
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        // Default means the format is unsupported; the null passes straight back through
        // loadInterstitial.
        return null;
    }

    /**
     * Throws JSONException if the parameters object or the named key is absent. A successful
     * result is never null.
     */
    protected static String getAdNetworkParameter(JSONObject jsonResponse, AdvertisingNetworkParameter name)
            throws JSONException {
        return getAdNetworkParameters(jsonResponse).getString(name.getValue());
    }

    protected static JSONObject getAdNetworkParameters(JSONObject jsonResponse) throws JSONException {
        return jsonResponse.getJSONObject(JSON_AD_NETWORK_PARAMETERS);
    }
}
