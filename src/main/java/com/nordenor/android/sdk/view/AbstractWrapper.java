package com.nordenor.android.sdk.view;

import android.webkit.WebView;

/**
 * What the ad view holds of a network's ad: it passes its own pause, resume and destroy on. By
 * default pause and resume reach the ad's web view, if it has one.
 */
public abstract class AbstractWrapper {

    protected WebView getWebView() {
        return null;
    }

    public void pause() {
        new WebViewLifeCycleHelper(getWebView()).onPause();
    }

    public void resume() {
        new WebViewLifeCycleHelper(getWebView()).onResume();
    }

    public void destroy() {
    }
}
