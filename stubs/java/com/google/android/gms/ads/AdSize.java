// Stand-in for the AdMob SDK's AdSize: only what the adapters and listeners call.
package com.google.android.gms.ads;

/**
 * The banner sizes the adapter maps its ad types to.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
