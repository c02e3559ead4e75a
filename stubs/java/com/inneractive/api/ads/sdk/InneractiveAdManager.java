// Stand-in for the Inneractive SDK's InneractiveAdManager: only what the adapters and listeners call.
package com.inneractive.api.ads.sdk;

import android.content.Context;

public final class InneractiveAdManager {

    private InneractiveAdManager() {
    }

    /** Nothing to set up: each ad view takes its own application id. */
    public static void initialize(Context context, InneractiveGlobalConfig config) {
    }
}
