package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * What a host may learn of its ad view's ads: set it with AbstractAdClientView.setAdClientListener.
 */
public interface AdClientListener {

    void onReceivedAd(AbstractAdClientView view);

    void onFailedToReceiveAd(AbstractAdClientView view);

    void onClickedAd(AbstractAdClientView view);

    /**
     * An interstitial is ready to be shown (loaded true) or not.
     */
    void onLoadedAd(AbstractAdClientView view, boolean loaded);
}
