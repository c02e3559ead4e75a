/*
 * Sets up the host side of the view tests: a set-up Activity whose content is a FrameLayout
 * holding an AdClientView configured with the server URL, app key and interstitial flag. It
 * records each listener callback as a string in events. Static helpers start the server from the
 * ads file, poll a condition while running the main looper, and search the server log and
 * ShadowLog. Tests create a TestHost, call launch() on its view, then wait on events or log text.
 */
package com.nordenor.android.sdk.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nordenor.android.sdk.listeners.AdClientListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServer;

/**
 * The host's side of the tests: an activity with an ad view pointed at the stand-in ad server,
 * and the events its listener got.
 */
public class TestHost implements AdClientListener {

    /**
     * Field initializers run before the constructor body, so the activity exists when the layout
     * and view are built from it.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout layout = new FrameLayout(activity);
    public final AdClientView view = new AdClientView(activity);
    /**
     * A copy-on-write list, so tests can stream over or clear it while callbacks keep adding
     * entries.
     */
    public final List<String> events = new CopyOnWriteArrayList<String>();

    public TestHost(AdServer server, String appKey, boolean interstitial) {
        activity.setContentView(layout);
        layout.addView(view);
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("AD_SERVER_URL", server.getUrl());
        settings.put("APP_KEY", appKey);
        settings.put("INTERSTITIAL", interstitial);
        // The view reads the server URL, app key and interstitial flag from these three keys.
        view.setConfiguration(settings);
        view.setAdClientListener(this);
    }

    public static AdServer startServer() throws Exception {
        return AdServer.start(0, "stubs/server/ads.txt");
    }

    /**
     * Runs the main looper until the condition holds; the server answers on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            // Idling runs tasks posted to the main thread, such as callbacks after a server
            // answer, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // 1500 rounds of a 10 ms sleep give about 15 seconds, plus idling time, before the
            // test fails.
            Thread.sleep(10);
        }
        fail("Timed out");
    }

    public void waitForEvent(final String event) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains(event);
            }
        });
    }

    public static void waitForLog(final AdServer server, final String part) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches against the whole list's string form, so the text may lie anywhere in
                // any entry.
                return server.getLog().toString().contains(part);
            }
        });
    }

    /**
     * Whether Statistics sent (and logged) an event of that code.
     */
    public static boolean statisticSent(String code) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A substring match: for code "AC" it finds ".../trackcnt/TRACKING_KEY/?data=AC...",
            // and a shorter code such as "A" would also match any longer code that starts with it.
            if (item.msg.contains("trackcnt/TRACKING_KEY/?data=" + code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedAd(AbstractAdClientView view) {
        events.add("received");
    }

    @Override
    public void onFailedToReceiveAd(AbstractAdClientView view) {
        events.add("failed");
    }

    @Override
    public void onClickedAd(AbstractAdClientView view) {
        events.add("clicked");
    }

    @Override
    public void onLoadedAd(AbstractAdClientView view, boolean loaded) {
        // Gives "loaded:true" or "loaded:false".
        events.add("loaded:" + loaded);
    }
}
