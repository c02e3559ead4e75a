// Stand-in for the Smaato SDK's ToasterBanner: only what the adapters and listeners call.
package com.smaato.soma;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a view the project places; it is anchored on a view of the activity. A load succeeds when
 * the publisher and adspace ids are set and is reported to the ad listeners.
 */
public class ToasterBanner {

    private final Context context;
    private final AdSettings adSettings = new AdSettings();
    private final List<AdListenerInterface> adListeners = new ArrayList<AdListenerInterface>();
    private BannerStateListener bannerStateListener;

    public ToasterBanner(Context context, View anchor) {
        this.context = context;
    }

    public AdSettings getAdSettings() {
        return adSettings;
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
