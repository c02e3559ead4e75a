/*
 * Supplies AerServ banners and interstitials for a single placement id. Each call builds a new ad
 * object with preloading on, using the event listener from the client listener classes. The object
 * is then wrapped so the client's pause, resume, destroy and, for interstitials, show calls reach
 * it. Nothing is pooled, so every load creates a new banner or interstitial.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.app.Activity;
import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientAerServEventListener;
import com.nordenor.android.sdk.listeners.ClientAerServIntersitialEventListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServInterstitial;

import org.json.JSONException;
import org.json.JSONObject;

public class AerServSupport extends AbstractAdNetworkSupport {

    private String plc;

    public AerServSupport(JSONObject jsonResponse) throws JSONException {
        // The placement id is read once and shared by every banner and interstitial this instance
        // creates.
        this.plc = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.PLACEMENT_ID);
    }

    @Override
    public ViewWrapper getProvidedView(Context context, AdType adType, final AbstractAdClientView adClientView,
            boolean dueToVisibilityChange) {
        // A new banner on every call; the dueToVisibilityChange flag and adType are not used.
        final AerServBanner banner = new AerServBanner(context);
        // The listener receives the activity, the client view and the banner itself, so it can act
        // on this particular banner when events arrive.
        banner.configure(new AerServConfig(context, plc).setPreload(true).setEventListener(
                new ClientAerServEventListener((Activity) context, adClientView, banner)));
        return new ViewWrapper(banner) {

            @Override
            public void pause() {
                banner.pause();
            }

            @Override
            public void resume() {
                // Resume is mapped to play, and destroy to kill, on the banner.
                banner.play();
            }

            @Override
            public void destroy() {
                banner.kill();
            }
        };
    }

    @Override
    public InterstitialWrapper getProvidedInterstitial(Context context, final AbstractAdClientView adClientView) {
        ClientAerServIntersitialEventListener listener = new ClientAerServIntersitialEventListener((Activity) context,
                adClientView);
        AerServConfig config = new AerServConfig(context, plc).setPreload(true).setEventListener(listener);
        final AerServInterstitial interstitial = new AerServInterstitial(config);
        // The listener has to exist before the config that carries it, and the config before the
        // interstitial, so the interstitial is handed to the listener only after it has been
        // constructed.
        listener.setInterstitial(interstitial);
        return new InterstitialWrapper(interstitial) {

            @Override
            public void showAd() {
                interstitial.show();
            }

            @Override
            public void pause() {
                interstitial.pause();
            }

            @Override
            public void resume() {
                interstitial.play();
            }

            @Override
            public void destroy() {
                interstitial.kill();
            }
        };
    }
}
