// Stand-in for the InMobi SDK's InMobi: only what the adapters and listeners call.
package com.inmobi.commons;

import android.content.Context;

public final class InMobi {

    private InMobi() {
    }

    /** Nothing to set up: each ad object takes its own application id. */
    public static void initialize(Context context, String applicationId) {
    }
}
