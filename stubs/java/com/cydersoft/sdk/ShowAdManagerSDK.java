// Stand-in for the VideMob SDK's ShowAdManagerSDK: only what the adapters and listeners call.
package com.cydersoft.sdk;

import android.content.Context;
import android.content.Intent;

import standin.StandIn;

/**
 * requestAd answers later with a BROADCAST_AD_HANDLER broadcast inside the app: it carries the
 * package name and the publisher id, and the ad-ready event only when the publisher id is
 * non-blank (no event means failure).
 */
public final class ShowAdManagerSDK {

    private ShowAdManagerSDK() {
    }

    public static void requestAd(Context context, final String publisherId) {
        final Context appContext = context.getApplicationContext();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("BROADCAST_AD_HANDLER");
                intent.setPackage(appContext.getPackageName());
                intent.putExtra("KEY_AD_HANDLER_REI", appContext.getPackageName());
                intent.putExtra("KEY_AD_HANDLER_PUI", publisherId);
                if (!StandIn.isBlank(publisherId)) {
                    intent.putExtra("AD_HANDLER_EVENT", "ACTION_VIDEO_AD_READY");
                }
                appContext.sendBroadcast(intent);
            }
        });
    }

    public static void displayAd(Context context, String publisherId, Object options) {
        // The project listens for no display event, so the stand-in answers nothing.
    }

    /** Milliseconds until an ad could be shown; the stand-in never makes anyone wait. */
    public static long whenAdCouldBeShown(Context context) {
        return 0;
    }
}
