// Stand-in for the AdIquity SDK's AdIquityAdListener: only what the adapters and listeners call.
package com.adiquity.android;

/**
 * Banner events of an AdIquityAdView.
 */
public interface AdIquityAdListener {

    void onAdLoaded(AdIquityAdView adView);

    void onAdFailed(AdIquityAdView adView, String error);

    void onAdClicked(AdIquityAdView adView);
}
