// Stand-in for the ADTECH SDK's AdtechBannerView: only what the adapters and listeners call.
package com.adtech.mobilesdk.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.adtech.mobilesdk.configuration.AdtechAdConfiguration;

import standin.StandIn;

/**
 * A banner: a plain view with the network's name. A load succeeds when the configuration's alias
 * is non-blank; a click on the view is reported to the callback.
 */
public class AdtechBannerView extends FrameLayout {

    private AdtechAdConfiguration configuration;
    private AdtechBannerViewCallback callback;

    public AdtechBannerView(Context context) {
        super(context);
        addView(StandIn.label(context, "ADTECH", new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDefault();
                }
            }
        }));
    }

    public void setAdConfiguration(AdtechAdConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setViewCallback(AdtechBannerViewCallback callback) {
        this.callback = callback;
    }

    public void load() {
        StandIn.load(configuration == null ? null : configuration.getAlias(), new Runnable() {
            @Override
            public void run() {
                // A loaded banner shows itself, whatever its visibility before.
                setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onAdSuccess();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdFailure();
                }
            }
        });
    }

    public void stop() {
    }
}
