// Stand-in for the Amazon SDK's AdRegistration: only what the adapters and listeners call.
package com.amazon.device.ads;

import standin.StandIn;

/**
 * Static settings. A load succeeds when the app key set here is non-blank at the time of the
 * load.
 */
public final class AdRegistration {

    private static volatile String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }

    /** Answers a load of the given ad on the main looper, as the app key decides. */
    static void load(final Ad ad, final AdListener listener) {
        StandIn.load(appKey, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad, new AdProperties());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ad, new AdError("No app key set"));
                }
            }
        });
    }
}
