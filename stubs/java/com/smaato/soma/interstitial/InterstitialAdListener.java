// Stand-in for the Smaato SDK's InterstitialAdListener: only what the adapters and listeners call.
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {

    void onFailedToLoadAd();

    void onWillShow();

    void onWillClose();

    void onWillOpenLandingPage();

    void onReadyToShow();
}
