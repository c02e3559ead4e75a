/*
 * Shows a web page inside the app, taking its URL from the data of the starting intent, and hands
 * any link that is not http or https, or that names the Google Play web store, to an outside app.
 * onCreate wires the view's close and retry taps, installs the web clients and loads the URL, or
 * finishes at once when no URL came in. The web client callbacks keep two flags, isLoading and
 * isErrorOccurred, which decide whether the view shows the spinner, the error message or the page.
 * Back presses walk the web history before leaving the screen.
 */
package com.nordenor.android.sdk.inapp.landing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdClientInAppLandingActivity extends Activity {

    private static final String TAG = AdClientInAppLandingActivity.class.getSimpleName();
    private static final String HTTP_GOOGLE_PLAY_PREFIX = "https://play.google.com/store/apps/";
    @SuppressWarnings("SpellCheckingInspection")
    private static final String MARKET_GOOGLE_PLAY_PREFIX = "market://";

    private String rootUrl;

    private AdClientInAppLandingView adClientInAppLandingView;

    /**
     * Set by onReceivedError and cleared only by a retry tap or a back navigation, so the
     * onPageFinished that follows a failed load still shows the error instead of a blank page.
     */
    private boolean isErrorOccurred = false;
    /**
     * True from onPageStarted until onPageFinished or onReceivedError; onBackPressed reads it to
     * stop a running load before going back.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        adClientInAppLandingView = new AdClientInAppLandingView(this);
        setContentView(adClientInAppLandingView);

        adClientInAppLandingView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adClientInAppLandingView.setReloadContentListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adClientInAppLandingView.webView != null) {
                    // The flag is cleared before reloading so a successful retry ends in
                    // showWebContent; a new failure sets it again in onReceivedError.
                    isErrorOccurred = false;
                    adClientInAppLandingView.webView.reload();
                }
            }
        });

        // The clients are installed before loadUrl so the first load already reports to them.
        adClientInAppLandingView.webView.setWebViewClient(new AdClientLandingWebViewClient());
        adClientInAppLandingView.webView.setWebChromeClient(new AdClientLandingChromeWebViewClient());

        Intent intent = getIntent();

        // Without a data URI there is nothing to show, so the screen closes right away.
        if (intent != null && intent.getData() != null) {
            rootUrl = intent.getData().toString();
            adClientInAppLandingView.webView.loadUrl(rootUrl);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (adClientInAppLandingView.webView != null && adClientInAppLandingView.webView.canGoBack()) {
            // A running load is stopped and its flag reset before stepping back in history.
            if (isLoading) {
                adClientInAppLandingView.webView.stopLoading();
                isLoading = false;
            }
            // A leftover error flag would make the earlier page finish on the error screen.
            isErrorOccurred = false;
            adClientInAppLandingView.webView.goBack();
        } else {
            // With no web history left, the default back handling finishes the activity.
            super.onBackPressed();
        }
    }

    private class AdClientLandingWebViewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d(TAG, "shouldOverrideUrlLoading: " + url);

            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                startActivityForNonHttpHost(url);
                return true;
            } else if (url.contains(HTTP_GOOGLE_PLAY_PREFIX)) {
                startActivityForNonHttpHost(url.replaceAll(HTTP_GOOGLE_PLAY_PREFIX, MARKET_GOOGLE_PLAY_PREFIX));
                return true;
            }
            // All other http and https URLs load inside the WebView.
            return false;
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Runs for every page start, redirects included, so each new load brings the spinner
            // back.
            isLoading = true;
            adClientInAppLandingView.showLoading();
            Log.d(TAG, "onPageStarted: " + url);
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isLoading = false;
            // onPageFinished also arrives after a failed load, so the flag, not this callback,
            // decides between the page and the error.
            if (!isErrorOccurred) {
                adClientInAppLandingView.showWebContent();
            } else {
                adClientInAppLandingView.showError();
            }
            Log.d(TAG, "onPageFinished: " + (isErrorOccurred ? "[-]" : "[+]") + url);
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isLoading = false;
            // The error shows at once and stays shown through the onPageFinished that follows.
            isErrorOccurred = true;
            adClientInAppLandingView.showError();
            Log.d(TAG, "onReceivedError: [" + errorCode + " " + description + " " + failingUrl);
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class AdClientLandingChromeWebViewClient extends WebChromeClient {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            super.getVisitedHistory(callback);
        }
    }

    /**
     * Closes this screen after starting the external handler. The screen stays when no installed
     * app can handle the URI.
     */
    private void startActivityForNonHttpHost(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
            // The screen closes only after the start call returns. Because
            // shouldOverrideUrlLoading already returned true, the WebView stays on its current
            // page when no app is found. Only ActivityNotFoundException is caught; any other
            // exception from startActivity propagates.
            finish();
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app to open " + url);
        }
    }

}
