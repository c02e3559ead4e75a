// Stand-in for the Amazon SDK's AdTargetingOptions: only what the adapters and listeners call.
package com.amazon.device.ads;

public class AdTargetingOptions {

    public AdTargetingOptions() {
    }

    public void enableGeoLocation(boolean enable) {
    }
}
