/*
 * Supplies AdIquity banners to an AbstractAdClientView. Each call maps the requested AdType to an
 * ad unit string and looks for a pooled wrapper. That wrapper is reused only if it was built for
 * the same site id and ad unit; otherwise a new AdIquityAdView is created, given click and touch
 * listeners, initialised and put in the pool. The chosen view is then told to start ads.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientAdIquityListener;
import com.nordenor.android.sdk.synchronization.AdClientSynchronizationListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.adiquity.android.AdIquityAdView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdIquitySupport extends AbstractAdNetworkSupport {

    /**
     * Five banner sizes are mapped; BANNER_320X50 goes to the 320x48 unit, so the width matches
     * but the height differs.
     */
    private static Map<AdType, String> mappings = new ConcurrentHashMap<AdType, String>();

    static {
        mappings.put(AdType.BANNER_320X50, AdIquityAdView.ADIQUITY_AD_UNIT_320_48);
        mappings.put(AdType.BANNER_300X250, AdIquityAdView.ADIQUITY_AD_UNIT_300_250);
        mappings.put(AdType.BANNER_468X60, AdIquityAdView.ADIQUITY_AD_UNIT_468_60);
        mappings.put(AdType.BANNER_728X90, AdIquityAdView.ADIQUITY_AD_UNIT_728_90);
        mappings.put(AdType.BANNER_120X600, AdIquityAdView.ADIQUITY_AD_UNIT_120_600);
    }

    private final String siteId;

    public AdIquitySupport(JSONObject jsonResponse) throws JSONException {
        // getString throws JSONException if the parameter is missing, so construction fails
        // instead of leaving siteId null.
        siteId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.SITE_ID);
    }

    private static String getAdUnit(AdType adType) {
        String result = mappings.get(adType);
        // Any AdType without a mapping, for example a size outside the five above, falls back to
        // the 320x48 unit rather than failing.
        return result != null ? result : AdIquityAdView.ADIQUITY_AD_UNIT_320_48;
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {

        String adUnit = getAdUnit(adType);

        // Getting ad view
        AdIquityViewWrapper result = adClientView.getViewWrapperFromPool(AdIquityViewWrapper.class);

        // Create new ad view if needed
        if (result == null || !result.siteId.equals(this.siteId) || !result.adUnit.equals(adUnit)) {

            AdIquityAdView adView = new AdIquityAdView(context);

            // Set listener
            adView.setAdListener(new ClientAdIquityListener(adClientView));

            // Set touch listener
            adView.setOnTouchListener(new AdClientSynchronizationListener(adClientView));

            // Init IQ constructor
            adView.init(siteId, (Activity) context, adUnit);

            // Disable refresh
            adView.setRefreshTime(-1L);
            // The site id and unit are stored with the view so the next call can tell whether this
            // pooled view still matches its parameters.
            result = new AdIquityViewWrapper(adView, siteId, adUnit);
            adClientView.putViewWrapperToPool(AdIquityViewWrapper.class, result);
        }

        // startAds runs on both reused and newly built views, so every load request begins ad
        // delivery again.
        result.getView().startAds();

        return result;
    }

    /**
     * Only pause and resume are forwarded to the view; destroy keeps whatever ViewWrapper does by
     * default.
     */
    private static class AdIquityViewWrapper extends ViewWrapper {

        public final String siteId;
        public final String adUnit;

        @Override
        public AdIquityAdView getView() {
            return (AdIquityAdView) super.getView();
        }

        public AdIquityViewWrapper(AdIquityAdView view, String siteId, String adUnit) {
            super(view);
            this.siteId = siteId;
            this.adUnit = adUnit;
        }

        @Override
        public void pause() {
            getView().onPause();
        }

        @Override
        public void resume() {
            getView().onResume();
        }
    }
}
