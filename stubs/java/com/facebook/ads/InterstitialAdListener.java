// Stand-in for the Facebook SDK's InterstitialAdListener: only what the adapters and listeners call.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
