/*
 * Reacts to LiveRail VPAID events, matched by their type string, for one ad client view and its ad
 * view. A load reports received and starts the ad at once. A start makes the ad view visible and
 * reports the ad screen. An impression is reported, and an error is reported with "[LiveRail]: "
 * in front; other types are ignored.
 */
package com.nordenor.android.sdk.listeners;

import android.view.View;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.liverail.library.AdView;
import com.liverail.library.events.VPAIDAdErrorEvent;
import com.liverail.library.events.VPAIDEvent;
import com.liverail.library.events.VPAIDEventListener;

public class ClientLiveRailListener extends AbstractListener implements VPAIDEventListener {

    private final AbstractAdClientView adClientView;
    private final AdView adView;
    
    public ClientLiveRailListener(AbstractAdClientView adClientView, AdView adView) {
        super(AdNetwork.LIVE_RAIL);
        this.adClientView = adClientView;
        this.adView = adView;
    }

    @Override
    public void onEvent(VPAIDEvent event) {
        if (event.getType().equals("AdLoaded")) {
            onReceivedAd(adClientView);
            startAd();
        } else if (event.getType().equals("AdStarted")) {
            adView.setVisibility(View.VISIBLE);
            onShowAdScreen(adClientView);
        } else if (event.getType().equals("AdImpression")) {
            onImpression(adClientView);
        } else if (event.getType().equals("AdError")) {
            // The cast requires every event typed "AdError" to be a VPAIDAdErrorEvent; any other
            // class would throw ClassCastException here.
            final VPAIDAdErrorEvent errorEvent = (VPAIDAdErrorEvent) event;
            onFailedToReceiveAd(adClientView, "[LiveRail]: " + errorEvent.getMessage());
        }
    }
    
    /**
     * Does nothing when no ad view was given at construction.
     */
    private void startAd() {
        if (adView != null) {
            adView.startAd();
        }
    }
}
