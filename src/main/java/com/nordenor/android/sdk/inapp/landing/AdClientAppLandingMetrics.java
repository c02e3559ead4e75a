/*
 * Picks text sizes in dp and spacing and icon sizes in pixels for the landing screen from one of
 * three tiers, keyed on the screen's smallest width in dp. The constructor computes every field
 * once from the given DisplayMetrics, so the values stay fixed afterwards. Text sizes stay in dp,
 * while padding, margin and icon values are already converted to pixels with the display density.
 */
package com.nordenor.android.sdk.inapp.landing;

import android.util.DisplayMetrics;

public class AdClientAppLandingMetrics {

    public final int textSizeHeaderDp;
    public final int textSizeTitleDp;
    public final int textSizeMessageDp;
    public final int textSizeSmallDp;
    public final int horizontalPaddingBasePx;
    public final int verticalPaddingBasePx;
    public final int horizontalMarginBasePx;
    public final int verticalMarginBasePx;
    public final int appIconPx;

    public AdClientAppLandingMetrics(DisplayMetrics dm) {

        // Both tests are strictly greater, so exactly 720 dp falls to the middle tier. A 1080x1920
        // screen at density 3.0 gives 360 dp and takes the last branch.
        if (getSmallestWidthDp(dm) > 720) {
            textSizeHeaderDp = 22;
            textSizeTitleDp = 22;
            textSizeMessageDp = 18;
            textSizeSmallDp = 14;
            horizontalPaddingBasePx = dpToPx(20, dm);
            verticalPaddingBasePx = dpToPx(20, dm);
            horizontalMarginBasePx = dpToPx(20, dm);
            verticalMarginBasePx = dpToPx(20, dm);
            appIconPx = dpToPx(45, dm);
        } else if (getSmallestWidthDp(dm) > 500) {
            textSizeHeaderDp = 18;
            textSizeTitleDp = 18;
            textSizeMessageDp = 14;
            textSizeSmallDp = 10;
            horizontalPaddingBasePx = dpToPx(15, dm);
            verticalPaddingBasePx = dpToPx(15, dm);
            horizontalMarginBasePx = dpToPx(15, dm);
            verticalMarginBasePx = dpToPx(15, dm);
            appIconPx = dpToPx(40, dm);
        } else {
            textSizeHeaderDp = 18;
            textSizeTitleDp = 18;
            textSizeMessageDp = 14;
            textSizeSmallDp = 10;
            horizontalPaddingBasePx = dpToPx(10, dm);
            verticalPaddingBasePx = dpToPx(10, dm);
            horizontalMarginBasePx = dpToPx(10, dm);
            verticalMarginBasePx = dpToPx(10, dm);
            appIconPx = dpToPx(30, dm);
        }
    }

    private static float getSmallestWidthDp(DisplayMetrics dm) {
        // Using the shorter side keeps the tier the same when the device rotates. For example,
        // 1600x2560 at density 2.0 gives 1600 / 2.0 = 800 dp.
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
    }

    @SuppressWarnings("unused")
    private static boolean isVerticalOrientation(DisplayMetrics dm) {
        return dm.widthPixels < dm.heightPixels;
    }

    private static int dpToPx(int dp, DisplayMetrics dm) {
        // The cast truncates toward zero: 45 dp at density 2.625 is 118.125 and becomes 118 px,
        // while 10 dp at 1.5 is exactly 15 px.
        return (int) (dp * dm.density);
    }
}
