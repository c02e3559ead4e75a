/*
 * Turns BrightRoll AdDelegate callbacks into AbstractListener reports for one ad client view, and
 * gives the SDK the activity it asks for. A fetch marks the ad loaded, an impression counts as
 * received and a click as showing the ad screen. On a failed fetch, the server's response text
 * becomes the failure message; it is read from the ad through reflection, and it is null if it
 * cannot be read.
 */
package com.nordenor.android.sdk.listeners;

import android.app.Activity;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.brightroll.androidsdk.Ad;
import com.brightroll.androidsdk.AdDelegate;
import com.brightroll.androidsdk.AsyncHttpRequest;

import java.lang.reflect.Field;

public class ClientBrightRollListener extends AbstractListener implements AdDelegate {
    
    private final Activity activity;
    private final AbstractAdClientView adClientView;

    public ClientBrightRollListener(Activity activity, AbstractAdClientView adClientView) {
        super(AdNetwork.BRIGHT_ROLL);
        this.activity = activity;
        this.adClientView = adClientView;
    }

    @Override
    public void adFetched(Ad ad) {
        onLoadedAd(adClientView, true);
    }

    @Override
    public void adFetchFailed(Ad ad) {
        // Marks the ad not loaded before reporting the failure together with the response text.
        onLoadedAd(adClientView, false);
        onFailedToReceiveAd(adClientView, getResponseContent(ad));
    }
    
    @Override
    public void adDismissed(Ad ad) {}
    
    @Override
    public Activity getAdActivity() {
        return activity;
    }


    @Override
    public void adDidClick() {
        onShowAdScreen(adClientView);
    }

    @Override
    public void adDidCompletion() {}

    @Override
    public void adDidFirstQuartile() {}

    /**
     * The ad is reported as received at impression time, not when it is fetched.
     */
    @Override
    public void adDidImpression() {
        onReceivedAd(adClientView);
    }

    @Override
    public void adDidMidpoint() {}

    @Override
    public void adDidThirdQuartile() {}
    
    
    
    
    
    // Reads the private "request" field of the ad to get the server response text
    private static String getResponseContent(Ad ad) {
        try {
            // getDeclaredField looks only at fields declared by the ad's runtime class itself, so
            // a field declared only in a superclass throws here and the method returns null.
            final Field requestField = ad.getClass().getDeclaredField("request");
            requestField.setAccessible(true);
            final AsyncHttpRequest request = (AsyncHttpRequest) requestField.get(ad);
            return request.getResponseContent();
        } catch (Exception e) {
            // ignore
        }
        // Reached after any exception, including a missing field or a null request object.
        return null;
    }
}
