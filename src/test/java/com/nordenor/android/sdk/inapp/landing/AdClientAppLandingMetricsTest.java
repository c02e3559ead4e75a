/*
 * Checks how AdClientAppLandingMetrics picks its icon, title and padding sizes from display
 * metrics built by AdClientPopupMetricsTest.display.
 */
package com.nordenor.android.sdk.inapp.landing;

import static com.nordenor.android.sdk.install.AdClientPopupMetricsTest.display;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdClientAppLandingMetricsTest {

    @Test
    public void tiersSplitStrictlyAbove500And720Dp() {
        // 1000 px at density 2 is 500 dp and 1440 at 2 is exactly 720 dp, neither above its
        // boundary, while 1442 at 2 is 721 dp, above 720; 1000 at 1.5 is about 667 dp.
        assertEquals(60, new AdClientAppLandingMetrics(display(1000, 1500, 2)).appIconPx);
        assertEquals(80, new AdClientAppLandingMetrics(display(1440, 2000, 2)).appIconPx);
        assertEquals(90, new AdClientAppLandingMetrics(display(1442, 2000, 2)).appIconPx);
        assertEquals(22, new AdClientAppLandingMetrics(display(1442, 2000, 2)).textSizeTitleDp);
        assertEquals(22, new AdClientAppLandingMetrics(display(1000, 1500, 1.5f)).horizontalPaddingBasePx);
    }
}
