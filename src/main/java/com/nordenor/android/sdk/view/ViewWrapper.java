package com.nordenor.android.sdk.view;

import android.view.View;
import android.webkit.WebView;

/**
 * A network's banner view, which the ad view shows in place of its previous ad.
 */
public class ViewWrapper extends AbstractWrapper {

    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * True when the adapter has attached the view itself, so the ad view does not add it.
     */
    public boolean keepAttached() {
        return false;
    }

    @Override
    protected WebView getWebView() {
        return view instanceof WebView ? (WebView) view : null;
    }
}
