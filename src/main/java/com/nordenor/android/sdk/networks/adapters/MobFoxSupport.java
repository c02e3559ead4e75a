/*
 * Adapts one ad SDK to the AbstractAdNetworkSupport contract, using a publisher id read from the
 * JSON response. Banners are built on each call, attached hidden to the client view, and wrapped
 * so that pause, resume and destroy go straight to the SDK view. Interstitials start loading as
 * soon as they are created and are shown only on request. Both kinds report SDK events through a
 * ClientMobFoxListener bound to the same client view.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.View;

import com.nordenor.android.sdk.listeners.ClientMobFoxListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.banner.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFoxSupport extends AbstractAdNetworkSupport {

    private final String publisherId;

    public MobFoxSupport(JSONObject jsonResponse) throws JSONException {
        // The id is read once here and shared by every banner and interstitial this instance
        // creates.
        this.publisherId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PUBLISHER_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, AbstractAdClientView adClientView,
                                       boolean dueToVisibilityChange) {
        final AdView adView = new AdView(context, "http://my.mobfox.com/request.php", publisherId,
                true, true);
        adView.setAdListener(new ClientMobFoxListener(adClientView));
        
        // The view is added as GONE, so it takes no space in the client view until other code
        // makes it visible.
        adView.setVisibility(View.GONE);
        adClientView.addView(adView);
        
        return new ViewWrapper(adView) {
            @Override
            public void pause() {
                adView.pause();
            };

            @Override
            public void resume() {
                adView.resume();
            }

            @Override
            public void destroy() {
                // Destroy maps to the SDK's release call, so the wrapper's owner must call destroy
                // to free the view.
                adView.release();
            }
        };
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, AbstractAdClientView adClientView) {
        final AdManager adManager = new AdManager(context, "http://my.mobfox.com/vrequest.php", publisherId, true);
        adManager.setListener(new ClientMobFoxListener(adClientView));
        // Loading starts here, before the wrapper is returned, so the ad can be ready by the time
        // showAd runs.
        adManager.requestAd();
        
        return new InterstitialWrapper(adManager) {
            @Override
            public void destroy() {
                adManager.release();
            }

            @Override
            public void showAd() {
                // If no ad has loaded yet, showAd does nothing and makes no SDK call.
                if (adManager.isAdLoaded()) {
                    adManager.showAd();
                }
            }
        };
    }
}
