// Stand-in for the AdMob SDK's AdRequest: only what the adapters and listeners call.
package com.google.android.gms.ads;

/**
 * A request carries nothing here: a load's answer depends only on the ad unit id.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
