/*
 * Names the keys a network config can carry. Every constant stores a string equal to its own name,
 * so getValue and name() currently agree.
 */
package com.nordenor.android.sdk.type;

public enum AdvertisingNetworkParameter {

    NETWORK_ID("NETWORK_ID"),
    SUBNETWORK_ID("SUBNETWORK_ID"),
    SERVE_DOMAIN("SERVE_DOMAIN"),
    PUBLISHER_ID("PUBLISHER_ID"),
    APPLICATION_ID("APPLICATION_ID"),
    ADSPASE_ID("ADSPASE_ID"),

    PLACEMENT_ID("PLACEMENT_ID"),
    SITE_ID("SITE_ID"),
    ZONE_ID("ZONE_ID"),
    APP_KEY("APP_KEY"),
    APPLICATION_KEY("APPLICATION_KEY"),
    CAMPAIGN_ALIAS("CAMPAIGN_ALIAS"),
    SECRET_KEY("SECRET_KEY"),
    API_KEY("API_KEY"),
    SITE_PLACEMENT_ID("SITE_PLACEMENT_ID"),

    AD_UNIT_ID("AD_UNIT_ID"),

    NONE("NONE");

    /**
     * Held apart from name(), so renaming a constant changes name() but not what getValue returns.
     */
    private final String value;

    AdvertisingNetworkParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
