// Stand-in for the Vdopia SDK's LVDOAdRequest: only what the adapters and listeners call.
package com.vdopia.ads.lw;

import android.location.Location;

public class LVDOAdRequest {

    /** What a failed load reports. */
    public enum LVDOErrorCode {
        NO_FILL
    }

    public LVDOAdRequest() {
    }

    public void setLocation(Location location) {
    }
}
