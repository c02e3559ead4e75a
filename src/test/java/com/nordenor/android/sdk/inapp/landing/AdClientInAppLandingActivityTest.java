/*
 * Exercises the in-app landing screen end to end: a creative link ending in [inapp] is taken over
 * by AdClientWebViewClient and starts AdClientInAppLandingActivity. The activity's web view then
 * moves between loading, page and error states as the test calls its WebViewClient callbacks by
 * hand. open() builds the activity and reaches its private landing view and web view through
 * reflection. view() reads further private view fields by name, and shown() turns the visible
 * state views into one string for comparison. Store links leave for another app and close the
 * screen; other links load in place.
 */
package com.nordenor.android.sdk.inapp.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nordenor.android.sdk.view.AdClientWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdClientInAppLandingActivityTest {

    private static final String URL = "http://landing.example/offer";

    private AdClientInAppLandingActivity activity;
    private AdClientInAppLandingView landingView;
    private WebView webView;
    private WebViewClient client;

    @Test
    public void inappCreativeLinkOpensLandingScreenThatShowsThePageAndHandsStoreLinksOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The [inapp] marker makes the client take the link and start the landing activity from
        // the application context, which is why the started intent is read from the application's
        // shadow.
        assertTrue(new AdClientWebViewClient(null).shouldOverrideUrlLoading(new WebView(app), URL + "[inapp]"));
        open(shadowOf(app).getNextStartedActivity());
        // The page loads the address without the marker.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(((ImageView) view("closeBtn")).getDrawable());

        client.onPageStarted(webView, URL, null);
        assertEquals("loadingProgressBar", shown());
        client.onPageFinished(webView, URL);
        assertEquals("webView footerView", shown());

        // A link on the landing site loads in the web view, while a Play store page link is
        // rewritten to a market: address, started as ACTION_VIEW, and ends the screen.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://landing.example/more"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.game"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.game", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkThatNoAppTakesLeavesTheScreenOpen() throws Exception {
        open(URL);
        // With checkActivities(true), Robolectric throws for an intent that no activity takes; the
        // client still reports the link as handled and keeps the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.game"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorShowsRetryTextEvenAfterThePageFinishesAndATapReloads() throws Exception {
        open(URL);
        client.onPageStarted(webView, URL, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", URL);
        // onPageFinished after an error leaves the error text, not the page, on screen.
        client.onPageFinished(webView, URL);
        assertEquals("errorTextView", shown());

        view("errorTextView").performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, URL, null);
        client.onPageFinished(webView, URL);
        assertEquals("webView footerView", shown());
    }

    @Test
    public void backGoesToThePreviousPageClearingAnErrorAndCloseFinishes() throws Exception {
        open(URL);
        // Two history entries give onBackPressed a page to go back to instead of finishing; going
        // back also clears the error from the failed second page.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory(URL + "/next");
        client.onPageStarted(webView, URL + "/next", null);
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", URL + "/next");

        activity.onBackPressed();
        assertEquals(URL, webView.getOriginalUrl());
        assertFalse(activity.isFinishing());
        client.onPageFinished(webView, URL);
        assertEquals("webView footerView", shown());

        view("closeBtn").performClick();
        assertTrue(activity.isFinishing());
    }

    private void open(String url) throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), AdClientInAppLandingActivity.class).setData(Uri.parse(url)));
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(AdClientInAppLandingActivity.class, intent).setup().get();
        Field field = AdClientInAppLandingActivity.class.getDeclaredField("adClientInAppLandingView");
        field.setAccessible(true);
        landingView = (AdClientInAppLandingView) field.get(activity);
        webView = landingView.webView;
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Reads a private field of the landing view by name; renaming a field there breaks these tests
     * with NoSuchFieldException.
     */
    private View view(String name) throws Exception {
        Field field = AdClientInAppLandingView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(landingView);
    }

    /**
     * The state views that are on screen, in layout order.
     */
    private String shown() throws Exception {
        StringBuilder ret = new StringBuilder();
        // This order fixes the order of names in the result, for example webView footerView.
        for (String name : new String[]{"webView", "footerView", "loadingProgressBar", "errorTextView"}) {
            if (view(name).isShown()) {
                ret.append(ret.length() > 0 ? " " : "").append(name);
            }
        }
        return ret.toString();
    }
}
