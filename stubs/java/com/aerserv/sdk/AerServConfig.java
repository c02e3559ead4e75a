// Stand-in for the AerServ SDK's AerServConfig: only what the adapters and listeners call.
package com.aerserv.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

/**
 * A placement and its listener. The banner and the interstitial load and send their events
 * through it: PRELOAD_READY when the placement id is non-blank, AD_FAILED otherwise.
 */
public class AerServConfig {

    private final String plc;
    private AerServEventListener eventListener;

    public AerServConfig(Context context, String plc) {
        this.plc = plc;
    }

    /** The stand-in always preloads, as the adapters ask. */
    public AerServConfig setPreload(boolean preload) {
        return this;
    }

    public AerServConfig setEventListener(AerServEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    void load() {
        if (StandIn.isBlank(plc)) {
            later(AerServEvent.AD_FAILED, Collections.<Object>singletonList("No placement id"));
        } else {
            later(AerServEvent.PRELOAD_READY, Collections.emptyList());
        }
    }

    void later(final AerServEvent event, final List<Object> args) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAerServEvent(event, args);
                }
            }
        });
    }
}
