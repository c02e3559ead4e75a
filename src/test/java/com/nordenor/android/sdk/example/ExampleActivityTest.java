/*
 * Starts ExampleActivity under Robolectric with the ad server address in its intent. The address
 * comes from the ad.server system property or, when that is unset, from a server that TestHost
 * starts for this test. The test waits for the creative banner to receive its page data and
 * completes that page by hand. It then waits for the network banner's child view and a ready
 * interstitial, checks both, and runs the activity through pause, resume and destroy.
 */
package com.nordenor.android.sdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.nordenor.android.sdk.view.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adserver.AdServer;

/**
 * Runs the example against the stand-in ad server given as -Dad.server (the README starts one), or
 * against one of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    /**
     * Null when ad.server names an outside server; only a server this test started is stopped.
     */
    private AdServer ownServer;

    @After
    public void stopServer() {
        if (ownServer != null) {
            ownServer.stop();
        }
    }

    @Test
    public void showsCreativeNetworkBannerAndInterstitial() throws Exception {
        String server = System.getProperty("ad.server");
        if (server == null) {
            ownServer = TestHost.startServer();
            server = ownServer.getUrl();
        }
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class,
                new Intent().putExtra(ExampleActivity.EXTRA_AD_SERVER_URL, server)).setup();
        final ExampleActivity activity = controller.get();

        // Robolectric's web view loads no page: finish it as a web view would
        TestHost.waitFor(() -> shadowOf(activity.creativeBanner).getLastLoadDataWithBaseURL() != null);
        shadowOf(activity.creativeBanner).getWebViewClient().onPageFinished(activity.creativeBanner, "about:blank");
        TestHost.waitFor(() -> activity.networkBanner.getChildCount() > 0 && activity.interstitial.isInterstitialReady());

        assertTrue(shadowOf(activity.creativeBanner).getLastLoadDataWithBaseURL().data.contains("Server creative"));
        assertTrue(activity.networkBanner.getChildAt(0) instanceof AdView);
        // Drives the lifecycle forwarding in ExampleActivity, so each ad view's onPause, onResume
        // and destroy runs once.
        controller.pause().resume().destroy();
    }
}
