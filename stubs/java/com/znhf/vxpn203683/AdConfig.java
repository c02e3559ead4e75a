// Stand-in for the Airpush SDK's AdConfig: only what the adapters and listeners call.
package com.znhf.vxpn203683;

/**
 * Static settings. A load answers the listener that was set when the load started, success when
 * the api key is non-blank.
 */
public final class AdConfig {

    public enum AdType {
        smartwall, appwall, video, overlay, interstitial
    }

    static volatile String apiKey;

    static volatile AdListener adListener;

    private AdConfig() {
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void setCachingEnabled(boolean cachingEnabled) {
    }

    public static void setAppId(int appId) {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setPlacementId(int placementId) {
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
