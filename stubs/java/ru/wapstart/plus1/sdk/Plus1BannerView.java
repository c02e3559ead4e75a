// Stand-in for the WapStart SDK's Plus1BannerView: only what the adapters and listeners call.
package ru.wapstart.plus1.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * A banner: a plain view with the network's name. A click on it is reported to the view-state
 * listener that its asker was given.
 */
public class Plus1BannerView extends FrameLayout {

    Plus1BannerViewStateListener viewStateListener;

    public Plus1BannerView(Context context) {
        super(context);
        addView(StandIn.label(context, "WapStart", new Runnable() {
            @Override
            public void run() {
                if (viewStateListener != null) {
                    viewStateListener.onBannerClicked();
                }
            }
        }));
    }

    /** Animation is not simulated. */
    public Plus1BannerView enableAnimationFromTop() {
        return this;
    }
}
