// Stand-in for the InMobi SDK's IMInterstitial: only what the adapters and listeners call.
package com.inmobi.monetization;

import android.app.Activity;

import standin.StandIn;

/**
 * A load succeeds when the application id is non-blank; the state is READY only after a
 * successful load. A show of a ready interstitial reports its screen shown.
 */
public class IMInterstitial {

    public enum State {
        INIT, READY
    }

    private final Activity activity;
    private final String applicationId;
    private IMInterstitialListener listener;
    private State state = State.INIT;

    public IMInterstitial(Activity activity, String applicationId) {
        this.activity = activity;
        this.applicationId = applicationId;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void loadInterstitial() {
        StandIn.load(applicationId, new Runnable() {
            @Override
            public void run() {
                state = State.READY;
                if (listener != null) {
                    listener.onInterstitialLoaded(IMInterstitial.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                state = State.INIT;
                if (listener != null) {
                    listener.onInterstitialFailed(IMInterstitial.this, new IMErrorCode("application id not set"));
                }
            }
        });
    }

    public void show() {
        if (state != State.READY) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShowInterstitialScreen(IMInterstitial.this);
                }
            }
        });
    }

    public void destroy() {
        state = State.INIT;
    }
}
