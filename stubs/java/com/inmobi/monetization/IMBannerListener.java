// Stand-in for the InMobi SDK's IMBannerListener: only what the adapters and listeners call.
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {

    void onBannerRequestFailed(IMBanner banner, IMErrorCode code);

    void onBannerRequestSucceeded(IMBanner banner);

    void onBannerInteraction(IMBanner banner, Map<String, String> args);

    void onShowBannerScreen(IMBanner banner);

    void onDismissBannerScreen(IMBanner banner);

    void onLeaveApplication(IMBanner banner);
}
