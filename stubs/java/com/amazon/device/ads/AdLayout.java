// Stand-in for the Amazon SDK's AdLayout: only what the adapters and listeners call.
package com.amazon.device.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandIn;

/**
 * A plain banner showing the network's name. The listener has no click callback, so the layout
 * itself takes the touches and a click reaches only the touch listener the project sets.
 */
public class AdLayout extends FrameLayout implements Ad {

    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        TextView label = StandIn.label(activity, "Amazon", null);
        label.setClickable(false);
        addView(label);
        setClickable(true);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdTargetingOptions options) {
        AdRegistration.load(this, listener);
    }

    public void destroy() {
        // The stand-in holds nothing that needs releasing.
    }
}
