// Stand-in for the Smaato SDK's AlertBanner: only what the adapters and listeners call.
package com.smaato.soma;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a view the project places. A load succeeds when the publisher and adspace ids are set and
 * is reported to the ad listeners.
 */
public class AlertBanner {

    private final Activity activity;
    private final AdSettings adSettings = new AdSettings();
    private final List<AdListenerInterface> adListeners = new ArrayList<AdListenerInterface>();
    private AlertBannerStateListener alertBannerStateListener;

    public AlertBanner(Activity activity) {
        this.activity = activity;
    }

    public void setPublisherId(int publisherId) {
        adSettings.setPublisherId(publisherId);
    }

    public void setAdSpaceId(int adSpaceId) {
        adSettings.setAdspaceId(adSpaceId);
    }

    public void addAdListener(AdListenerInterface adListener) {
        adListeners.add(adListener);
    }

    public void setAlertBannerStateListener(AlertBannerStateListener alertBannerStateListener) {
        this.alertBannerStateListener = alertBannerStateListener;
    }

    public void asyncLoadNewBanner() {
        adSettings.load(adListeners);
    }
}
