// Stand-in for the ADTECH SDK's AdtechInterstitialView: only what the adapters and listeners call.
package com.adtech.mobilesdk.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.adtech.mobilesdk.configuration.AdtechAdConfiguration;

import standin.StandIn;

/**
 * An interstitial: a plain view with the network's name.
 * A load succeeds when the configuration's alias is non-blank; a click on the view is reported to
 * the callback.
 */
public class AdtechInterstitialView extends FrameLayout {

    private AdtechAdConfiguration configuration;
    private AdtechInterstitialViewCallback callback;

    public AdtechInterstitialView(Context context) {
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

    public void setViewCallback(AdtechInterstitialViewCallback callback) {
        this.callback = callback;
    }

    public void load() {
        StandIn.load(configuration == null ? null : configuration.getAlias(), new Runnable() {
            @Override
            public void run() {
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
}
