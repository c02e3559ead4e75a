/*
 * Fetches an ad description from the ad server and shows what it names, either as its own HTML
 * creative or through a network adapter's banner or interstitial. launch builds the request URL
 * from the ParamParser settings, the test-mode switch, connection parameters, the device id and
 * the location, then runs the request on a background thread. The response comes back to the main
 * looper through redrawHandler, and onAdResponse chooses between the HTML path and the network
 * path. The view shares currentViewWrapper, interstitialWrapper and viewWrapperPool with the
 * adapters, and it destroys a banner wrapper only once neither the pool nor the screen still holds
 * it. setConfiguration must come before launch, and launch must have run once before a visibility
 * change can trigger a reload.
 */
package com.nordenor.android.sdk.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nordenor.android.sdk.Util;
import com.nordenor.android.sdk.listeners.AbstractListener;
import com.nordenor.android.sdk.listeners.AdClientListener;
import com.nordenor.android.sdk.location.LocationWatcher;
import com.nordenor.android.sdk.managers.DeviceIdFacade;
import com.nordenor.android.sdk.managers.HttpFacade;
import com.nordenor.android.sdk.networks.AdNetworkSupport;
import com.nordenor.android.sdk.statistics.Statistics;
import com.nordenor.android.sdk.statistics.TypeStatistic;
import com.nordenor.android.sdk.synchronization.AdClientSynchronizationListener;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.SynchronizationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad view's core: asks the ad server what to show, then shows the server's HTML creative or
 * has the named network's adapter load its banner or interstitial.
 */
public abstract class AbstractAdClientView extends WebView {

    /**
     * Keys of the server's JSON response; whether AD_NETWORK is present decides between the
     * network path and the HTML path.
     */
    private static final String JSON_AD_NETWORK = "AD_NETWORK";
    private static final String JSON_HTML = "HTML";
    private static final String JSON_DIRECT_FILE_DOWNLOAD = "DIRECT_FILE_DOWNLOAD";
    private static final String JSON_INSTALL_ACTION_SUB_ID = "INSTALL_ACTION_SUB_ID";
    private static final String JSON_IN_APP_URL_LANDING = "IN_APP_URL_LANDING";
    private static final String JSON_IN_APP_HTML_TARGET = "IN_APP_HTML_TARGET";

    /**
     * The web view's user agent, sent with every request of the SDK.
     */
    public static volatile String USER_AGENT;

    /**
     * Static, so it is shared by every view; it is volatile because getRequestUrl reads it on the
     * request thread.
     */
    private static volatile boolean testMode;

    private final AdClientWebViewClient webViewClient;
    private final LocationWatcher locationWatcher;
    private final RedrawHandler redrawHandler = new RedrawHandler();
    /**
     * The key is the wrapper's class, so the pool holds one wrapper per class; an adapter that
     * stores a second wrapper of the same class replaces the first.
     */
    private final Map<Class<?>, ViewWrapper> viewWrapperPool = new HashMap<Class<?>, ViewWrapper>();
    /**
     * Rebuilt on every response, with one list for each SynchronizationType.
     */
    private final Map<SynchronizationType, List<String>> syncUrls =
            new EnumMap<SynchronizationType, List<String>>(SynchronizationType.class);

    /**
     * Reports the server's own creatives, which come through no network.
     */
    private final AbstractListener htmlListener = new AbstractListener(null) {
    };

    /**
     * An empty parser lets the getters work before setConfiguration: getAdType yields
     * BANNER_320X50, and isInterstitial yields false because String.valueOf(null) is "null".
     */
    private ParamParser paramParser = new ParamParser(Collections.<String, Object>emptyMap());
    private AdClientListener adClientListener;
    private ViewWrapper currentViewWrapper;
    private InterstitialWrapper interstitialWrapper;
    private boolean interstitialReady;
    private boolean htmlAd;
    /**
     * Set just before an HTML load so that onPageFinished reports that load only once.
     */
    private boolean htmlLoading;
    /**
     * Stays false until the first load; onVisibilityChanged reloads only after that.
     */
    private boolean launched;
    private boolean inAppUrlLanding;
    private int lastVisibility = VISIBLE;

