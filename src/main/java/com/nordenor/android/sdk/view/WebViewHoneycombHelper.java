/*
 * Forwards pause and resume to WebView.onPause and onResume, which exist from API 11; callers
 * check the SDK level before using it.
 */
package com.nordenor.android.sdk.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewHoneycombHelper {

    private final WebView webView;

    public WebViewHoneycombHelper(WebView webView) {
        this.webView = webView;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }
}
