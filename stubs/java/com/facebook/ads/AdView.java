// Stand-in for the Facebook SDK's AdView: only what the adapters and listeners call.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A plain banner showing the network's name; a click is reported as onAdClicked. A load succeeds
 * when the placement id is non-blank.
 */
public class AdView extends FrameLayout implements Ad {

    private final String placementId;

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        addView(StandIn.label(context, "Facebook", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        }));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdListener listener = this.listener;
        if (listener == null) {
            return;
        }
        StandIn.load(placementId, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(AdView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onError(AdView.this, new AdError("No placement id set"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