    public AbstractAdClientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the first view to be built fills this; later views keep its value.
        if (USER_AGENT == null) {
            USER_AGENT = getSettings().getUserAgentString();
        }
        locationWatcher = new LocationWatcher(context);
        webViewClient = new AdClientWebViewClient(this);
        setWebViewClient(webViewClient);
        setDownloadListener(webViewClient);
        setOnTouchListener(new AdClientSynchronizationListener(this));
        getSettings().setSupportMultipleWindows(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A creative's new window opens in a web view of its own, which hands its first
                // link to the browser, the in-app landing screen or the download.
                WebView newWebView = new WebView(view.getContext());
                // The flags are read when the window is created, so the new window uses the values
                // from the latest response.
                DestroyAndOpenBrowserWebViewClient client = new DestroyAndOpenBrowserWebViewClient(newWebView,
                        inAppUrlLanding, webViewClient.isDirectFileDownload(), webViewClient.getInstallActionSubId());
                newWebView.setWebViewClient(client);
                newWebView.setDownloadListener(client);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * One switch for all views: their requests and the networks ask for test ads.
     */
    public static void setTestMode(boolean testMode) {
        AbstractAdClientView.testMode = testMode;
    }

    /**
     * The host's settings: the {@link ParamsType} ones (at least AD_SERVER_URL and APP_KEY, with
     * AD_TYPE or INTERSTITIAL) and any custom ones for the networks.
     */
    public void setConfiguration(Map<String, ?> settings) {
        // Replaces every earlier setting rather than merging; the next request reads the new
        // parser.
        paramParser = new ParamParser(settings);
    }

    public ParamParser getParamParser() {
        return paramParser;
    }

    public void setAdClientListener(AdClientListener adClientListener) {
        this.adClientListener = adClientListener;
    }

    public AdClientListener getAdClientListener() {
        return adClientListener;
    }

    public LocationWatcher getLocationWatcher() {
        return locationWatcher;
    }

    public AdType getAdType() {
        Object adType = paramParser.getParamsMap().get(ParamsType.AD_TYPE);
        // The value's string must be an exact constant name such as "BANNER_300X250"; any other
        // text makes valueOf throw IllegalArgumentException.
        return adType == null ? AdType.BANNER_320X50 : AdType.valueOf(String.valueOf(adType));
    }

    public boolean isInterstitial() {
        // True only if the value's string is "true" in any case, e.g. Boolean.TRUE or "TRUE"; a
        // missing value counts as false.
        return Boolean.parseBoolean(String.valueOf(paramParser.getParamsMap().get(ParamsType.INTERSTITIAL)));
    }

    public Object getInterstitialAd() {
        return interstitialWrapper == null ? null : interstitialWrapper.getInterstitial();
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public void setInterstitialReady(boolean interstitialReady) {
        this.interstitialReady = interstitialReady;
    }

    /**
     * Shows the loaded interstitial.
     */
    public void showInterstitial() {
        // Does nothing until an interstitial has been loaded.
        if (interstitialWrapper != null) {
            Util.hideKeyboard(this);
            interstitialWrapper.showAd();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewWrapper> T getViewWrapperFromPool(Class<T> type) {
        // The cast holds because putViewWrapperToPool stores a T only under its own Class<T>.
        return (T) viewWrapperPool.get(type);
    }

    public <T extends ViewWrapper> void putViewWrapperToPool(Class<T> type, T viewWrapper) {
        ViewWrapper previous = viewWrapperPool.put(type, viewWrapper);
        // The replaced wrapper is kept while it is still on screen; setViewWrapper destroys it
        // later, once it is replaced there and no longer in the pool.
        if (previous != null && previous != viewWrapper && previous != currentViewWrapper) {
            previous.destroy();
        }
    }

    public List<String> getSyncUrls(SynchronizationType type) {
        List<String> urls = syncUrls.get(type);
        // Before the first response this returns an empty list rather than null.
        return urls == null ? Collections.<String>emptyList() : urls;
    }

    public RedrawHandler getRedrawHandler() {
        return redrawHandler;
    }

    /**
     * Asks the ad server for a new ad.
     */
    public void launch() {
        load(false);
    }

    /**
     * The html creative, put into the page with the MRAID script.
     */
    public abstract void loadHtmlData(String htmlData);

    /**
     * Shows the view full screen, as an MRAID expand does.
     */
    public abstract void resize();

    private void load(final boolean dueToVisibilityChange) {
        // Set before the thread starts, so a visibility change during the request can already
        // reload.
        launched = true;
        // Location watching starts with the first load, and destroy stops it.
        if (!locationWatcher.isWatching()) {
            locationWatcher.watch();
        }
        // Counted before the request, so failed requests are counted too.
        Statistics.sendAdRequestStatistic(getContext(), TypeStatistic.STATISTIC_AD_REQUEST);
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The device id is looked up here: the advertising id cannot be had on the main
                // thread.
                String url = getRequestUrl(context);
                final String response;
                try {
                    Log.d("AdClientSDK", "Requesting ad: " + url);
                    // Any failure here, network or otherwise, is reported as ERROR_007, and the
                    // response is never parsed.
                    response = HttpFacade.execute(context, new HttpGet(url));
                } catch (Exception e) {
                    onError(TypeStatistic.STATISTIC_ERROR_007, e);
                    return;
                }
                // The response is handled on the main looper, because the view and its children
                // can only be changed there.
                redrawHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAdResponse(response, dueToVisibilityChange);
                    }
                });
            }
        }).start();
    }

    private String getRequestUrl(Context context) {
        Map<ParamsType, Object> params = paramParser.getParamsMap();
        StringBuilder url = new StringBuilder(Util.getBaseUrl(params.get(ParamsType.AD_SERVER_URL), true));
        // Each setting that has a url field is appended as field=value&, in HashMap order. For
        // example, {APP_KEY: "k", AD_TYPE: "BANNER_300X250"} gives
        // app_key=k&ad_type=BANNER_300X250&test_mode=false.
        for (Map.Entry<ParamsType, Object> param : params.entrySet()) {
            // test_mode is sent once, from the switch that setTestMode sets
            if (param.getKey().getUrlField() != null && param.getKey() != ParamsType.TEST_MODE) {
                url.append(param.getKey().getUrlField()).append('=')
                        .append(Util.urlEncode(String.valueOf(param.getValue()))).append('&');
            }
        }
        // test_mode is written last with no trailing '&', so every later addition starts with its
        // own separator, as the connection parameters do.
        url.append(ParamsType.TEST_MODE.getUrlField()).append('=').append(isTestMode());
        String connectionParams = Util.getConnectionParamsIfOnline(context);
        if (connectionParams != null) {
            url.append('&').append(connectionParams);
        }
        DeviceIdFacade.appendDeviceIdToUrl(context, url);
        url.append(locationWatcher.getCoordsAsUrl());
        return url.toString();
    }

    private void onAdResponse(String response, boolean dueToVisibilityChange) {
        JSONObject json = Util.testJSON(response);
        // A response that is not JSON is reported as ERROR_004 with the raw text in the message.
        if (json == null) {
            onError(TypeStatistic.STATISTIC_ERROR_004, new JSONException("Not JSON: " + response));
            return;
        }
        if (json.has(Util.DEBUG_MESSAGE)) {
            Log.d("AdClientSDK", "Server says: " + json.optString(Util.DEBUG_MESSAGE));
        }
        // These flags govern the clicks that follow and any new window that onCreateWindow opens.
        inAppUrlLanding = json.optBoolean(JSON_IN_APP_URL_LANDING);
        webViewClient.setInAppUrlLanding(inAppUrlLanding);
        webViewClient.setInAppHtmlTarget(json.optBoolean(JSON_IN_APP_HTML_TARGET));
        webViewClient.setDirectFileDownload(json.optBoolean(JSON_DIRECT_FILE_DOWNLOAD),
                json.optString(JSON_INSTALL_ACTION_SUB_ID, null));
        // Every type is replaced on each response, so the previous ad's URLs are dropped; a
        // missing array leaves an empty list.
        for (SynchronizationType type : SynchronizationType.values()) {
            List<String> urls = new ArrayList<String>();
            JSONArray array = json.optJSONArray(type.name());
            for (int i = 0; array != null && i < array.length(); i++) {
                urls.add(array.optString(i));
            }
            syncUrls.put(type, urls);
        }
        // Reset for each new ad; the view itself only ever clears it, and it becomes true only
        // through setInterstitialReady.
        interstitialReady = false;
        htmlAd = !json.has(JSON_AD_NETWORK);
        if (htmlAd) {
            showHtmlAd(json);
        } else {
            showNetworkAd(json, dueToVisibilityChange);
        }
    }

    private void showNetworkAd(JSONObject json, boolean dueToVisibilityChange) {
        AdNetworkSupport support;
        try {
            // An unknown network name makes valueOf throw IllegalArgumentException, which is
            // reported as ERROR_004.
            AdNetwork adNetwork = AdNetwork.valueOf(json.getString(JSON_AD_NETWORK));
            // A network that needs a newer Android version is reported as ERROR_002 and never
            // loaded.
            if (Build.VERSION.SDK_INT < adNetwork.getApiLevel()) {
                onError(TypeStatistic.STATISTIC_ERROR_002,
                        new IllegalStateException(adNetwork + " needs API level " + adNetwork.getApiLevel()));
                return;
            }
            support = adNetwork.getSupport(json);
        } catch (LinkageError e) {
            onError(TypeStatistic.STATISTIC_ERROR_001, e);
            return;
        } catch (Exception e) {
            onError(TypeStatistic.STATISTIC_ERROR_004, e);
            return;
        }
        try {
            if (isInterstitial()) {
                InterstitialWrapper wrapper = support.loadInterstitial(getContext(), this);
                // An adapter that returns null is reported as ERROR_002 instead of leaving an
                // empty wrapper in place.
                if (wrapper == null) {
                    onError(TypeStatistic.STATISTIC_ERROR_002, new IllegalStateException("No interstitial"));
                    return;
                }
                setInterstitialWrapper(wrapper);
            } else {
                ViewWrapper wrapper = support.loadAd(this, dueToVisibilityChange);
                if (wrapper == null) {
                    onError(TypeStatistic.STATISTIC_ERROR_002, new IllegalStateException("No view"));
                    return;
                }
                setViewWrapper(wrapper);
            }
        } catch (LinkageError e) {
            onError(TypeStatistic.STATISTIC_ERROR_001, e);
        } catch (Exception e) {
            onError(TypeStatistic.STATISTIC_ERROR_005, e);
        }
    }

    private void showHtmlAd(JSONObject json) {
        try {
            // Clears any network banner first, so the HTML creative is not drawn under it.
            setViewWrapper(null);
            // The height is the full screen height for an interstitial, or the ad type's pixel
            // height for a banner; for example, BANNER_300X250 at density 2.0 gives 250 * 2.0 =
            // 500 px.
            String html = Util.boilerplateHtmlData(json.getString(JSON_HTML), !Util.isDpiOptimized(json),
                    isInterstitial() ? getResources().getDisplayMetrics().heightPixels : getAdType().getPxHeight(this),
                    getResources().getDisplayMetrics().density, null);
            if (isInterstitial()) {
                // unseen in the host's layout until shown
                setVisibility(GONE);
                setInterstitialWrapper(new InterstitialWrapper(this) {
                    @Override
                    public void showAd() {
                        setVisibility(VISIBLE);
                        // showAd makes the view visible and then expands it to full screen through
                        // the subclass's resize.
                        resize();
                    }
                });
            }
            // Set before the load starts, so the onPageFinished of this page is the one that
            // reports the ad.
            htmlLoading = true;
            loadHtmlData(html);
        } catch (Exception e) {
            onError(TypeStatistic.STATISTIC_ERROR_003, e);
        }
    }

    /**
     * The new banner takes the place of the previous ad, which is destroyed unless the pool keeps
     * it.
     */
    private void setViewWrapper(ViewWrapper wrapper) {
        ViewWrapper previous = currentViewWrapper;
        // currentViewWrapper is swapped before the old view is removed, so getWrappers never
        // returns the outgoing wrapper.
        currentViewWrapper = wrapper;
        if (previous != null && previous != wrapper) {
            try {
                removeView(previous.getView());
                // A pooled wrapper stays alive so the adapter can reuse it; only wrappers that are
                // not pooled are destroyed.
                if (!viewWrapperPool.containsValue(previous)) {
                    previous.destroy();
                }
            } catch (Exception e) {
                // A failure to remove or destroy the old view is reported as ERROR_008, and the
                // new view is still attached.
                onError(TypeStatistic.STATISTIC_ERROR_008, e);
            }
        }
        // The parent check skips a reused pooled view that is already a child of this view, since
        // adding a view that has a parent throws.
        if (wrapper != null && !wrapper.keepAttached() && wrapper.getView().getParent() != this) {
            addView(wrapper.getView());
        }
    }

    private void setInterstitialWrapper(InterstitialWrapper wrapper) {
        // Each new interstitial destroys the one it replaces, unless it is the same wrapper.
        if (interstitialWrapper != null && interstitialWrapper != wrapper) {
            interstitialWrapper.destroy();
        }
        interstitialWrapper = wrapper;
    }

    /**
     * Reports a failed step to the tracker and the host.
     */
    private void onError(final TypeStatistic error, Throwable cause) {
        Log.e("AdClientSDK", error.getDescription(), cause);
        // String.valueOf turns a null message into "null" instead of failing.
        Statistics.sendEventRequestStatistic(getContext(), error, String.valueOf(cause.getMessage()));
        // onError also runs on the request thread, so the host's listener is called through the
        // main looper.
        redrawHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adClientListener != null) {
                    adClientListener.onFailedToReceiveAd(AbstractAdClientView.this);
                }
            }
        });
    }

    /**
     * Tells the creative's script of an error.
     */
    public void sendJSErrorMessage(String message) {
        Util.evalJsCode("mraid.fireErrorEvent(" + JSONObject.quote(message) + ", 'webview');", this);
    }

    /**
     * A touch on the view ends: on the server's own creative that is its click, which is reported
     * as a network's is; the networks report their own clicks, so their touches only call the
     * click URLs.
     */
    public void onTouchUp() {
        // Which path applies is decided by the latest response.
        if (htmlAd) {
            htmlListener.onShowAdScreen(this);
        } else {
            AbstractListener.startClickSync(this);
        }
    }

    /**
     * A loaded html creative counts as received, and an interstitial one as ready.
     */
    protected void onPageFinished() {
        // onPageFinished runs for every page load; the flag makes only the first one after
        // loadHtmlData count as a received ad.
        if (htmlLoading) {
            htmlLoading = false;
            htmlListener.onReceivedAd(this);
            if (isInterstitial()) {
                htmlListener.onLoadedAd(this, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getWrappers leaves out an HTML interstitial, which is this view, because super.onPause
        // already covers it.
        for (AbstractWrapper wrapper : getWrappers()) {
            wrapper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (AbstractWrapper wrapper : getWrappers()) {
            wrapper.resume();
        }
    }

    @Override
    public void destroy() {
        // Pooled wrappers that are not the current ones are added once each, so every wrapper is
        // destroyed exactly once before the pool is cleared.
        List<AbstractWrapper> wrappers = getWrappers();
        for (ViewWrapper pooled : viewWrapperPool.values()) {
            if (!wrappers.contains(pooled)) {
                wrappers.add(pooled);
            }
        }
        for (AbstractWrapper wrapper : wrappers) {
            wrapper.destroy();
        }
        viewWrapperPool.clear();
        currentViewWrapper = null;
        interstitialWrapper = null;
        locationWatcher.unWatch();
        // The web view itself is destroyed last, after the children and the location watcher.
        super.destroy();
    }

    private List<AbstractWrapper> getWrappers() {
        List<AbstractWrapper> wrappers = new ArrayList<AbstractWrapper>();
        if (currentViewWrapper != null) {
            wrappers.add(currentViewWrapper);
        }
        // An HTML interstitial wraps this view itself, so listing it here would call this view's
        // own pause, resume or destroy again.
        if (interstitialWrapper != null && interstitialWrapper.getInterstitial() != this) {
            wrappers.add(interstitialWrapper);
        }
        return wrappers;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes to this view count, not changes to its ancestors.
        if (changedView == this) {
            // banners load anew when they turn visible again; an interstitial keeps its ready ad.
            // The view's own visibility: on attach, the argument is its new parent's.
            if (launched && !isInterstitial() && getVisibility() == VISIBLE && lastVisibility != VISIBLE) {
                load(true);
            }
            // Recorded on every change, even before launch, so the next comparison has the right
            // starting state.
            lastVisibility = getVisibility();
        }
    }

    /**
     * Runs the view's work on the main looper; flush redraws the view at once.
     */
    public class RedrawHandler extends Handler {

        RedrawHandler() {
            // Bound to the main looper, so a Runnable posted from the request thread runs on the
            // UI thread.
            super(Looper.getMainLooper());
        }

        public void flush() {
            // requestLayout re-measures the view, and invalidate makes it draw again at once.
            requestLayout();
            invalidate();
        }
    }
}
