// Stand-in for the Airpush SDK's AdListener: only what the adapters and listeners call.
package com.znhf.vxpn203683;

public interface AdListener {

    void onAdLoadedListener();

    void noAdListener();

    void onAdClickedListener();

    void onCloseListener();

    void onAdError(String errorString);

    void onAdExpandedListner();

    void onAdLoadingListener();

    void onIntegrationError(String errorString);

    void onAdShowing();

    void onAdClosed();

    void onAdCached(AdConfig.AdType adType);
}
