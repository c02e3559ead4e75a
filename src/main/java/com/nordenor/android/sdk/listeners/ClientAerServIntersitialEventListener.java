/*
 * Adapts AerServ interstitial events to the shared AbstractListener reports for one ad client
 * view. Each event is handed to the activity's UI thread before it is examined. Because of this,
 * the isLoaded flag is only read and written on that thread. The flag lets one AD_LOADED be
 * reported as received until AD_COMPLETED or AD_DISMISSED clears it, so repeated load events do
 * not report twice.
 */
package com.nordenor.android.sdk.listeners;

import android.app.Activity;
import android.util.Log;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;

import java.util.List;

public class ClientAerServIntersitialEventListener extends AbstractListener implements AerServEventListener {

    private final AbstractAdClientView adClientView;
    private final Activity activity;
    private AerServInterstitial mInterstitial;
    /**
     * Set by the first AD_LOADED and cleared by AD_COMPLETED or AD_DISMISSED; while it is set,
     * further AD_LOADED events report nothing.
     */
    private boolean isLoaded = false;
    
    public ClientAerServIntersitialEventListener(Activity activity, AbstractAdClientView adClientView) {
        super(AdNetwork.AER_SERV);
        this.activity = activity;
        this.adClientView = adClientView;
    }

    public void setInterstitial(AerServInterstitial interstitial) {
        this.mInterstitial = interstitial;
    }

    @Override
    public void onAerServEvent(final AerServEvent event, final List<Object> args) {
        // All handling runs inside this Runnable on the UI thread, so the callbacks and the
        // isLoaded flag are used from a single thread.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                
                Log.d("AdClientSDK", "AerServEvent event : " + event);
                switch (event) {

                // PRELOAD_READY marks the view loaded, while the separate AD_LOADED case reports
                // the ad as received.
                case PRELOAD_READY:
                    onLoadedAd(adClientView, true);
                    break;
                case AD_LOADED:
                    if (!isLoaded) {
                        onReceivedAd(adClientView);
                        isLoaded = true;
                    }
                    break;
                case AD_COMPLETED:
                    isLoaded = false;
                    break;
                case AD_CLICKED:
                    onShowAdScreen(adClientView);
                    break;
                case AD_FAILED:
                    // The failure message is the args list's text with "AerServ:" in front, for
                    // example "AerServ:[...]".
                    onFailedToReceiveAd(adClientView, "AerServ:" + args.toString());
                    break;
                case AD_DISMISSED:
                    isLoaded = false;
                    break;
                default:
                	break;
                }
            }
        });
    }
}
