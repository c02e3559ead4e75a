// Stand-in for the ADTECH SDK's AdtechBannerViewCallback: only what the adapters and listeners call.
package com.adtech.mobilesdk.view;

/**
 * Banner events, named like those of AdtechInterstitialViewCallback: onAdDefault is the click.
 */
public interface AdtechBannerViewCallback {

    void onAdSuccess();

    void onAdFailure();

    void onAdDefault();
}
