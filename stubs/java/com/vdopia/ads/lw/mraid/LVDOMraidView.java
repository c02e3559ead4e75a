// Stand-in for the Vdopia SDK's LVDOMraidView: only what the adapters and listeners call.
package com.vdopia.ads.lw.mraid;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * The banner's content: shows the network's name. mDisplayController is read by reflection and
 * its close() is called when the banner is detached.
 */
public class LVDOMraidView extends FrameLayout {

    private final DisplayController mDisplayController = new DisplayController();

    public LVDOMraidView(Context context, Runnable onClick) {
        super(context);
        addView(StandIn.label(context, "Vdopia", onClick));
    }

    private static class DisplayController {

        private void close() {
            // Nothing is ever expanded by the stand-in, so there is nothing to close.
        }
    }
}
