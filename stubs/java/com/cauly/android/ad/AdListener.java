// Stand-in for the Cauly SDK's AdListener: only what the adapters and listeners call.
package com.cauly.android.ad;

public interface AdListener {

    void onCloseInterstitialAd();

    void onFailedToReceiveAd(boolean fatal);

    void onReceiveAd();
}
