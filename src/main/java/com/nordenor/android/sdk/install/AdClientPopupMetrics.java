/*
 * Derives the popup's dialog width, its text sizes in dp, and its paddings, margins and icon sizes
 * in pixels from the display metrics, all once in the constructor. The shorter screen side in dp
 * picks one of three size classes: above 720, above 500, or the rest. In the two smaller classes,
 * orientation also changes the dialog width and the icon padding. Every field is final, so changed
 * metrics need a new instance.
 */
package com.nordenor.android.sdk.install;

import android.util.DisplayMetrics;

public class AdClientPopupMetrics {

    /**
     * Text sizes stay in dp, unlike the Px fields, which are already converted.
     */
    public final int textSizeHeaderDp;
    public final int textSizeTitleDp;
    public final int textSizeMessageDp;
    public final int textSizeSmallDp;

    public final int horizontalPaddingBasePx;
    public final int verticalPaddingBasePx;

    public final int horizontalMarginBasePx;
    public final int verticalMarginBasePx;

    public final int horizontalMarginDividerLinePx;

    public final int progressBarHeightPx;
    public final int dividerLineHeightPx;

    public final int cautionStepIconPaddingPx;
    public final int cautionIconSizePx;
    public final int cautionStepTitlePaddingHorizontalPx;
    public final int cautionStepTitlePaddingVerticalPx;

    public final int dialogButtonPaddingVerticalPx;

    /**
     * Dialog width in pixels, taken as a fraction of the current screen width.
     */
    public final int dialogWidth;

    public AdClientPopupMetrics(DisplayMetrics dm) {

        // These sizes are the same in every size class.
        dividerLineHeightPx = dpToPx(2, dm);
        cautionStepTitlePaddingHorizontalPx = dpToPx(5, dm);
        cautionStepTitlePaddingVerticalPx = dpToPx(5, dm);
        dialogButtonPaddingVerticalPx = dpToPx(5, dm);
        progressBarHeightPx = dpToPx(5, dm);

        int widthPx = dm.widthPixels;
        // Using the shorter side keeps the size class the same when the screen rotates.
        float smallestWidthDp = getSmallestWidthDp(dm);

        // For a 1200 x 1920 px tablet at density 2.0, the smallest width is 600 dp, so the middle
        // branch runs. In portrait the dialog is 1200 - 1200/4 = 900 px wide, and in landscape it
        // is 1920/2 = 960 px.
        if (smallestWidthDp > 720) {
            // Portrait uses two thirds of the width and landscape uses half. For example, 1600 px
            // gives 1600 - 533 = 1067 px.
            dialogWidth = isVerticalOrientation(dm) ? widthPx - (widthPx / 3) : (widthPx / 2);
            cautionStepIconPaddingPx = dpToPx(20, dm);
            textSizeHeaderDp = 22;
            textSizeTitleDp = 22;
            textSizeMessageDp = 18;
            textSizeSmallDp = 14;
            horizontalPaddingBasePx = dpToPx(20, dm);
            verticalPaddingBasePx = dpToPx(20, dm);
            horizontalMarginBasePx = dpToPx(20, dm);
            verticalMarginBasePx = dpToPx(20, dm);
            horizontalMarginDividerLinePx = dpToPx(15, dm);
            cautionIconSizePx = dpToPx(30, dm);

        } else if (smallestWidthDp > 500) {
            if (isVerticalOrientation(dm)) {
                dialogWidth = widthPx - (widthPx / 4);
                cautionStepIconPaddingPx = dpToPx(15, dm);
            } else {
                dialogWidth = (widthPx / 2);
                cautionStepIconPaddingPx = dpToPx(15, dm);
            }
            textSizeHeaderDp = 18;
            textSizeTitleDp = 18;
            textSizeMessageDp = 14;
            textSizeSmallDp = 10;
            horizontalPaddingBasePx = dpToPx(15, dm);
            verticalPaddingBasePx = dpToPx(15, dm);
            horizontalMarginBasePx = dpToPx(15, dm);
            verticalMarginBasePx = dpToPx(15, dm);
            horizontalMarginDividerLinePx = dpToPx(10, dm);
            cautionIconSizePx = dpToPx(30, dm);

        } else {
            if (isVerticalOrientation(dm)) {
                // Portrait leaves out an eighth of the width. For example, 1080 px gives 1080 -
                // 135 = 945 px.
                dialogWidth = widthPx - (widthPx / 8);
                cautionStepIconPaddingPx = dpToPx(10, dm);
            } else {
                dialogWidth = widthPx - (widthPx / 4);
                cautionStepIconPaddingPx = dpToPx(20, dm);
            }
            textSizeHeaderDp = 18;
            textSizeTitleDp = 18;
            textSizeMessageDp = 14;
            textSizeSmallDp = 10;
            horizontalPaddingBasePx = dpToPx(10, dm);
            verticalPaddingBasePx = dpToPx(10, dm);
            horizontalMarginBasePx = dpToPx(10, dm);
            verticalMarginBasePx = dpToPx(10, dm);
            horizontalMarginDividerLinePx = dpToPx(8, dm);
            cautionIconSizePx = dpToPx(20, dm);
        }
    }

    private static float getSmallestWidthDp(DisplayMetrics dm) {
        int smallestWidthPx = Math.min(dm.widthPixels, dm.heightPixels);
        // Density is the dp scale factor, so dividing pixels by it gives dp.
        return smallestWidthPx / dm.density;
    }

    private static boolean isVerticalOrientation(DisplayMetrics dm) {
        // A square screen counts as landscape.
        return dm.widthPixels < dm.heightPixels;
    }

    private static int dpToPx(int dp, DisplayMetrics dm) {
        // The cast truncates toward zero. For example, 5 dp at density 1.5 gives 7 px, not 8.
        return (int)(dp * dm.density);
    }
}
