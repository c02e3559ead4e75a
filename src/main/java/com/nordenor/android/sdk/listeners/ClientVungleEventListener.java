/*
 * Bridges Vungle publisher callbacks to the AbstractListener callbacks, tagged with the VUNGLE
 * network and always run on the main thread through a shared Handler. Ad start reports a received
 * ad, and an unavailable ad reports a failure. Ad end reports a shown ad screen only when the call
 * to action was clicked. On end or unavailability, the VunglePub instance is detached from its
 * listeners, paused and handed back to a pool keyed by application id.
 */
package com.nordenor.android.sdk.listeners;

import android.os.Handler;
import android.os.Looper;

import com.nordenor.android.sdk.networks.adapters.VungleSupport;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class ClientVungleEventListener extends AbstractListener implements EventListener {

    /**
     * Static, so one main-looper Handler serves every instance; posting through it works from
     * whatever thread Vungle calls back on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AbstractAdClientView adClientView;
    private final String applicationId;
    private final VunglePub vunglePub;

    public ClientVungleEventListener(AbstractAdClientView adClientView, String applicationId, VunglePub vunglePub) {
        super(AdNetwork.VUNGLE);
        this.adClientView = adClientView;
        this.applicationId = applicationId;
        this.vunglePub = vunglePub;
    }

    public void onAdEnd(boolean wasCallToActionClicked) {
        // recycle is posted before the click callback, so on the main queue the instance is back
        // in the pool before onShowAdScreen runs.
        recycle();
        if (wasCallToActionClicked) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onShowAdScreen(adClientView);
                }
            });
        }
    }

    public void onAdStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onReceivedAd(adClientView);
            }
        });
    }

    /**
     * The reason text is ignored; every unavailability is reported the same way.
     */
    public void onAdUnavailable(String reason) {
        recycle();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailedToReceiveAd(adClientView);
            }
        });
    }

    public void onAdPlayableChanged(boolean isAdPlayable) {
    }

    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
    }

    private void recycle() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                vunglePub.clearEventListeners();
                vunglePub.onPause();
                // putIfAbsent keeps an instance already pooled under this application id, so a
                // second recycled instance for the same id is not stored.
                VungleSupport.vunglePubPool.putIfAbsent(applicationId, vunglePub);
            }
        });
    }
}
