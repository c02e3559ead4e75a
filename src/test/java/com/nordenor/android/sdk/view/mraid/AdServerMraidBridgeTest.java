/*
 * Tests the MRAID bridge of AdClientView by running its JavaScript in Rhino. setUp places a 320×50
 * view in a container inside the activity's content, overrides loadUrl so that javascript: URLs
 * are evaluated in Rhino, and exposes the view's registered JavaScript interface under the bridge
 * name. loadCreative loads HTML through the view, runs each script block of the data the view
 * handed to the web view, and then fires onPageFinished. creativeCalls runs creative JS and idles
 * the main looper so the bridge's posted work is done. The tests check reparenting on expand and
 * close, state strings, expand properties, hiding, and error events.
 */
package com.nordenor.android.sdk.view.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordenor.android.sdk.view.AdClientView;
import com.nordenor.android.sdk.view.TestHost;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

/**
 * Rhino stands in for the web view's JavaScript: it runs the page's scripts and the JS the SDK
 * evaluates, with the view's real bridge as window.adServerMRAIDbridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServerMraidBridgeTest {

    // the creative records what the SDK tells it
    private static final String CREATIVE = "<script>var seen = [];"
            + "mraid.addEventListener('ready', function () { seen.push('ready'); });"
            + "mraid.addEventListener('stateChange', function (s) { seen.push(s); });</script>";

    /**
     * Entered in setUp and left in tearDown, since a Rhino context is bound to the thread that
     * entered it.
     */
    private Context js;
    private Scriptable page;
    private ViewGroup content;
    private FrameLayout container;
    /**
     * A subclass whose javascript: URLs run in Rhino, so the SDK's calls into the page reach the
     * creative's listeners.
     */
    private AdClientView view;
    private final Map<String, Object> settings = new HashMap<String, Object>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The activity's content frame; on expand the view's overlay is added here.
        content = (ViewGroup) container.getParent();
        view = new AdClientView(activity) {
            @Override
            public void loadUrl(String url) {
                if (url.startsWith("javascript:")) {
                    run(url.substring("javascript:".length()));
                } else {
                    super.loadUrl(url);
                }
            }
        };
        container.addView(view, new FrameLayout.LayoutParams(320, 50));
        // close() asks for a new ad: a port of this machine where nothing answers
        settings.put("AD_SERVER_URL", "http://127.0.0.1:9");
        view.setConfiguration(settings);
        js = Context.enter();
        // Level -1 makes Rhino interpret the scripts instead of compiling them to classes.
        js.setOptimizationLevel(-1);
        page = js.initStandardObjects();
        // Makes window the global object itself, so window.x and a global x are the same property.
        ScriptableObject.putProperty(page, "window", page);
        ScriptableObject.putProperty(page, "adServerMRAIDbridge",
                Context.javaToJS(shadowOf(view).getJavascriptInterface("adServerMRAIDbridge"), page));
    }

    @After
    public void tearDown() {
        Context.exit();
    }

    private String run(String script) {
        // The result is turned to a string; an array joins with commas, so ['ready', 'default']
        // gives "ready,default".
        return Context.toString(js.evaluateString(page, script, "page", 1, null));
    }

    // loads the creative as the web view would: its scripts run, then the page finishes
    private void loadCreative() {
        loadCreative(CREATIVE);
    }

    private void loadCreative(String html) {
        view.loadHtmlData(html);
        // Non-greedy and DOTALL, so each script block is taken separately even across line breaks.
        Matcher scripts = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL)
                .matcher(shadowOf(view).getLastLoadDataWithBaseURL().data);
        while (scripts.find()) {
            run(scripts.group(1));
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, null);
    }

    // the creative's call comes through the bridge, whose work is posted to the main thread
    private void creativeCalls(String script) {
        run(script);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void expandShowsTheCreativeFullScreenAndCloseBringsItBack() {
        loadCreative();
        // After the page finishes, the creative has seen ready and then the default state, and it
        // counts as viewable.
        assertEquals("ready,default,true", run("seen + ',' + mraid.isViewable()"));

        creativeCalls("mraid.expand();");
        ViewGroup overlay = (ViewGroup) view.getParent();
        assertSame(content, overlay.getParent());
        // Expanding moves the view into an overlay on the content frame and leaves another view in
        // its place in the container.
        assertNotSame(view, container.getChildAt(0));
        assertSame(view, view.getCloseButton().getParent());
        assertEquals("expanded", run("mraid.getState()"));

        view.getCloseButton().performClick();
        // Closing puts the view back as the container's only child and removes the overlay and
        // close button.
        assertSame(view, container.getChildAt(0));
        assertEquals(1, container.getChildCount());
        assertNull(overlay.getParent());
        assertNull(view.getCloseButton().getParent());
        // back to default, with no second ready
        assertEquals("ready,default,expanded,default", run("seen"));
        assertEquals(AdServerMRAIDViewState.DEFAULT, view.getState());
    }

    @Test
    public void theScriptReachesAPageWithAHeadOfItsOwnOrNone() {
        // One page has a head with an attribute, the other has no head at all; the mraid script
        // must run in both.
        for (String html : new String[] {"<html><head lang='en'>" + CREATIVE + "</head></html>",
                "<html><body>" + CREATIVE + "</body></html>"}) {
            loadCreative(html);
            assertEquals(html, "ready,default", run("seen"));
        }
    }

    @Test
    public void expandPropertiesPlaceTheOverlayAndCustomCloseLeavesOutTheButton() {
        loadCreative();
        creativeCalls("mraid.setExpandProperties({x: 10, y: 20, isModal: true, useCustomClose: true});"
                + "mraid.expand('http://ad.example/big');");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals("http://ad.example/big", shadowOf(view).getLastLoadedUrl());
        assertNull(view.getCloseButton());
        // A modal expand hides the original container until the close.
        assertEquals(View.INVISIBLE, container.getVisibility());

        creativeCalls("mraid.close();");
        assertEquals(View.VISIBLE, container.getVisibility());

        // the next creative starts from the defaults
        loadCreative();
        creativeCalls("mraid.expand();");
        assertSame(view, view.getCloseButton().getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        // A left margin of 0 shows the previous creative's x offset was not kept.
        assertEquals(0, ((FrameLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).leftMargin);
    }

    @Test
    public void expandAfterAModalCreativesCloseAsksForNoAd() throws Exception {
        AdServer server = TestHost.startServer();
        try {
            // A real server answers here, so the request that close makes can be counted.
            settings.put("AD_SERVER_URL", server.getUrl());
            settings.put("APP_KEY", "html-banner");
            view.setConfiguration(settings);
            loadCreative();
            creativeCalls("mraid.setExpandProperties({isModal: true}); mraid.expand();");
            creativeCalls("mraid.close();");
            // close's one new ad
            TestHost.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL().data.contains("Server creative"));

            loadCreative();
            creativeCalls("mraid.expand();");
            // Gives any request from the second expand a second to reach the server; one request
            // line in all means only the close asked for an ad.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.getLog().stream().filter(line -> line.startsWith("request ")).count());
            assertEquals(AdServerMRAIDViewState.EXPANDED, view.getState());
        } finally {
            server.stop();
        }
    }

    @Test
    public void closeHidesAnInterstitialAndAnUnexpandedBanner() {
        loadCreative();
        creativeCalls("mraid.close();");
        // Closing a banner that was never expanded hides the view and sets the hidden state.
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("hidden", run("mraid.getState()"));

        // The view is made visible again before the interstitial case, which needs the view shown.
        view.setVisibility(View.VISIBLE);
        settings.put("INTERSTITIAL", true);
        view.setConfiguration(settings);
        loadCreative();
        // For an interstitial, close after expand returns the view to its container but hides it
        // instead of going back to default.
        creativeCalls("mraid.expand(); mraid.close();");
        assertSame(view, container.getChildAt(0));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(AdServerMRAIDViewState.HIDDEN, view.getState());
    }

    @Test
    public void aWebViewErrorReachesTheCreativesErrorListeners() {
        loadCreative();
        run("mraid.addEventListener('error', function (message, action) { seen.push(action + ': ' + message); });");
        // The web view error is delivered to the creative's 'error' listeners with the action
        // "webview".
        view.sendJSErrorMessage("errorCode: -2, description: 'offline'");
        assertEquals("ready,default,webview: errorCode: -2, description: 'offline'", run("seen"));
    }
}
