/*
 * Turns each ad network event into a log line, a statistics event, the ad server's tracking calls
 * and a call on the host's listener. Received ads fire impression tracking and clicks fire click
 * tracking. Both happen before the host hears of the event. Subclasses hold the view and call
 * these methods from their network's callbacks.
 */
package com.nordenor.android.sdk.listeners;

import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.managers.HttpFacade;
import com.nordenor.android.sdk.statistics.Statistics;
import com.nordenor.android.sdk.statistics.TypeStatistic;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.type.SynchronizationType;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import org.apache.http.client.methods.HttpGet;

/**
 * Base of the networks' listeners: turns a network's events into statistics, the ad server's
 * tracking calls and the host's listener. The network is null for the server's own creatives.
 */
public abstract class AbstractListener {

    /**
     * Reaches the logs and statistics through string concatenation or String.valueOf, so a null
     * network appears as "null".
     */
    private final AdNetwork adNetwork;

    protected AbstractListener(AdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void onReceivedAd(AbstractAdClientView adClientView) {
        Log.d("AdClientSDK", adNetwork + ": ad received");
        // The statistics event is sent before tracking and before the host's callback.
        Statistics.sendEventRequestStatistic(adClientView.getContext(),
                TypeStatistic.STATISTIC_EVENT_AD_RECEIVED, String.valueOf(adNetwork));
        sync(adClientView, SynchronizationType.IMPRESSION_SYN);
        // The host's listener is optional, so each event checks for null first.
        if (adClientView.getAdClientListener() != null) {
            adClientView.getAdClientListener().onReceivedAd(adClientView);
        }
    }

    public void onFailedToReceiveAd(AbstractAdClientView adClientView) {
        // The message stays null here, so the log and statistic end in "null".
        onFailedToReceiveAd(adClientView, null);
    }

    public void onFailedToReceiveAd(AbstractAdClientView adClientView, String message) {
        Log.d("AdClientSDK", adNetwork + ": failed to receive ad: " + message);
        Statistics.sendEventRequestStatistic(adClientView.getContext(),
                TypeStatistic.STATISTIC_EVENT_AD_ERROR, adNetwork + ": " + message);
        if (adClientView.getAdClientListener() != null) {
            adClientView.getAdClientListener().onFailedToReceiveAd(adClientView);
        }
    }

    /**
     * The ad's screen was opened, which is to say it was clicked.
     */
    public void onShowAdScreen(AbstractAdClientView adClientView) {
        Log.d("AdClientSDK", adNetwork + ": ad clicked");
        Statistics.sendEventRequestStatistic(adClientView.getContext(),
                TypeStatistic.STATISTIC_EVENT_AD_CLICK, String.valueOf(adNetwork));
        // Click tracking goes through the static startClickSync, which code without a listener
        // instance can also call.
        startClickSync(adClientView);
        if (adClientView.getAdClientListener() != null) {
            adClientView.getAdClientListener().onClickedAd(adClientView);
        }
    }

    /**
     * Sets whether the view's interstitial is ready to be shown.
     */
    public void onLoadedAd(AbstractAdClientView adClientView, boolean loaded) {
        // The view's ready flag is set before the host is told, so a host that queries the view in
        // its callback sees the new state.
        adClientView.setInterstitialReady(loaded);
        if (adClientView.getAdClientListener() != null) {
            adClientView.getAdClientListener().onLoadedAd(adClientView, loaded);
        }
    }

    public void onImpression(AbstractAdClientView adClientView) {
        // Impression beacons are a separate type from the IMPRESSION_SYN tracking that
        // onReceivedAd sends.
        sync(adClientView, SynchronizationType.IMPRESSION_BEACONS_SYN);
    }

    public static void startClickSync(AbstractAdClientView adClientView) {
        sync(adClientView, SynchronizationType.CLICK_SYN);
    }

    /**
     * Calls the ad server's tracking urls of that type for the current ad, off the main thread.
     */
    private static void sync(AbstractAdClientView adClientView, final SynchronizationType type) {
        // The context is read on the calling thread and captured for the worker threads.
        final Context context = adClientView.getContext();
        // One thread is started per url, so requests run in parallel with no order. An empty list
        // starts none.
        for (final String url : adClientView.getSyncUrls(type)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpFacade.execute(context, new HttpGet(url));
                    } catch (Exception e) {
                        Log.w("AdClientSDK", type + " failed: " + url, e);
                    }
                }
            }).start();
        }
    }
}
