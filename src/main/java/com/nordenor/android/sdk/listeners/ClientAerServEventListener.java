package com.nordenor.android.sdk.listeners;

import android.app.Activity;
import android.util.Log;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;

import java.util.List;

/**
 * Bridges AerServ banner events to the ad client view. Every event is handled on the activity's
 * UI thread.
 */
public class ClientAerServEventListener extends AbstractListener implements AerServEventListener {

    private final AbstractAdClientView adClientView;
    private final Activity activity;
    private final AerServBanner banner;

    public ClientAerServEventListener(Activity activity, AbstractAdClientView adClientView, AerServBanner banner) {
        super(AdNetwork.AER_SERV);
        this.activity = activity;
        this.adClientView = adClientView;
        this.banner = banner;
    }

    @Override
    public void onAerServEvent(final AerServEvent event, final List<Object> args) {
        activity.runOnUiThread(new Runnable() {

            public void run() {

                Log.d("AdClientSDK", "AerServEvent event : " + event);
                switch (event) {

                case PRELOAD_READY:
                    // The banner is configured to preload, so it is shown once ready. Receipt is
                    // reported on the AD_LOADED that follows.
                    banner.show();
                    break;
                case AD_LOADED:
                    onReceivedAd(adClientView);
                    break;
                case AD_CLICKED:
                    onShowAdScreen(adClientView);
                    break;
                case AD_FAILED:
                    onFailedToReceiveAd(adClientView, "AerServ:" + args.toString());
                    break;
                default:
                    break;
                }
            }
        });
    }
}
