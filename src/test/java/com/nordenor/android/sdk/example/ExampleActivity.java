/*
 * Shows three ad views stacked top to bottom in a vertical layout: a creative banner, a mediated
 * network banner and an interstitial. Each is built by addAdView from a settings map that carries
 * the server address read from the launching intent. The activity forwards its pause, resume and
 * destroy to all three views and is their listener, printing each event under the name that name()
 * gives the view. When an interstitial reports it has loaded, onLoadedAd shows it at once.
 */
package com.nordenor.android.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.nordenor.android.sdk.listeners.AdClientListener;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdClientView;

import java.util.HashMap;
import java.util.Map;

/**
 * The example host: a creative from the ad server and a mediated network's banner on screen, and
 * a mediated interstitial shown once its view says it is ready. The ad server's address comes in
 * the intent.
 */
public class ExampleActivity extends Activity implements AdClientListener {

    /**
     * Intent extra that addAdView reads for every view; when it is absent, getStringExtra gives
     * null, and that null goes into each view's settings.
     */
    public static final String EXTRA_AD_SERVER_URL = "ad_server_url";

    /**
     * Package-private; ExampleActivityTest reads these fields directly, and name() compares
     * against them by reference.
     */
    AdClientView creativeBanner;
    AdClientView networkBanner;
    AdClientView interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        creativeBanner = addAdView(layout, "html-banner", false);
        networkBanner = addAdView(layout, "admob-banner", false);
        interstitial = addAdView(layout, "net-MO_PUB", true);
    }

    /**
     * launch comes last, once the view has its settings, this activity as its listener and its
     * place in the layout.
     */
    private AdClientView addAdView(LinearLayout layout, String appKey, boolean isInterstitial) {
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("AD_SERVER_URL", getIntent().getStringExtra(EXTRA_AD_SERVER_URL));
        settings.put("APP_KEY", appKey);
        settings.put("INTERSTITIAL", isInterstitial);
        AdClientView view = new AdClientView(this);
        view.setConfiguration(settings);
        view.setAdClientListener(this);
        // Full width; the height in pixels comes from the view's ad type, which is read after
        // setConfiguration.
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                view.getAdType().getPxHeight(view)));
        view.launch();
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        creativeBanner.onPause();
        networkBanner.onPause();
        interstitial.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        creativeBanner.onResume();
        networkBanner.onResume();
        interstitial.onResume();
    }

    @Override
    protected void onDestroy() {
        // The ad views are destroyed before super.onDestroy, in the same order they were added.
        creativeBanner.destroy();
        networkBanner.destroy();
        interstitial.destroy();
        super.onDestroy();
    }

    @Override
    public void onReceivedAd(AbstractAdClientView view) {
        System.out.println(name(view) + ": ad received");
    }

    @Override
    public void onFailedToReceiveAd(AbstractAdClientView view) {
        System.out.println(name(view) + ": no ad");
    }

    @Override
    public void onClickedAd(AbstractAdClientView view) {
        System.out.println(name(view) + ": clicked");
    }

    @Override
    public void onLoadedAd(AbstractAdClientView view, boolean loaded) {
        System.out.println(name(view) + ": interstitial " + (loaded ? "ready, showing it" : "not ready"));
        if (loaded) {
            view.showInterstitial();
        }
    }

    /**
     * Compares by reference, so any view that is neither banner field is reported as the
     * interstitial.
     */
    private String name(AbstractAdClientView view) {
        return view == creativeBanner ? "creative banner" : view == networkBanner ? "network banner" : "interstitial";
    }
}
