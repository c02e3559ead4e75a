package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.MASTAdView.MASTAdView;

/**
 * Layout helper shared by the adapters whose interstitials are MAST ad views.
 */
public final class MASTUtil {

    /**
     * An interstitial fills its parent in both directions.
     */
    public static void setAdLayoutParams(Context context, MASTAdView adView) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
