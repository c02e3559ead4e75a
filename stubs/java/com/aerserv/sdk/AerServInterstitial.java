// Stand-in for the AerServ SDK's AerServInterstitial: only what the adapters and listeners call.
package com.aerserv.sdk;

import java.util.Collections;

/**
 * An interstitial without a view of its own. Building it loads it (PRELOAD_READY or AD_FAILED),
 * and show answers AD_LOADED.
 */
public class AerServInterstitial {

    private final AerServConfig config;

    public AerServInterstitial(AerServConfig config) {
        this.config = config;
        config.load();
    }

    public void show() {
        config.later(AerServEvent.AD_LOADED, Collections.emptyList());
    }

    public void pause() {
    }

    public void play() {
    }

    public void kill() {
    }
}
