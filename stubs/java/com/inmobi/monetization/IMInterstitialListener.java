// Stand-in for the InMobi SDK's IMInterstitialListener: only what the adapters and listeners call.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {

    void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode code);

    void onInterstitialLoaded(IMInterstitial interstitial);

    void onDismissInterstitialScreen(IMInterstitial interstitial);

    void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> args);

    void onLeaveApplication(IMInterstitial interstitial);

    void onShowInterstitialScreen(IMInterstitial interstitial);
}
