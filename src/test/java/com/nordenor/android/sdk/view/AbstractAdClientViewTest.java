/*
 * Robolectric tests that drive AdClientView against a local AdServer, which is started before each
 * test and stopped after it. Each test builds a TestHost, calls launch() and then pumps the main
 * looper through TestHost.waitFor until the shadow web view, the listener events, the server log
 * or ShadowLog show the expected result. The tests cover HTML creatives with the MRAID script,
 * mediated and network banners, the interstitial show-and-close cycle, clicks and link opening,
 * lifecycle forwarding, request parameters and failures.
 */
package com.nordenor.android.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.mraid.AdServerMRAIDViewState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AbstractAdClientViewTest {

    /**
     * A fresh server for each test; its log keeps requests and tracking hits in arrival order, so
     * get(0) is the launch's ad request.
     */
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsServersHtmlCreativeWithMraidScript() throws Exception {
        TestHost host = new TestHost(server, "html-banner", false);
        host.view.launch();
        final ShadowWebView webView = shadowOf(host.view);
        // The creative arrives from the server's answer on another thread, so the test waits until
        // the shadow has recorded a loadDataWithBaseURL call.
        TestHost.waitFor(() -> webView.getLastLoadDataWithBaseURL() != null);

        String html = webView.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Server creative"));
        assertTrue(html.contains("mraid"));
        String request = server.getLog().get(0);
        assertTrue(request, request.contains("/ads-api?cp_version=1.42&"));
        assertTrue(request, request.contains("app_key=html-banner"));
        assertTrue(request, request.contains("net_access="));
        assertTrue(request, request.contains("google_ad_id="));
        // No test turned the static test mode on here, so the request must carry test_mode=false.
        assertTrue(request, request.contains("test_mode=false"));

        // Robolectric never finishes a page load by itself; the test fires onPageFinished, and
        // only after it do the "received" event and the impression hit follow.
        webView.getWebViewClient().onPageFinished(host.view, "about:blank");
        host.waitForEvent("received");
        TestHost.waitForLog(server, "tracking /track/impression?ad=html-banner");
    }

    @Test
    public void mediatedBannerBecomesTheAd() throws Exception {
        TestHost host = new TestHost(server, "admob-banner", false);
        host.view.launch();
        host.waitForEvent("received");

        // For a mediated banner the view's first child is the network's AdView rather than a page
        // in the view itself.
        assertTrue(host.view.getChildAt(0) instanceof AdView);
        TestHost.waitForLog(server, "tracking /track/impression?ad=admob-banner");
        ((AdView) host.view.getChildAt(0)).getChildAt(0).performClick();
        host.waitForEvent("clicked");
        TestHost.waitForLog(server, "tracking /track/click?ad=admob-banner");
        // All three statistic codes must appear in ShadowLog: one for the request, one for the
        // view and one for the click of this single ad.
        assertTrue(TestHost.statisticSent("AR") && TestHost.statisticSent("AV") && TestHost.statisticSent("AC"));
    }

    @Test
    public void htmlInterstitialStaysUnseenUntilShownAndShowsAgainAfterClose() throws Exception {
        TestHost host = new TestHost(server, "html-interstitial", true);
        host.view.launch();
        final ShadowWebView webView = shadowOf(host.view);
        // Two rounds: each round loads, shows and closes one interstitial, and the close leads to
        // the second round's request.
        for (int requests = 1; requests <= 2; requests++) {
            // the next ad is loading once the view leaves the hidden state of the closed one
            TestHost.waitFor(() -> webView.getLastLoadDataWithBaseURL() != null
                    && host.view.getState() == AdServerMRAIDViewState.LOADING);
            webView.getWebViewClient().onPageFinished(host.view, "about:blank");
            host.waitForEvent("loaded:true");
            // An interstitial ad is the view itself, and it stays hidden until showInterstitial.
            assertSame(host.view, host.view.getInterstitialAd());
            assertFalse(host.view.isShown());

            host.view.showInterstitial();
            assertEquals(AdServerMRAIDViewState.EXPANDED, host.view.getState());
            assertTrue(host.view.isShown());
            // Showing wraps the view in a holder that is placed straight into the activity's
            // content frame, outside the host's own layout.
            assertSame(host.activity.findViewById(android.R.id.content), host.view.getParent().getParent());
            // The count matches the round (1, then 2), so the request statistic is logged once per
            // request and not again on showing.
            assertEquals(requests, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("data=AR")).count());
            // Clearing the events makes the next round's waitForEvent("loaded:true") wait for a
            // new callback instead of matching the first round's.
            host.events.clear();
            host.view.getCloseButton().performClick();
            assertFalse(host.view.isShown());
        }
    }

    @Test
    public void clicksAreTrackedAndLinksOpenInTheBrowserAlsoFromNewWindows() throws Exception {
        TestHost host = new TestHost(server, "html-banner", false);
        host.view.launch();
        TestHost.waitFor(() -> shadowOf(host.view).getLastLoadDataWithBaseURL() != null);
        // A single ACTION_UP at (1, 1) counts as a click on the HTML banner.
        host.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        TestHost.waitForLog(server, "tracking /track/click?ad=html-banner");
        host.waitForEvent("clicked");
        assertTrue(TestHost.statisticSent("AC"));

        // true means the SDK handles the URL itself by starting an activity instead of navigating
        // the web view.
        assertTrue(shadowOf(host.view).getWebViewClient().shouldOverrideUrlLoading(host.view, "http://example.com/a"));
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // next activity started.
        assertEquals("http://example.com/a", shadowOf(host.activity).getNextStartedActivity().getDataString());
        assertLinksOpenApps(host.view, shadowOf(host.activity));

        WebView window = new WebView(host.activity);
        // A WebViewTransport in a message, as the web view passes for window.open; onCreateWindow
        // must return true and put its new web view into the transport.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = window.new WebViewTransport();
        assertTrue(shadowOf(host.view).getWebChromeClient().onCreateWindow(host.view, false, true, message));
        WebView newWindow = ((WebView.WebViewTransport) message.obj).getWebView();
        assertTrue(shadowOf(newWindow).getWebViewClient().shouldOverrideUrlLoading(newWindow, "https://example.com/b"));
        assertEquals("https://example.com/b", shadowOf(host.activity).getNextStartedActivity().getDataString());
        assertLinksOpenApps(newWindow, shadowOf(host.activity));
        // one click, reported once and tracked once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.events.stream().filter("clicked"::equals).count());
        assertEquals(1, server.getLog().stream().filter(line -> line.contains("/track/click")).count());
    }

    // a store link goes to its app, and a lone percent sign is no fault of the link
    private static void assertLinksOpenApps(WebView view, ShadowActivity activity) {
        for (String url : new String[] {"market://details?id=com.game", "http://example.com/a?off=50%"}) {
            assertTrue(url, shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
            assertEquals(url, activity.getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void lifecycleReachesNetworkAdsAndTurningVisibleLoadsAnew() throws Exception {
        TestHost mojiva = new TestHost(server, "net-MOJIVA", false);
        mojiva.view.launch();
        mojiva.waitForEvent("received");
        // For a network ad the ad is a WebView child, and onPause and onResume of the client view
        // must reach it.
        WebView ad = (WebView) mojiva.view.getChildAt(0);
        mojiva.view.onPause();
        assertTrue(shadowOf(ad).wasOnPauseCalled());
        mojiva.view.onResume();
        assertTrue(shadowOf(ad).wasOnResumeCalled());

        // Hiding the view and showing it again starts a new request, so the log grows to a second
        // entry.
        mojiva.view.setVisibility(View.GONE);
        mojiva.view.setVisibility(View.VISIBLE);
        TestHost.waitFor(() -> server.getLog().size() == 2);

        TestHost inMobi = new TestHost(server, "net-IN_MOBI", false);
        inMobi.view.launch();
        inMobi.waitForEvent("received");
        ViewGroup banner = (ViewGroup) inMobi.view.getChildAt(0);
        inMobi.view.destroy();
        // Destroying the client view empties the network's banner.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void testModeAndLocationReachTheRequest() throws Exception {
        // Location is only read with the permission granted, so it is granted before the view is
        // made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestHost host = new TestHost(server, "html-banner", false);
        // TEST_MODE false is put straight into the view's own parameters; the last request must
        // still say test_mode=true, and only once.
        host.view.getParamParser().getParamsMap().put(ParamsType.TEST_MODE, false);
        LocationManager locationManager = (LocationManager) host.activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestHost amazon = new TestHost(server, "net-AMAZON", false);
        amazon.view.launch();
        amazon.waitForEvent("received");
        View liveAd = amazon.view.getChildAt(0);
        // Test mode is static and shared by all views, so the finally resets it for the other
        // tests.
        AbstractAdClientView.setTestMode(true);
        try {
            // the network's pooled banner is rebuilt for test ads
            amazon.view.launch();
            // Waits until the first child is a different object from the banner shown before test
            // mode.
            TestHost.waitFor(() -> amazon.view.getChildAt(0) != liveAd);
            host.view.launch();
            TestHost.waitForLog(server, "app_key=html-banner");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(59.5);
            location.setLongitude(10.25);
            // The location only reaches the view after the main looper delivers it, so the looper
            // is idled before the next launch.
            shadowOf(locationManager).simulateLocation(location);
            shadowOf(Looper.getMainLooper()).idle();
            host.view.launch();
            TestHost.waitForLog(server, "lat=59.5");
        } finally {
            AbstractAdClientView.setTestMode(false);
        }
        // The last log entry is the request made after the location arrived.
        String request = server.getLog().get(server.getLog().size() - 1);
        assertTrue(request, request.contains("test_mode=true") && request.contains("lon=10.25"));
        // The first and last index of test_mode are equal only if the parameter appears exactly
        // once.
        assertEquals(request, request.indexOf("test_mode"), request.lastIndexOf("test_mode"));
    }

    @Test
    public void failedStepsReachHostAndBlankNetworkIdFails() throws Exception {
        TestHost unknown = new TestHost(server, "no-such-ad", false);
        unknown.view.launch();
        // An app key the server doesn't know must end in a failure event and the ER003 statistic.
        unknown.waitForEvent("failed");

        assertTrue(TestHost.statisticSent("ER003"));

        TestHost blank = new TestHost(server, "admob-no-id", false);
        blank.view.launch();
        // A mediated ad with a blank network id must fail without a "received" event and log the
        // AE statistic.
        blank.waitForEvent("failed");
        assertFalse(blank.events.contains("received"));
        assertTrue(TestHost.statisticSent("AE"));
    }
}
