// Stand-in for the Amazon SDK's Ad: only what the adapters and listeners call.
package com.amazon.device.ads;

/** What the listener's callbacks are given: the banner layout or the interstitial. */
public interface Ad {
}
