/*
 * Serves banners and several kinds of full-screen ad from the Smaato SDK. The constructor parses
 * numeric publisher and ad space ids, fills a table that maps client ad types to SDK banner
 * dimensions, and picks an InterstitialType from an optional network parameter. getProvidedView
 * looks up the dimension and builds a centred BannerView. It sets the ids, the background colour
 * and caller-supplied custom parameters, then starts an asynchronous load. getProvidedInterstitial
 * passes the activity to the chosen InterstitialType. That type attaches listeners, sets the ids,
 * starts loading and returns a wrapper without waiting for the result.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.RelativeLayout;

import com.nordenor.android.sdk.listeners.ClientSmaatoAlertBannerListener;
import com.nordenor.android.sdk.listeners.ClientSmaatoInterstitialListener;
import com.nordenor.android.sdk.listeners.ClientSmaatoListener;
import com.nordenor.android.sdk.listeners.ClientSmaatoVASTAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AlertBanner;
import com.smaato.soma.BannerView;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.FullScreenBanner;
import com.smaato.soma.ToasterBanner;
import com.smaato.soma.exception.UnknownStringGenderValue;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.video.Video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmaatoSupport extends AbstractAdNetworkSupport {

    private static final String TAG = SmaatoSupport.class.getSimpleName();

    /**
     * Each constant builds one kind of full-screen SDK ad. The constant is chosen in the
     * constructor by an exact, case-sensitive match of its name.
     */
    public enum InterstitialType {

        INTERSTITIAL() {
            @Override
            public InterstitialWrapper start(Activity activity, AbstractAdClientView adClientView, int publisherId,
                    int adSpaceId) {
                final Interstitial interstitial = new Interstitial(activity);

                interstitial.setInterstitialAdListener(new ClientSmaatoInterstitialListener(adClientView));
                interstitial.getAdSettings().setPublisherId(publisherId);
                interstitial.getAdSettings().setAdspaceId(adSpaceId);

                // The listener and the ids are set before the asynchronous load, so the request
                // carries them and its outcome reaches adClientView.
                interstitial.asyncLoadNewBanner();

                // This kind and VIDEO override showAd. ALERT_BANNER, FULL_SCREEN_BANNER and
                // TOASTER_BANNER return a plain InterstitialWrapper, so showing them depends on
                // the base class.
                return new InterstitialWrapper(interstitial) {
                    @Override
                    public void showAd() {
                        interstitial.show();
                    }
                };
            }
        },
        ALERT_BANNER() {
            @Override
            public InterstitialWrapper start(Activity activity, AbstractAdClientView adClientView, int publisherId,
                    int adSpaceId) {
                AlertBanner alertBanner = new AlertBanner(activity);
                // Unlike INTERSTITIAL, this kind takes its ids through setters on the banner
                // itself rather than through getAdSettings.
                alertBanner.setPublisherId(publisherId);
                alertBanner.setAdSpaceId(adSpaceId);

                alertBanner.addAdListener(new ClientSmaatoListener(adClientView));
                // Two listeners are attached: an ad listener for load results and a separate
                // alert-banner state listener.
                alertBanner.setAlertBannerStateListener(new ClientSmaatoAlertBannerListener(adClientView));

                alertBanner.asyncLoadNewBanner();

                return new InterstitialWrapper(alertBanner);
            }
        },
        FULL_SCREEN_BANNER() {
            @Override
            public InterstitialWrapper start(Activity activity, AbstractAdClientView adClientView, int publisherId,
                    int adSpaceId) {
                // Set up exactly like ALERT_BANNER: ids on the banner, an ad listener plus an
                // alert-banner state listener, then an asynchronous load.
                FullScreenBanner fullScreenBanner = new FullScreenBanner(activity);
                fullScreenBanner.setPublisherId(publisherId);
                fullScreenBanner.setAdSpaceId(adSpaceId);

                fullScreenBanner.addAdListener(new ClientSmaatoListener(adClientView));
                fullScreenBanner.setAlertBannerStateListener(new ClientSmaatoAlertBannerListener(adClientView));

                fullScreenBanner.asyncLoadNewBanner();

                return new InterstitialWrapper(fullScreenBanner);
            }
        },
        TOASTER_BANNER() {
            @Override
            public InterstitialWrapper start(Activity activity, AbstractAdClientView adClientView, int publisherId,
                    int adSpaceId) {
                // The toaster is anchored to the activity's root content view, found through
                // android.R.id.content.
                final ToasterBanner toasterBanner = new ToasterBanner(activity, activity.findViewById(
                        android.R.id.content));
                // A single listener instance handles both ad events and banner-state events.
                final ClientSmaatoListener clientSmaatoListener = new ClientSmaatoListener(adClientView);

                toasterBanner.addAdListener(clientSmaatoListener);
                toasterBanner.setBannerStateListener(clientSmaatoListener);

                toasterBanner.getAdSettings().setPublisherId(publisherId);
                toasterBanner.getAdSettings().setAdspaceId(adSpaceId);

                toasterBanner.asyncLoadNewBanner();
                return new InterstitialWrapper(toasterBanner);
            }
        },
        VIDEO() {
            @Override
            public InterstitialWrapper start(Activity activity, AbstractAdClientView adClientView, int publisherId,
                    int adSpaceId) {
                final Video video = new Video(activity);
                video.getAdSettings().setPublisherId(publisherId);
                video.getAdSettings().setAdspaceId(adSpaceId);

                // Video ads report through a VAST-specific listener instead of the
                // ClientSmaatoListener used by the other kinds.
                video.setVastAdListener(new ClientSmaatoVASTAdListener(adClientView));

                video.asyncLoadNewBanner();

                return new InterstitialWrapper(video) {
                    @Override
                    public void showAd() {
                        video.show();
                    }
                };
            }

        };

        /**
         * Every constant starts an asynchronous load and returns its wrapper at once, before the
         * load finishes.
         */
        public abstract InterstitialWrapper start(Activity activity, AbstractAdClientView adClientView,
                int publisherId, int adSpaceId);
    }

    private final int publisherId;
    private final int adSpaceId;

    /**
     * Set only in the constructor, so one instance always produces the same kind of full-screen
     * ad.
     */
    private InterstitialType interstitialType;

    /**
     * getProvidedView refuses ad types that are missing from this map. A type mapped to NOT_SET
     * gets its width and height set explicitly.
     */
    private final Map<AdType, AdDimension> smaatoMappings = new HashMap<AdType, AdDimension>();

    public SmaatoSupport(JSONObject jsonResponse) throws JSONException {
        // Both ids are parsed as base-10 integers. Non-numeric text throws NumberFormatException,
        // which is not covered by the declared JSONException.
        this.publisherId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PUBLISHER_ID), 10);

        this.adSpaceId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.ADSPASE_ID), 10);

        smaatoMappings.put(AdType.BANNER_320X50, AdDimension.DEFAULT);
        smaatoMappings.put(AdType.BANNER_300X250, AdDimension.MEDIUMRECTANGLE);
        smaatoMappings.put(AdType.BANNER_468X60, AdDimension.NOT_SET);
        smaatoMappings.put(AdType.BANNER_728X90, AdDimension.LEADERBOARD);
        smaatoMappings.put(AdType.BANNER_120X600, AdDimension.SKYSCRAPER);

        // If the key is absent, INTERSTITIAL is used. "VIDEO" selects VIDEO, but "video" makes
        // valueOf throw IllegalArgumentException, because the match is case-sensitive.
        interstitialType = InterstitialType.valueOf(optAdNetworkParameter(jsonResponse, "SMAATO_INTERSTITIAL_TYPE",
                InterstitialType.INTERSTITIAL.name()));
    }

    /**
     * defaultValue is returned when the key is missing among the network parameters.
     */
    protected static String optAdNetworkParameter(JSONObject jsonResponse,
            String key, String defaultValue) throws JSONException {
        // Looks the key up in the network-parameter object returned by getAdNetworkParameters, not
        // at the top level of the response.
        return getAdNetworkParameters(jsonResponse).optString(key, defaultValue);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        final AdDimension adDimension = smaatoMappings.get(adType);

        // An unsupported type is logged and null is returned before any view is built, so callers
        // must handle a null wrapper.
        if (adDimension == null) {
            Log.e("AdClientSDK", "Smaato doesn't support specified format.");
            return null;
        }

        final BannerView banner = new BannerView(context);
        banner.getAdSettings().setAdDimension(adDimension);

        // With NOT_SET the SDK has no preset size, so the ad type's own width and height (not its
        // pixel sizes) are passed to it.
        if (adDimension == AdDimension.NOT_SET) {
            banner.getAdSettings().setBannerHeight(adType.getHeight());
            banner.getAdSettings().setBannerWidth(adType.getWidth());
        }

        // The layout size is in pixels for the client view, and the banner is centred in its
        // parent RelativeLayout.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                adType.getPxWidth(adClientView),
                adType.getPxHeight(adClientView));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        banner.setLayoutParams(params);
        banner.getAdSettings().setPublisherId(publisherId);
        banner.getAdSettings().setAdspaceId(adSpaceId);
        // This is the SDK's AdType, fully qualified because the name clashes with the client's
        // AdType. The banner requests every SDK ad type.
        banner.getAdSettings().setAdType(com.smaato.soma.AdType.ALL);

        banner.setBackgroundColor(getBackgroundColor(adClientView.getParamParser().getParamsMap()));

        // Auto-reload is off, so this banner loads only through the asyncLoadNewBanner call below.
        banner.setAutoReloadEnabled(false);
        // Custom parameters are applied after the default background, so a backgroundColor custom
        // parameter overrides the VIEW_BACKGROUND value.
        setCustomParams(banner, adClientView.getParamParser().getCustomParamMap());

        final ClientSmaatoListener listener = new ClientSmaatoListener(adClientView);
        banner.addAdListener(listener);
        banner.setBannerStateListener(listener);
        // Loading starts last, once all settings and both listeners are in place.
        banner.asyncLoadNewBanner();
        return new ViewWrapper(banner);
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        return interstitialType.start((Activity) context, adClientView, publisherId, adSpaceId);
    }

    /**
     * Falls back to black when VIEW_BACKGROUND is missing or null. If it holds a non-Integer, for
     * example the String "red", the cast throws, the exception is caught and black is returned.
     */
    private static int getBackgroundColor(Map<ParamsType, Object> paramsMap) {
        Integer bgColor;
        try {
            bgColor = (Integer) paramsMap.get(ParamsType.VIEW_BACKGROUND);
        } catch (Exception ignored) {
            bgColor = null;
        }
        return (bgColor != null) ? bgColor : Color.BLACK;
    }

    private static void setCustomParams(final BannerView banner, final Map<?, ?> customParamMap) {
        // Each entry is applied inside its own CrashReportTemplate run. Keys and values pass
        // through String.valueOf, so a null value arrives as the text "null".
        for (final Map.Entry<?, ?> entry : customParamMap.entrySet()) {
            new CrashReportTemplate<Void>() {

                @Override
                public Void process() throws Exception {
                    setCustomParam(banner, String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    return null;
                }

            }.execute();
        }
    }

    private static void setCustomParam(final BannerView banner, String key, String value)
            throws UnknownStringGenderValue {
        // Keys are matched case-insensitively, and unrecognised keys are ignored. The colour is
        // given without '#': for example, "FF0000" becomes "#FF0000" before parsing.
        if (key.equalsIgnoreCase("backgroundColor")) {
            banner.setBackgroundColor(Color.parseColor("#" + value));
        } else if (key.equalsIgnoreCase("locationUpdateEnabled")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other value,
            // including "yes", gives false.
            banner.setLocationUpdateEnabled(Boolean.parseBoolean(value));
        } else if (key.equalsIgnoreCase("keywordList")) {
            banner.getUserSettings().setKeywordList(value);
        } else if (key.equalsIgnoreCase("searchQuery")) {
            banner.getUserSettings().setSearchQuery(value);
        } else if (key.equalsIgnoreCase("age")) {
            // A non-numeric age such as "abc" makes parseInt throw, and the exception leaves this
            // method.
            banner.getUserSettings().setAge(Integer.parseInt(value));
        } else if (key.equalsIgnoreCase("gender")) {
            // Gender text is converted by the SDK, which can throw the declared
            // UnknownStringGenderValue.
            banner.getUserSettings().setUserGender(UserSettings.Gender.getValueForString(value));
        } else if (key.equalsIgnoreCase("region")) {
            banner.getUserSettings().setRegion(value);
        } else if (key.equalsIgnoreCase("city")) {
            banner.getUserSettings().setCity(value);
        } else if (key.equalsIgnoreCase("latitude")) {
            banner.getUserSettings().setLatitude(Double.parseDouble(value));
        } else if (key.equalsIgnoreCase("longitude")) {
            banner.getUserSettings().setLongitude(Double.parseDouble(value));
        } else if (key.equalsIgnoreCase("userProfileEnabled")) {
            banner.getUserSettings().setuserProfileEnabled(Boolean.parseBoolean(value));
        }
    }
}
