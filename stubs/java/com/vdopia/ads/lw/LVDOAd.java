// Stand-in for the Vdopia SDK's LVDOAd: only what the adapters and listeners call.
package com.vdopia.ads.lw;

public interface LVDOAd {

    /** True once a load has succeeded. */
    boolean isReady();
}
