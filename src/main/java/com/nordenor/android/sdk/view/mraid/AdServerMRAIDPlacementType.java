package com.nordenor.android.sdk.view.mraid;

/**
 * Where the creative is shown: inside the app's layout or as an interstitial.
 */
public enum AdServerMRAIDPlacementType {
    INLINE,
    INTERSTITIAL
}
