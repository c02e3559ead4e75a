// Stand-in for the Millennial Media SDK's RequestListener: only what the adapters and listeners call.
package com.millennialmedia.android;

public interface RequestListener {

    void MMAdOverlayLaunched(MMAd mmAd);

    void MMAdOverlayClosed(MMAd mmAd);

    void MMAdRequestIsCaching(MMAd mmAd);

    void requestCompleted(MMAd mmAd);

    void requestFailed(MMAd mmAd, MMException exception);

    void onSingleTap(MMAd mmAd);
}
