// Stand-in for the Vungle SDK's VunglePub: only what the adapters and listeners call.
package com.vungle.publisher;

import android.content.Context;

import standin.StandIn;

/**
 * playAd loads and plays at once: the listener set at that time hears onAdStart when the
 * application id given to init is non-blank, onAdUnavailable otherwise.
 */
public class VunglePub {

    private String applicationId;

    private EventListener listener;

    private VunglePub() {
    }

    public void init(Context context, String applicationId) {
        this.applicationId = applicationId;
    }

    public void setEventListeners(EventListener listener) {
        this.listener = listener;
    }

    public void clearEventListeners() {
        this.listener = null;
    }

    public void playAd() {
        final EventListener listener = this.listener;
        if (listener == null) {
            return;
        }
        StandIn.load(applicationId, new Runnable() {
            @Override
            public void run() {
                listener.onAdStart();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdUnavailable("No application id set");
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
