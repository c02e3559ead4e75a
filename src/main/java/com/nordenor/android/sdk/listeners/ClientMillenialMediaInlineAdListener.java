package com.nordenor.android.sdk.listeners;

import android.util.Log;

import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.millennialmedia.InlineAd;

/**
 * Relays Millennial Media inline ad callbacks. Only success, failure and click reach the view;
 * resize, expand, collapse and leaving the app are only logged.
 */
public class ClientMillenialMediaInlineAdListener extends AbstractListener implements InlineAd.InlineListener {

    private final AbstractAdClientView adClientView;
    
    public ClientMillenialMediaInlineAdListener(AbstractAdClientView adClientView) {
        super(AdNetwork.MILLENNIAL_MEDIA);
        this.adClientView = adClientView;
    }
    
    private static final String TAG = "MMSDK";

        /* Called when the inline ad is loaded.
         */
    @Override
    public void onRequestSucceeded(final InlineAd inlineAd) {
        Log.i(TAG, "Inline Ad loaded.");
        onReceivedAd(adClientView);
    }

        /* Called when the inline ad fails to load.
         */
    @Override
    public void onRequestFailed(final InlineAd inlineAd, final InlineAd.InlineErrorStatus errorStatus) {
        Log.i(TAG, errorStatus.toString());
        // The status is logged and also forwarded inside a prefix, giving "MillennialMedia: Error
        // : [<status>]".
        onFailedToReceiveAd(adClientView, "MillennialMedia: Error : [" + errorStatus.toString() + "]");
    }

     /* Called when the Inline is clicked.
      */
    @Override
    public void onClicked(final InlineAd inlineAd) {
        Log.i(TAG, "Inline Ad clicked.");
        // Clicks are reported as the ad screen being shown.
        onShowAdScreen(adClientView);
    }

     /*
      * Called when the inline will be resized with new dimensions.
      */
    @Override
    public void onResize(final InlineAd inlineAd, final int width, final int height) {
        Log.i(TAG, "Inline Ad starting resize.");
    }

    @Override
    public void onResized(final InlineAd inlineAd, final int width, final int height, final boolean toOriginalSize) {
        Log.i(TAG, "Inline Ad resized.");
    }

     /* Called when Inline is expanded to full screen */
    @Override
    public void onExpanded(final InlineAd inlineAd) {
        Log.i(TAG, "Inline Ad expanded.");
    }

     /* Called when the Inline collapses */
    @Override
    public void onCollapsed(final InlineAd inlineAd) {
        Log.i(TAG, "Inline Ad collapsed.");
    }

     /* Called when app is left because of the ad.
      */
    @Override
    public void onAdLeftApplication(final InlineAd inlineAd) {
        Log.i(TAG, "Inline Ad left application.");
    }
}
