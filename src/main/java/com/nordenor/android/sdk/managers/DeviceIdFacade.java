/*
 * Picks one device identifier for ad request URLs. The advertising id is sent as is. A telephony
 * device id or an Android id is sent only as a pair of SHA-1 and MD5 digests, each source under
 * its own parameter names.
 */
package com.nordenor.android.sdk.managers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nordenor.android.sdk.Util;

public class DeviceIdFacade {

    private static String LOG_TAG = DeviceIdFacade.class.getSimpleName();


    /**
     * Appends device current device id to the URL
     * First attempt: Try to append Google Advertizing Id   - "google_ad_id"
     * Second attempt: Try to append TelephonyManager id    - "device_id_sha1"/"device_id_md5"
     * Third attempt: Try to append Android ID              - "android_id_sha1"/"android_id_md5"
     */
    public static void appendDeviceIdToUrl(Context context, StringBuilder url) {
        // On API levels below Gingerbread, or when the advertising id call returns false, the
        // lookup falls through to the telephony device id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && AdvertizingIdFacade.appendAdvertizingIdToUrlIfAvailable(context, url)) {
            return;
        }
        String id;
        // emptyToNull turns an empty id into absent, so an empty value falls through to the next
        // source; if every source fails, nothing is appended.
        if ((id = getDeviceIdOrNull(context)) != null) {
            Util.appendUrlParam(url, "device_id_sha1", Util.getSha1Hex(id));
            Util.appendUrlParam(url, "device_id_md5", Util.getMd5Hex(id));
        } else if ((id = getAndroidIdOrNull(context)) != null) {
            Util.appendUrlParam(url, "android_id_sha1", Util.getSha1Hex(id));
            Util.appendUrlParam(url, "android_id_md5", Util.getMd5Hex(id));
        }
    }

    private static String getDeviceIdOrNull(Context context) {
        try {
            // Failures such as a missing READ_PHONE_STATE permission raising SecurityException are
            // caught and give null, so the Android id is tried next.
            return Util.emptyToNull(((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            Log.i(LOG_TAG, "Cannot get Device ID: " + e.getMessage());
            return null;
        }
    }

    private static String getAndroidIdOrNull(Context context) {
        try {
            return Util.emptyToNull(Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            // Logged as an error rather than info, unlike the device id lookup.
            Log.e(LOG_TAG, "Should never happen", e);
            return null;
        }
    }
}
