// Stand-in for the BrightRoll SDK's RTB: only what the adapters and listeners call.
package com.brightroll.androidsdk;

import android.content.Context;

public final class RTB {

    private RTB() {
    }

    public static void init(Context context) {
    }
}
