/*
 * Subclass of MASTAdView that adds no behaviour: each constructor passes its arguments unchanged
 * to the matching superclass constructor, so site and zone ids, XML attributes, style and the
 * interstitial flag are all handled by MASTAdView.
 */
package com.nordenor.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.MASTAdView.MASTAdView;

public class MojivaView extends MASTAdView {

    public MojivaView(Context context, Integer siteId, Integer zoneId) {
        super(context, siteId, zoneId);
    }

    public MojivaView(Context context) {
        super(context);
    }

    public MojivaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MojivaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MojivaView(Context context, Integer siteId, Integer zoneId, boolean isInterstitial) {
        super(context, siteId, zoneId, isInterstitial);
    }

}
