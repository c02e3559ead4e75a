/*
 * Creates MASTAdView banners and interstitials for the site and zone ids in the JSON response,
 * both pointed at the same ad server address. The banner sizes its request and layout from the
 * AdType, attaches one ClientYOCDListener for downloads and activity events, and calls update to
 * load. The interstitial sets its layout through MASTUtil, attaches only the download handler, and
 * gives the wrapper its web view and a show call.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.MASTAdView.MASTAdView;
import com.nordenor.android.sdk.listeners.ClientYOCDListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class YOCSupport extends AbstractAdNetworkSupport {
	
	private static final String YOC_AD_SERVER_URL = "http://ads.mo.yoc-adserver.com/ad";
	
	private final int siteId;
	private final int zoneId;
	
	public YOCSupport(final JSONObject jsonResponse) throws JSONException {
		// Both ids must be decimal strings; otherwise Integer.parseInt throws
		// NumberFormatException from the constructor.
		this.siteId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.SITE_ID));
		this.zoneId = Integer.parseInt(getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.ZONE_ID));
	}

	@Override
	public ViewWrapper getProvidedView(final Context context, final AdType adType,
			final AbstractAdClientView adClientView, final boolean dueToVisibilityChange) {
		final MASTAdView adserverView = new MASTAdView(context, this.siteId, this.zoneId);
        adserverView.getAdRequest().setProperty("ad_server_url", YOC_AD_SERVER_URL);
        // The requested creative size and the view's layout size both come from adType. For
        // example, a 320x50 type sends size_x=320 and size_y=50 and lays the view out as 320 by
        // 50 dp.
        adserverView.getAdRequest().setProperty("size_x", adType.getWidth());
        adserverView.getAdRequest().setProperty("size_y", adType.getHeight());
        // getPxWidth and getPxHeight take the client view, so the pixel size depends on that view
        // and not on adType alone.
        adserverView.setLayoutParams(new ViewGroup.LayoutParams(adType.getPxWidth(adClientView), adType.getPxHeight(adClientView)));
        final ClientYOCDListener clientYOCDListener = new ClientYOCDListener(adClientView);
        adserverView.getAdDelegate().setAdDownloadHandler(clientYOCDListener);
        adserverView.getAdDelegate().setAdActivityEventHandler(clientYOCDListener);
        adserverView.setUpdateTime(0);
        // Handlers are attached before update so that the result of this load reaches the
        // listener.
        adserverView.update();
        return new ViewWrapper(adserverView);
	}

	@Override
	public InterstitialWrapper getProvidedInterstitial(final Context context,
			final AbstractAdClientView adClientView) {
		final MASTAdView result = new MASTAdView(context, this.siteId, this.zoneId);
		result.getAdRequest().setProperty("ad_server_url", YOC_AD_SERVER_URL);
		MASTUtil.setAdLayoutParams(context, result);
		result.getAdDelegate().setAdDownloadHandler(new ClientYOCDListener(adClientView));
		result.update();
		return new InterstitialWrapper(result) {
			
			@Override
			protected WebView getWebView() {
		        return result.getAdWebView();
			}

			@Override
			public void showAd() {
				result.showInterstitial(15);
			}

		};
	}

}
