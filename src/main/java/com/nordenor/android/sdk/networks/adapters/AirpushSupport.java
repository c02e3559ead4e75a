/*
 * Adapts an ad library that is configured through static AdConfig calls to the SDK's banner and
 * interstitial contracts. The constructor reads the application id, API key, optional banner type,
 * interstitial type and placement id from the JSON config's network parameters. Each request first
 * pushes those settings into the global AdConfig through initAdConfig and then installs a
 * ClientAirpushAdListener for the parent view before the native ad is created, so that call order
 * matters. Interstitial variants are dispatched through the InterstitialType enum, and the
 * returned wrapper calls that enum's remove hook on destroy.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.nordenor.android.sdk.listeners.ClientAirpushAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.znhf.vxpn203683.AdConfig;
import com.znhf.vxpn203683.AdView;
import com.znhf.vxpn203683.Main;

import org.json.JSONException;
import org.json.JSONObject;

public class AirpushSupport extends AbstractAdNetworkSupport {

    /**
     * Read once in the constructor; applicationId comes through getInt, so a non-numeric
     * APPLICATION_ID makes the constructor throw JSONException.
     */
    private final AirpushCredentials credentials;

    private final BannerType bannerType;

    private final InterstitialType  interstitialType;

    private final int  placementId;

    public AirpushSupport(JSONObject jsonObject) throws JSONException {
        this.credentials = new AirpushCredentials(
                getAdNetworkParameters(jsonObject).getInt(AdvertisingNetworkParameter.APPLICATION_ID.getValue()),
                getAdNetworkParameter(jsonObject, AdvertisingNetworkParameter.API_KEY));
        // valueOf needs the exact constant name, such as "IMAGE"; an unknown name throws
        // IllegalArgumentException, and a missing key falls back to INAPPAD.
        this.bannerType = BannerType.valueOf(
                optAdNetworkParameter(jsonObject, "AIR_PUSH_BANNER_TYPE", BannerType.INAPPAD.name()));
        // The same rule as the banner type applies here; a missing key selects SMART_WALL.
        this.interstitialType = InterstitialType.valueOf(
                optAdNetworkParameter(jsonObject, "AIR_PUSH_INTERSTITIAL_TYPE", InterstitialType.SMART_WALL.name()));
        // optInt yields 0 when AIR_PUSH_PLACEMENT_ID is absent, and initAdConfig still passes that
        // 0 to AdConfig.setPlacementId.
        this.placementId = getAdNetworkParameters(jsonObject).optInt("AIR_PUSH_PLACEMENT_ID", 0);
    }

    /**
     * optString returns defVal for a missing key; the declared JSONException can only come from
     * getAdNetworkParameters.
     */
    protected static String optAdNetworkParameter(JSONObject jsonObject, String param, String defVal)
            throws JSONException {
        return getAdNetworkParameters(jsonObject).optString(param, defVal);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, final AdType format, final AbstractAdClientView parentView,
            boolean dueToVisibilityChange) {
        initAdConfig();
        // The listener is registered globally before the AdView is built and loaded, so events
        // from this load reach parentView.
        AdConfig.setAdListener(new ClientAirpushAdListener(parentView));
        // The cast requires context to be an Activity; any other Context fails with
        // ClassCastException.
        AdView adView = new AdView((Activity) context);
        // Both strings come from the configured BannerType; for example, IMAGE sends
        // "medium_rectangle" with placement "inline".
        adView.setBannerType(bannerType.nativeType);
        adView.setPlacementType(bannerType.nativePlacement);
        // set this 'true', if you want to show the inline media in inapp mode.
        adView.showMRinInApp(format == AdType.BANNER_300X250);
        adView.loadAd();
        // The view is attached here rather than by the caller, sized to the requested format in
        // pixels for parentView.
        parentView.addView(adView, new ViewGroup.LayoutParams(format.getPxWidth(parentView), format.getPxHeight(parentView)));
        // Clears the global listener so that a later request does not inherit this parentView's
        // listener.
        AdConfig.setAdListener(null);
        return new ViewWrapper(adView) {
            @Override
            public boolean keepAttached() {
                return true;
            }

        };
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView parentView) {
        final Activity activity = (Activity) context;
        initAdConfig();
        ClientAirpushAdListener adListener = new ClientAirpushAdListener(parentView);
        AdConfig.setAdListener(adListener);
        // Starts the chosen interstitial right away; the returned wrapper does not override
        // showAd.
        interstitialType.start(activity);
        return new InterstitialWrapper(adListener) {
            @Override
            public void destroy() {
                // Only BANNER_360 overrides remove; every other type inherits the empty default,
                // so destroy has no effect for them.
                AirpushSupport.this.interstitialType.remove(activity);
            }
        };
    }

    /**
     * Writes into static AdConfig state that all AirpushSupport instances share, so it runs at the
     * start of each request to restore this instance's settings. Caching is turned off, and test
     * mode follows the SDK-wide flag.
     */
    private void initAdConfig() {
        AdConfig.setTestMode(AbstractAdClientView.isTestMode());
        AdConfig.setCachingEnabled(false);
        // set App ID given by Airpush
        AdConfig.setAppId(credentials.applicationId);
        // set App key given by Airpush
        AdConfig.setApiKey(credentials.apiKey);
        // (Optional) set the placement id
        AdConfig.setPlacementId(placementId);
    }

    /**
     * Pairs each configurable banner choice with the type string and placement string that are
     * handed to AdView.
     */
    public enum BannerType {
        INAPPAD("inappad", "inline"), IMAGE("medium_rectangle", "inline"), RICH_MEDIA_INTERSTITIAL("rich_media",
                "interstitial"), RICH_MEDIA_INLINE("rich_media", "inline");

        public final String  nativeType;

        public final String  nativePlacement;

        private BannerType(String nativeType, String nativePlacement) {
            this.nativeType = nativeType;
            this.nativePlacement = nativePlacement;
        }
    }

    /**
     * Each constant starts one kind of interstitial through a new Main bound to the activity.
     */
    public enum InterstitialType {
        SMART_WALL {
            @Override
            public void start(Activity activity) {
                new Main(activity).startInterstitialAd(AdConfig.AdType.smartwall);
            }
        },
        APP_WALL {
            @Override
            public void start(Activity activity) {
                new Main(activity).startInterstitialAd(AdConfig.AdType.appwall);
            }
        },
        VIDEO {
            @Override
            public void start(Activity activity) {
                new Main(activity).startInterstitialAd(AdConfig.AdType.video);
            }
        }, OVERLAY {
            @Override
            public void start(Activity activity) {
                new Main(activity).startInterstitialAd(AdConfig.AdType.overlay);
            }
        }, RICH_MEDIA {
            @Override
            public void start(Activity activity) {
                new Main(activity).startInterstitialAd(AdConfig.AdType.interstitial);
            }
        },
        /**
         * The only constant with its own start and remove pair, so it is the one type whose
         * wrapper destroy does anything.
         */
        BANNER_360 {
            @Override
            public void start(Activity activity) {
                new Main(activity).start360BannerAd(activity);
            }

            @Override
            public void remove(Activity activity) {
                new Main(activity).remove360BannerAd(activity);
            }
        };

        public abstract void start(Activity activity);

        public void remove(Activity activity) {}
    }

    /**
     * Immutable holder for the id and key that initAdConfig copies into AdConfig on each request.
     */
    static class AirpushCredentials {

        public final int    applicationId;
        public final String apiKey;

        AirpushCredentials(int applicationId, String apiKey) {
            this.applicationId = applicationId;
            this.apiKey = apiKey;
        }
    }

}
