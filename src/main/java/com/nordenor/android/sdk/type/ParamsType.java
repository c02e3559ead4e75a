package com.nordenor.android.sdk.type;

/**
 * The settings a host gives an ad view. Each is sent in the ad request under its url field; a
 * setting without one (the server address, the view's background) stays on the device.
 */
public enum ParamsType {

    AD_SERVER_URL(null),
    APP_KEY("app_key"),
    AD_TYPE("ad_type"),
    INTERSTITIAL("interstitial"),
    VIEW_BACKGROUND(null),
    TEST_MODE("test_mode"),
    CP_VERSION("cp_version"),
    LATITUDE("lat"),
    LONGITUDE("lon");

    private final String urlField;

    ParamsType(String urlField) {
        this.urlField = urlField;
    }

    public String getUrlField() {
        return urlField;
    }
}
