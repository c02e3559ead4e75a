// Stand-in for the Smaato SDK's AdListenerInterface: only what the adapters and listeners call.
package com.smaato.soma;

import com.smaato.soma.exception.AdReceiveFailed;

public interface AdListenerInterface {

    void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBanner)
            throws AdReceiveFailed;
}
