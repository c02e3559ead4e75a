// Stand-in for the Smaato SDK's ReceivedBannerInterface: only what the adapters and listeners call.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {

    BannerStatus getStatus();

    String getErrorCode();

    String getErrorMessage();
}
