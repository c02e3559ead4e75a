/*
 * Pauses and resumes a WebView, doing nothing when the view is null or the device runs below API
 * 11, and otherwise delegating to WebViewHoneycombHelper.
 */
package com.nordenor.android.sdk.view;

import android.os.Build;
import android.webkit.WebView;

public class WebViewLifeCycleHelper {

    private final WebView webView;

    public WebViewLifeCycleHelper(WebView webView) {
        this.webView = webView;
    }

    public void onPause() {
        if (webView == null) {
            return;
        }
        // The check keeps the API 11 calls off older devices; a fresh helper is built on each
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WebViewHoneycombHelper(webView).onPause();
        }
    }

    public void onResume(){
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new WebViewHoneycombHelper(webView).onResume();
        }
    }

}
