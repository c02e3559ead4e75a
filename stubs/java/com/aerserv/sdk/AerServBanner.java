// Stand-in for the AerServ SDK's AerServBanner: only what the adapters and listeners call.
package com.aerserv.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Collections;

import standin.StandIn;

/**
 * A banner: a plain view with the network's name. configure loads it (PRELOAD_READY or
 * AD_FAILED), show answers AD_LOADED, and a click on the view sends AD_CLICKED.
 */
public class AerServBanner extends FrameLayout {

    private AerServConfig config;

    public AerServBanner(Context context) {
        super(context);
        addView(StandIn.label(context, "AerServ", new Runnable() {
            @Override
            public void run() {
                if (config != null) {
                    config.later(AerServEvent.AD_CLICKED, Collections.emptyList());
                }
            }
        }));
    }

    public void configure(AerServConfig config) {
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
