package com.nordenor.android.sdk.networks;

import android.content.Context;

import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;

/**
 * The common interface for all classes to make communication between ad-network
 * APIs and AdClient core easier.
 */
public interface AdNetworkSupport {

    /**
     * Method is called by AdClient to load advertisement view into view
     * hierarchy.
     * 
     * @param adClientView
     * @param dueToVisibilityChange <code>true</code> if successor changed
     *            visibility from GONE/INVISIBLE to VISIBLE; <code>false</code>
     *            in other cases.
     * @return
     */
    public abstract ViewWrapper loadAd(AbstractAdClientView adClientView, boolean dueToVisibilityChange);

    /**
     * Method is called by AdClient to load interstitial into view hierarchy.
     * 
     * @param context
     * @param adClientView
     * @return interstitial view wrapper. If <code>null</code> this ad-network
     *         does not supports this format.
     */
    InterstitialWrapper loadInterstitial(Context context, AbstractAdClientView adClientView);
}
