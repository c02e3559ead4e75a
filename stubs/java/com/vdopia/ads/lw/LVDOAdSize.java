// Stand-in for the Vdopia SDK's LVDOAdSize: only what the adapters and listeners call.
package com.vdopia.ads.lw;

public enum LVDOAdSize {
    BANNER, IAB_MRECT, IAB_LEADERBOARD, EXPANDABLE_BANNER
}
