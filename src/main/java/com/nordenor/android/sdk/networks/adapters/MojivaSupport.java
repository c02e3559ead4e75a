/*
 * Builds banner and interstitial ads from a MASTAdView, using numeric site and zone ids parsed
 * from the JSON response. Every request is pointed at the ad server URL held in MOJIVA_AD_URL. A
 * banner is sized in pixels from the client view's ad type, placed in a MojivaView container and
 * loaded at once. An interstitial gets its layout from MASTUtil, loads on creation and is shown on
 * request. A ClientMojivaListener for the client view receives the SDK's download events.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.MASTAdView.MASTAdView;
import com.nordenor.android.sdk.listeners.ClientMojivaListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.MojivaView;
import com.nordenor.android.sdk.view.ViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class MojivaSupport extends AbstractAdNetworkSupport {
    
    private final static String MOJIVA_AD_URL = "http://ads.mojiva.com/ad";

    private final int siteId;
    private final int zoneId;

    public MojivaSupport(JSONObject jsonResponse) throws JSONException {
        // Integer.parseInt throws NumberFormatException for non-numeric text, and that exception
        // is not covered by the declared JSONException.
        this.siteId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.SITE_ID));
        this.zoneId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.ZONE_ID));
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        MojivaView result = new MojivaView(context);
        MASTAdView adserverView = new MASTAdView(context, siteId, zoneId);
        adserverView.getAdRequest().setProperty("ad_server_url", MOJIVA_AD_URL);
        
        // The pixel size comes from the client view's own ad type, not from the adType argument,
        // which this method does not read.
        final int width = adClientView.getAdType().getPxWidth(adClientView);
        final int height = adClientView.getAdType().getPxHeight(adClientView);
        // The request and the layout use the same width and height, so the requested creative
        // matches the space the view occupies.
        adserverView.getAdRequest().setProperty("size_x", width);
        adserverView.getAdRequest().setProperty("size_y", height);
        adserverView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        
        ClientMojivaListener listener = new ClientMojivaListener(adClientView);
        // One listener serves both as the download handler and as the activity-event handler.
        adserverView.getAdDelegate().setAdDownloadHandler(listener);
        adserverView.getAdDelegate().setAdActivityEventHandler(listener);
        adserverView.setUpdateTime(0);
        result.addView(adserverView);
        // The load is started only after the listeners and sizes are set, so the request carries
        // them and its callbacks reach the listener.
        adserverView.update();
        
        return new ViewWrapper(result);
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        final MASTAdView result = new MASTAdView(context, siteId, zoneId);
        result.getAdRequest().setProperty("ad_server_url", MOJIVA_AD_URL);

        MASTUtil.setAdLayoutParams(context, result);
        // Only a download handler is set here, while the banner path also sets an activity-event
        // handler.
        result.getAdDelegate().setAdDownloadHandler(new ClientMojivaListener(adClientView));
        result.update();
        
        return new InterstitialWrapper(result) {
            @Override
            protected WebView getWebView() {
                // Hands the SDK's ad web view to the InterstitialWrapper base through its
                // getWebView hook.
                return result.getAdWebView();
            }

            @Override
            public void showAd() {
                result.showInterstitial(15);
            }
        };
    }
}
