/*
 * Adds the Google Play services advertising id to a URL as the google_ad_id parameter and reports
 * whether that worked.
 */
package com.nordenor.android.sdk.managers;

import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.Util;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertizingIdFacade {

    private static String LOG_TAG = AdvertizingIdFacade.class.getSimpleName();

    /**
     * @return true if ad id was obtained, else false
     */
    public static boolean appendAdvertizingIdToUrlIfAvailable(Context context, StringBuilder url) {
        // Catching Throwable also turns errors from the library, such as a call on the main thread
        // or absent Play services, into a logged false.
        try {
            final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            Util.appendUrlParam(url, "google_ad_id", adInfo.getId());
            return true;
        } catch (Throwable e) {
            Log.i(LOG_TAG, e.getMessage());
            return false;
        }
    }


}
