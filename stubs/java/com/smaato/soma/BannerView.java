// Stand-in for the Smaato SDK's BannerView: only what the adapters and listeners call.
package com.smaato.soma;

import android.content.Context;

import com.smaato.soma.internal.requests.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * A plain view showing the network's name. A load succeeds when the publisher and adspace ids are
 * set; a click on the view is reported as the landing page opening.
 */
public class BannerView extends BaseView {

    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private final List<AdListenerInterface> adListeners = new ArrayList<AdListenerInterface>();
    private BannerStateListener bannerStateListener;
    private boolean autoReloadEnabled;
    private boolean locationUpdateEnabled;

    public BannerView(Context context) {
        super(context);
        addView(StandIn.label(context, "Smaato", new Runnable() {
            @Override
            public void run() {
                if (bannerStateListener != null) {
                    bannerStateListener.onWillOpenLandingPage(BannerView.this);
                }
            }
        }));
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setAutoReloadEnabled(boolean autoReloadEnabled) {
        this.autoReloadEnabled = autoReloadEnabled;
    }

    public void setLocationUpdateEnabled(boolean locationUpdateEnabled) {
        this.locationUpdateEnabled = locationUpdateEnabled;
    }

    public void addAdListener(AdListenerInterface adListener) {
        adListeners.add(adListener);
    }

    public void setBannerStateListener(BannerStateListener bannerStateListener) {
        this.bannerStateListener = bannerStateListener;
    }

    public void asyncLoadNewBanner() {
        adSettings.load(adListeners);
    }
}
