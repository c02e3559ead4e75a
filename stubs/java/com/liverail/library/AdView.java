// Stand-in for the LiveRail SDK's AdView: only what the adapters and listeners call.
package com.liverail.library;

import android.content.Context;
import android.widget.FrameLayout;

import com.liverail.library.events.VPAIDAdErrorEvent;
import com.liverail.library.events.VPAIDEvent;
import com.liverail.library.events.VPAIDEventListener;

import standin.StandIn;

/**
 * A plain view showing the network's name. A load succeeds with an "AdLoaded" event when the
 * publisher id is non-blank, and fails with an "AdError" event otherwise; startAd() answers with
 * "AdStarted" then "AdImpression". A click is reported as "AdStarted", the event the listener
 * takes as the ad screen being shown.
 */
public class AdView extends FrameLayout {

    private String publisherId;

    private VPAIDEventListener listener;

    public AdView(Context context) {
        super(context);
        addView(StandIn.label(context, "LiveRail", new Runnable() {
            @Override
            public void run() {
                dispatch(new VPAIDEvent("AdStarted"));
            }
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setEventListener(VPAIDEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(publisherId, new Runnable() {
            @Override
            public void run() {
                dispatch(new VPAIDEvent("AdLoaded"));
            }
        }, new Runnable() {
            @Override
            public void run() {
                dispatch(new VPAIDAdErrorEvent("No publisher id set"));
            }
        });
    }

    public void startAd() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                dispatch(new VPAIDEvent("AdStarted"));
                dispatch(new VPAIDEvent("AdImpression"));
            }
        });
    }

    /**
     * Drops the listener, so events still pending are not delivered.
     */
    public void destroy() {
        listener = null;
    }

    private void dispatch(VPAIDEvent event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
