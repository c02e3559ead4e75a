// Stand-in for the Facebook SDK's Ad: only what the adapters and listeners call.
package com.facebook.ads;

/** What the listener's callbacks are given: the banner or the interstitial. */
public interface Ad {
}
