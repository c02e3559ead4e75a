// Stand-in for the Smaato SDK's AlertBannerStateListener: only what the adapters and listeners call.
package com.smaato.soma;

public interface AlertBannerStateListener {

    void onWillShowBanner();

    void onWillCancelAlert();

    void onWillLeaveActivity();
}
