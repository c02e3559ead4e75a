package com.nordenor.android.sdk.view.mraid;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.nordenor.android.sdk.view.AdClientView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object mraid.js calls as window.adServerMRAIDbridge. The calls arrive on a WebView thread,
 * so the work on the view is posted to the main thread.
 */
public class AdServerMraidBridge {

    private final AdClientView adClientView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdServerExpansionMetrics adServerExpansionMetrics = new AdServerExpansionMetrics();

    public AdServerMraidBridge(AdClientView adClientView) {
        this.adClientView = adClientView;
    }

    public AdServerExpansionMetrics getAdServerExpansionMetrics() {
        return adServerExpansionMetrics;
    }

    @JavascriptInterface
    public void expand() {
        expand(null);
    }

    /**
     * With a URL, the expanded view loads it; without one, the creative itself is expanded.
     */
    @JavascriptInterface
    public void expand(final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adClientView.resize(url);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adClientView.close();
            }
        });
    }

    @JavascriptInterface
    public void useCustomClose(boolean useCustomClose) {
        adServerExpansionMetrics.useCustomClose = useCustomClose;
    }

    /**
     * Takes the expand properties as JSON, e.g. {"x":0,"y":0,"isModal":false,"useCustomClose":true}.
     */
    @JavascriptInterface
    public void setExpandProperties(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            adServerExpansionMetrics.x = json.optInt("x");
            adServerExpansionMetrics.y = json.optInt("y");
            adServerExpansionMetrics.isModal = json.optBoolean("isModal");
            adServerExpansionMetrics.useCustomClose = json.optBoolean("useCustomClose");
        } catch (JSONException e) {
            Log.e("AdClientSDK", "Invalid expand properties: " + properties, e);
        }
    }
}
