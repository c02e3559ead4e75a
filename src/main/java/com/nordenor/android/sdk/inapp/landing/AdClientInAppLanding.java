/*
 * Starts the landing activity for a URL from any Context and reports whether the start call
 * returned normally; any exception is logged and turns into false instead of reaching the caller.
 */
package com.nordenor.android.sdk.inapp.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AdClientInAppLanding {

    private static final String TAG = AdClientInAppLanding.class.getSimpleName();

    public static boolean startInAppLandingActivity(Context context, String landingURL) {
        try {
            Intent intent = new Intent(context, AdClientInAppLandingActivity.class);
            intent.setData(Uri.parse(landingURL));
            // NEW_TASK lets a Context that is not an Activity start the screen. CLEAR_TOP closes
            // the activities above an instance of this screen that is already in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

}
