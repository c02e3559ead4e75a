// Stand-in for the Smaato SDK's VASTAdListener: only what the adapters and listeners call.
package com.smaato.soma.video;

public interface VASTAdListener {

    void onFailedToLoadAd();

    void onWillShow();

    void onWillClose();

    void onWillOpenLandingPage();

    void onReadyToShow();
}
