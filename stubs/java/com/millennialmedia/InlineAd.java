// Stand-in for the Millennial Media SDK's InlineAd: only what the adapters and listeners call.
package com.millennialmedia;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A plain banner showing the network's name; a click is reported as onClicked. A load succeeds
 * when the placement id is non-blank.
 */
public class InlineAd extends FrameLayout {

    public interface InlineListener {

        void onRequestSucceeded(InlineAd inlineAd);

        void onRequestFailed(InlineAd inlineAd, InlineErrorStatus errorStatus);

        void onClicked(InlineAd inlineAd);

        void onResize(InlineAd inlineAd, int width, int height);

        void onResized(InlineAd inlineAd, int width, int height, boolean toOriginalSize);

        void onExpanded(InlineAd inlineAd);

        void onCollapsed(InlineAd inlineAd);

        void onAdLeftApplication(InlineAd inlineAd);
    }

    /**
     * Why a stand-in load failed; the listener only prints it.
     */
    public enum InlineErrorStatus {

        /** The placement id was blank when the load was asked for. */
        BLANK_PLACEMENT_ID
    }

    private String placementId;

    private InlineListener listener;

    public InlineAd(Context context) {
        super(context);
        addView(StandIn.label(context, "Millennial Media", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClicked(InlineAd.this);
                }
            }
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(placementId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestSucceeded(InlineAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailed(InlineAd.this, InlineErrorStatus.BLANK_PLACEMENT_ID);
                }
            }
        });
    }

    /**
     * Drops the listener, so answers still pending are not delivered.
     */
    public void destroy() {
        listener = null;
    }
}
