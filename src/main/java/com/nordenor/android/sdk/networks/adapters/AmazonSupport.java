/*
 * Supplies banner and interstitial ads from the Amazon ads library, mapping SDK formats to Amazon
 * sizes through a static table. Banner wrappers are pooled per parent view and rebuilt only when
 * the key, format or testing flag differ from the pooled one; otherwise the same AdLayout loads a
 * new ad. Before every request, initialize pushes the app key and, only when they change, the
 * logging and testing flags, whose last values are kept in static fields. Geo-location targeting
 * is enabled only when the parent view has a location watcher with providers.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;

import com.nordenor.android.sdk.listeners.ClientAmazonAdListener;
import com.nordenor.android.sdk.location.LocationWatcher;
import com.nordenor.android.sdk.synchronization.AdClientSynchronizationListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AmazonSupport extends AbstractAdNetworkSupport {
    /**
     * A format absent from this map gives a null size; 468x60 and 120x600 map to SIZE_AUTO.
     */
    private static final Map<AdType, AdSize> mappings = new ConcurrentHashMap<AdType, AdSize>();

    static {
	mappings.put(AdType.BANNER_320X50, AdSize.SIZE_320x50);
	mappings.put(AdType.BANNER_300X250, AdSize.SIZE_300x250);
	// Formats without a fixed Amazon size are mapped to AUTO and
	// get explicit layout params when the view is created
	mappings.put(AdType.BANNER_468X60, AdSize.SIZE_AUTO);
	mappings.put(AdType.BANNER_728X90, AdSize.SIZE_728x90);
	mappings.put(AdType.BANNER_120X600, AdSize.SIZE_AUTO);
    }

    private final String appKey;
    private final boolean testing;

    /**
     * These are static, so all instances share them; both start false, so the first request with
     * logging or testing off makes no enable call.
     */
    private static boolean lastLogging;
    private static boolean lastTesting;

    public AmazonSupport(JSONObject jsonObject) throws JSONException {
	super();
	this.appKey = getAdNetworkParameter(jsonObject, AdvertisingNetworkParameter.APP_KEY);
	// Testing is on when AD_NETWORK equals ":testing" or the SDK-wide test mode is set.
	this.testing = getAdNetworkParameters(jsonObject).optString("AD_NETWORK", "").equals(":testing") || AbstractAdClientView.isTestMode();
    }

    @Override
    public ViewWrapper getProvidedView(Context context, final AdType format, AbstractAdClientView parentView,
	    boolean dueToVisibilityChange) {
	initialize(context);
	AmazonViewWrapper result = parentView.getViewWrapperFromPool(AmazonViewWrapper.class);
	// Reuse requires the key, format and testing flag to all match; for example, a pooled 320x50
	// wrapper requested as 300x250 is replaced, and the new wrapper overwrites the pool entry.
	if (result == null || !result.appKey.equals(appKey) || result.adType != format || result.testing != testing) {
	    final AdSize adSize = mappings.get(format);
	    AdLayout adLayout = new AdLayout((Activity) context, adSize);
	    // SIZE_AUTO carries no fixed size here, so the view gets the format's pixel size for
	    // parentView; fixed sizes wrap their content instead.
	    if (adSize == AdSize.SIZE_AUTO) {
		adLayout.setLayoutParams(new ViewGroup.LayoutParams(format.getPxWidth(parentView), format.getPxHeight(parentView)));
	    } else {
		adLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    }
	    // lastLogging is read after initialize has updated it, so the listener sees the current
	    // debuggable state.
	    adLayout.setListener(new ClientAmazonAdListener(parentView, lastLogging));
	    adLayout.setOnTouchListener(new AdClientSynchronizationListener(parentView));
	    result = new AmazonViewWrapper(adLayout, appKey, format, testing);
	    parentView.putViewWrapperToPool(AmazonViewWrapper.class, result);
	}
	// Runs for both a reused and a new wrapper, so each call starts a fresh load.
	result.getView().loadAd(getAdTargetingOptions(parentView));
	return result;
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView parentView) {
	initialize(context);
	final InterstitialAd interstitialAd = new InterstitialAd((Activity) context);
	interstitialAd.setListener(new ClientAmazonAdListener(parentView, lastLogging));
	interstitialAd.loadAd(getAdTargetingOptions(parentView));
	// The interstitial is already loading when returned; showAd forwards to the Amazon object.
	return new InterstitialWrapper(interstitialAd) {
	    @Override
	    public void showAd() {
		interstitialAd.showAd();
	    }
	};
    }

    private void initialize(Context context) {
	AdRegistration.setAppKey(appKey);
	boolean logging = isLogging(context);
	// Comparing against the static value means enableLogging is called only when the debuggable
	// flag changes between requests.
	if (logging != lastLogging) {
	    lastLogging = logging;
	    AdRegistration.enableLogging(logging);
	}
	if (testing != lastTesting) {
	    lastTesting = testing;
	    AdRegistration.enableTesting(testing);
	}
    }

    private static boolean isLogging(Context context) {
	int flags = context.getApplicationInfo().flags;
	// True when the application is marked debuggable.
	return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static AdTargetingOptions getAdTargetingOptions(AbstractAdClientView parentView) {
	AdTargetingOptions adTargetingOptions = new AdTargetingOptions();
	adTargetingOptions.enableGeoLocation(isLocationEnabled(parentView));
	return adTargetingOptions;
    }

    private static boolean isLocationEnabled(AbstractAdClientView parentView) {
	LocationWatcher locationWatcher = parentView.getLocationWatcher();
	// A watcher whose provider map is empty counts as disabled.
	return (locationWatcher != null && !locationWatcher.getLocationProviderMap().isEmpty());
    }

    /**
     * Records the settings the AdLayout was built with so that getProvidedView can decide whether
     * to reuse it.
     */
    private static class AmazonViewWrapper extends ViewWrapper {

	public final String appKey;
	public final AdType adType;
	public final boolean testing;

	public AmazonViewWrapper(AdLayout view, String appKey, AdType adType, boolean testing) {
	    super(view);
	    this.appKey = appKey;
	    this.adType = adType;
	    this.testing = testing;
	}

	@Override
	public AdLayout getView() {
	    return (AdLayout) super.getView();
	}

	@Override
	public void destroy() {
	    getView().destroy();
	}

    }

}
