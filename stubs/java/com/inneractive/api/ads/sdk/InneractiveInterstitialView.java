// Stand-in for the Inneractive SDK's InneractiveInterstitialView: only what the adapters and listeners call.
package com.inneractive.api.ads.sdk;

import android.content.Context;

import standin.StandIn;

/**
 * A load succeeds when the application id is non-blank, and isReady() is then true. Showing a
 * ready interstitial reports it shown.
 */
public class InneractiveInterstitialView {

    public interface InneractiveInterstitialAdListener {

        void inneractiveAdWillOpenExternalApp(InneractiveAdView view);

        void inneractiveInternalBrowserDismissed(InneractiveAdView view);

        void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView interstitialView);

        void inneractiveInterstitialClicked(InneractiveInterstitialView interstitialView);

        void inneractiveInterstitialDismissed(InneractiveInterstitialView interstitialView);

        void inneractiveInterstitialFailed(InneractiveInterstitialView interstitialView,
                InneractiveErrorCode errorCode);

        void inneractiveInterstitialLoaded(InneractiveInterstitialView interstitialView);

        void inneractiveInterstitialShown(InneractiveInterstitialView interstitialView);

        void inneractiveInterstitialVideoCompleted(InneractiveInterstitialView interstitialView);
    }

    private final Context context;
    private final String appId;
    private InneractiveInterstitialAdListener listener;
    private boolean ready;

    public InneractiveInterstitialView(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void setInterstitialAdListener(InneractiveInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load(appId, new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.inneractiveInterstitialLoaded(InneractiveInterstitialView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                ready = false;
                if (listener != null) {
                    listener.inneractiveInterstitialFailed(InneractiveInterstitialView.this,
                            new InneractiveErrorCode("application id not set"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No screen opens: a ready ad only gets inneractiveInterstitialShown later. No
     * inneractiveInterstitialDismissed ever follows, unlike the SDK's full-screen ad, which
     * reports its closing.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.inneractiveInterstitialShown(InneractiveInterstitialView.this);
                }
            }
        });
    }

    /**
     * Only the ready flag is cleared, and the listener stays set. An answer still pending can
     * therefore still reach the listener, and a successful one sets ready again.
     */
    public void destroy() {
        ready = false;
    }
}
