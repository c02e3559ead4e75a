// Stand-in for the Vdopia SDK's LVDOAdListener: only what the adapters and listeners call.
package com.vdopia.ads.lw;

public interface LVDOAdListener {

    void onReceiveAd(LVDOAd lvdoAd);

    void onFailedToReceiveAd(LVDOAd lvdoAd, LVDOAdRequest.LVDOErrorCode errorCode);

    void onPresentScreen(LVDOAd lvdoAd);

    void onDismissScreen(LVDOAd lvdoAd);

    void onLeaveApplication(LVDOAd lvdoAd);
}
