/*
 * Serves Vdopia banners and interstitials using an API key and an optional expandable-banner flag
 * from the JSON response. Supported client ad types map to SDK sizes through a static table.
 * Banner views are pooled in the client view and reused only while key, flag and ad type all still
 * match. Each call loads a new ad request that carries the current location when one is known.
 * Banner views close their internal display controller through reflection when they are detached
 * from the window.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.listeners.ClientVdopiaAdViewListener;
import com.nordenor.android.sdk.listeners.ClientVdopiaInterstitialAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.vdopia.ads.lw.LVDOAdRequest;
import com.vdopia.ads.lw.LVDOAdSize;
import com.vdopia.ads.lw.LVDOAdView;
import com.vdopia.ads.lw.LVDOInterstitialAd;
import com.vdopia.ads.lw.mraid.LVDOMraidView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VdopiaSupport extends AbstractAdNetworkSupport {
    
    /**
     * Ad types missing from this table, such as BANNER_468X60 and BANNER_120X600, are rejected by
     * getProvidedView.
     */
    private final static Map<AdType, LVDOAdSize> mappings = new ConcurrentHashMap<AdType, LVDOAdSize>();
    static {
        mappings.put(AdType.BANNER_320X50, LVDOAdSize.BANNER);
        mappings.put(AdType.BANNER_300X250, LVDOAdSize.IAB_MRECT);
        mappings.put(AdType.BANNER_728X90, LVDOAdSize.IAB_LEADERBOARD);
    }

    // Closes the ad's MRAID display controller through reflection, as the SDK does not expose it.
    private static void closeAdView(LVDOAdView adView) {
        try {
            // The field and method names must match the SDK's private members. A missing member, a
            // null instance or a failed call throws, is caught and is only logged at debug level,
            // so closing then does nothing.
            final Field mAdWebViewField = LVDOAdView.class.getDeclaredField("mAdWebView");
            mAdWebViewField.setAccessible(true);
            Object mAdWebViewInstance = mAdWebViewField.get(adView);

            // The field is looked up on LVDOMraidView. If the stored web view is not of that
            // class, get throws and the catch below handles it.
            final Field mDisplayControllerField = LVDOMraidView.class.getDeclaredField("mDisplayController");
            mDisplayControllerField.setAccessible(true);
            Object mDisplayController = mDisplayControllerField.get(mAdWebViewInstance);

            // getDeclaredMethod finds only a close method declared on the controller's exact
            // runtime class, not one it inherits.
            Method close = mDisplayController.getClass().getDeclaredMethod("close");
            close.setAccessible(true);
            
            close.invoke(mDisplayController);
        } catch (Exception e) {
            Log.d(VdopiaSupport.class.getSimpleName(), "Cannot close LVDOAdView", e);
        }
    }
    
    private final String apiKey;
    private final boolean bannerExpandable;
    
    public VdopiaSupport(JSONObject jsonResponse) throws JSONException {
        this.apiKey = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.API_KEY);
        // A missing BANNER_EXPANDABLE entry leaves banners non-expandable.
        this.bannerExpandable = getAdNetworkParameters(jsonResponse).optBoolean("BANNER_EXPANDABLE", false);
    }

    /**
     * Records the key, flag and ad type the view was built with, so a pooled view is reused only
     * when all three still match.
     */
    private static class VdopiaViewWrapper extends ViewWrapper {

        public final String apiKey;
        public final boolean bannerExpandable;
        public final AdType adType;

        public VdopiaViewWrapper(LVDOAdView view, String apiKey, boolean bannerExpandable, AdType adType) {
            super(view);
            this.apiKey = apiKey;
            this.bannerExpandable = bannerExpandable;
            this.adType = adType;
        }

        @Override
        public LVDOAdView getView() {
            return (LVDOAdView) super.getView();
        }
        
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        VdopiaViewWrapper result = adClientView.getViewWrapperFromPool(VdopiaViewWrapper.class);
        // Any mismatch rebuilds the view. For example, a view pooled for BANNER_300X250 is not
        // reused when BANNER_320X50 is requested.
        if (result == null || !result.apiKey.equals(apiKey) || result.bannerExpandable != bannerExpandable
                || result.adType != adType) {
            LVDOAdSize adSize = mappings.get(adType);
    
            // An unsupported type returns null before a view is built, so the pool is left
            // unchanged.
            if (adSize == null) {
                Log.e("AdClientSDK", "Vdopia doesn't support the specified banner size");
                return null;
            }
            // The expandable flag affects only 320x50 banners; other sizes keep their mapped size.
            if (adType == AdType.BANNER_320X50 && bannerExpandable) {
                adSize = LVDOAdSize.EXPANDABLE_BANNER;
            }
            
            // The context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            LVDOAdView adView = new LVDOAdView((Activity) context, adSize, apiKey) {
                @Override
                protected void onDetachedFromWindow() {
                    // The controller is closed before the view finishes detaching.
                    closeAdView(this);
                    super.onDetachedFromWindow();
                }
            };
            adView.setAdListener(new ClientVdopiaAdViewListener(adClientView));
            
            result = new VdopiaViewWrapper(adView, apiKey, bannerExpandable, adType);
            adClientView.putViewWrapperToPool(VdopiaViewWrapper.class, result);
        }
        
        Log.d(getClass().getSimpleName(), "Reloading banner");
        // A new request is loaded on every call, including for a reused view.
        result.getView().loadAd(buildLVDOAdRequest(adClientView));
        
        return result;
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        // A new interstitial is created on every call; interstitials are not pooled.
        final LVDOInterstitialAd interstitialAd = new LVDOInterstitialAd((Activity) context, apiKey);
        interstitialAd.setAdListener(new ClientVdopiaInterstitialAdListener(adClientView));
        interstitialAd.loadAd(buildLVDOAdRequest(adClientView));
        
        return new InterstitialWrapper(interstitialAd) {
            @Override
            public void showAd() {
                interstitialAd.show();
            }
        };
    }
    
    private LVDOAdRequest buildLVDOAdRequest(AbstractAdClientView adClientView) {
        final LVDOAdRequest request = new LVDOAdRequest();
        // Without a current location, the request is sent with no location set.
        if (adClientView.getLocationWatcher().getCurrentLocation() != null) {
            request.setLocation(adClientView.getLocationWatcher().getCurrentLocation());
        }
        return request;
    }
}
