// Stand-in for the Millennial Media SDK's InterstitialAd: only what the adapters and listeners call.
package com.millennialmedia;

import standin.StandIn;

/**
 * A load succeeds when the placement id is non-blank, and isReady() then returns true; show()
 * then answers with onShown. Before a successful load, show() does nothing.
 */
public class InterstitialAd {

    public interface InterstitialListener {

        void onLoaded(InterstitialAd interstitialAd);

        void onLoadFailed(InterstitialAd interstitialAd, InterstitialErrorStatus interstitialErrorStatus);

        void onShown(InterstitialAd interstitialAd);

        void onShowFailed(InterstitialAd interstitialAd, InterstitialErrorStatus interstitialErrorStatus);

        void onClosed(InterstitialAd interstitialAd);

        void onClicked(InterstitialAd interstitialAd);

        void onAdLeftApplication(InterstitialAd interstitialAd);

        void onExpired(InterstitialAd interstitialAd);
    }

    /**
     * Why a stand-in load failed; the listener only prints it.
     */
    public enum InterstitialErrorStatus {

        /** The placement id was blank when the load was asked for. */
        BLANK_PLACEMENT_ID
    }

    private final String placementId;

    private InterstitialListener listener;

    private boolean ready;

    public InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(placementId, new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onLoaded(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ready = false;
                listener.onLoadFailed(InterstitialAd.this, InterstitialErrorStatus.BLANK_PLACEMENT_ID);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onShown(InterstitialAd.this);
            }
        });
    }
}
