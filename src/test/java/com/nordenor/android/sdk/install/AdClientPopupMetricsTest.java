/*
 * Checks AdClientPopupMetrics dialog width, title size and padding for phone, tablet and large
 * screens in both orientations. display() builds the DisplayMetrics, setting only width, height
 * and density, and AdClientAppLandingMetricsTest imports it too.
 */
package com.nordenor.android.sdk.install;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdClientPopupMetricsTest {

    public static DisplayMetrics display(int widthPx, int heightPx, float density) {
        DisplayMetrics dm = new DisplayMetrics();
        dm.widthPixels = widthPx;
        dm.heightPixels = heightPx;
        dm.density = density;
        return dm;
    }

    @Test
    public void dialogWidthFollowsSmallestWidthTierAndOrientation() {
        // 1080 px at density 3 is 360 dp, 1200 at 2 is 600 dp and 1600 at 2 is 800 dp, one screen
        // per tier; 480 px is 160 dp at density 3, and 533 px is about 267 dp at density 2.
        AdClientPopupMetrics phone = new AdClientPopupMetrics(display(1080, 1920, 3));
        assertEquals(945, phone.dialogWidth);
        assertEquals(18, phone.textSizeTitleDp);
        assertEquals(1920 - 480, new AdClientPopupMetrics(display(1920, 1080, 3)).dialogWidth);

        AdClientPopupMetrics tablet = new AdClientPopupMetrics(display(1200, 1920, 2));
        assertEquals(900, tablet.dialogWidth);
        assertEquals(30, tablet.horizontalPaddingBasePx);

        AdClientPopupMetrics large = new AdClientPopupMetrics(display(1600, 2560, 2));
        assertEquals(1600 - 533, large.dialogWidth);
        assertEquals(22, large.textSizeTitleDp);
        assertEquals(800, new AdClientPopupMetrics(display(1600, 1600, 2)).dialogWidth);
    }
}
