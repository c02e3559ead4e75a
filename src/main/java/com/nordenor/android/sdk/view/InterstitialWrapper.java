/*
 * Holds an interstitial of any type and exposes it to AbstractWrapper as a WebView only when it is
 * one, otherwise null; showAd does nothing.
 */
package com.nordenor.android.sdk.view;

import android.webkit.WebView;

public class InterstitialWrapper extends AbstractWrapper {

    private final Object interstitial;

    public InterstitialWrapper(Object interstitial) {
        this.interstitial = interstitial;
    }

    public Object getInterstitial() {
        return interstitial;
    }

    @Override
    protected WebView getWebView() {
        return interstitial instanceof WebView ? (WebView) interstitial : null;
    }

    public void showAd() {
    }
}
