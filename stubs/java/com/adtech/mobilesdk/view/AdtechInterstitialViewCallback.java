// Stand-in for the ADTECH SDK's AdtechInterstitialViewCallback: only what the adapters and listeners call.
package com.adtech.mobilesdk.view;

/**
 * Interstitial events. onAdDefault is the click.
 */
public interface AdtechInterstitialViewCallback {

    void onAdDefault();

    void onAdDismiss();

    void onAdLeave();

    void onAdSuccess();

    void onAdFailure();
}
