// Stand-in for the Smaato SDK's FullScreenBanner: only what the adapters and listeners call.
package com.smaato.soma;

import android.app.Activity;

/**
 * An alert banner that takes the whole screen: it loads and reports as the alert banner does.
 */
public class FullScreenBanner extends AlertBanner {

    public FullScreenBanner(Activity activity) {
        super(activity);
    }
}
