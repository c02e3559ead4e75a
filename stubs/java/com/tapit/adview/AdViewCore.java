// Stand-in for the TapIt SDK's AdViewCore: only what the adapters and listeners call.
package com.tapit.adview;

import android.content.Context;
import android.widget.FrameLayout;

/** The common view type of banners and interstitials, and the listener interfaces. */
public class AdViewCore extends FrameLayout {

    public interface OnAdDownload {

        void begin(AdViewCore adViewCore);

        void end(AdViewCore adViewCore);

        void willLoad(AdViewCore adViewCore);

        void error(AdViewCore adViewCore, String error);
    }

    public interface OnAdClickListener {

        void click(String url);
    }

    public interface OnInterstitialAdDownload {

        void ready(AdViewCore adViewCore);

        void willOpen(AdViewCore adViewCore);

        void didClose(AdViewCore adViewCore);

        void error(AdViewCore adViewCore, String error);

        void clicked(AdViewCore adViewCore);

        void willLeaveApplication(AdViewCore adViewCore);

        void willPresentFullScreen(AdViewCore adViewCore);

        void didPresentFullScreen(AdViewCore adViewCore);

        void willDismissFullScreen(AdViewCore adViewCore);
    }

    AdViewCore(Context context) {
        super(context);
    }
}
