// Stand-in for the Vdopia SDK's LVDOAdView: only what the adapters and listeners call.
package com.vdopia.ads.lw;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vdopia.ads.lw.mraid.LVDOMraidView;

import standin.StandIn;

/**
 * A plain banner: its content view, mAdWebView, shows the network's name and a click on it is
 * reported as onPresentScreen. A load succeeds when the api key is non-blank.
 */
public class LVDOAdView extends FrameLayout implements LVDOAd {

    private final String apiKey;

    private final LVDOMraidView mAdWebView;

    private LVDOAdListener listener;

    private boolean ready;

    public LVDOAdView(Activity activity, LVDOAdSize adSize, String apiKey) {
        super(activity);
        this.apiKey = apiKey;
        this.mAdWebView = new LVDOMraidView(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPresentScreen(LVDOAdView.this);
                }
            }
        });
        addView(mAdWebView);
    }

    public void setAdListener(LVDOAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(LVDOAdRequest request) {
        final LVDOAdListener listener = this.listener;
        StandIn.load(apiKey, new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onReceiveAd(LVDOAdView.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                ready = false;
                if (listener != null) {
                    listener.onFailedToReceiveAd(LVDOAdView.this, LVDOAdRequest.LVDOErrorCode.NO_FILL);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
