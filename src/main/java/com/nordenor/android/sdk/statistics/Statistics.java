/*
 * Builds tracking URLs and sends them as background GET requests. Both public senders end in
 * sendRequest. It joins the shared base URL, the statistic code, a four-character app tag taken
 * from the package name hash and the device's Android ID. It then hands the URL to ping, which
 * issues it on a new thread and ignores the response.
 */
package com.nordenor.android.sdk.statistics;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.nordenor.android.sdk.view.AbstractAdClientView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class Statistics {

    /**
     * Ends in '?' so sendRequest can append 'data=' straight after it.
     */
    private static String URL = "http://track.adtracker.example/trackcnt/TRACKING_KEY/?";

    public static void sendAdRequestStatistic(final Context context,
                                              TypeStatistic adRequests) {
        // An empty description makes sendRequest leave out the ex parameter.
        sendRequest(context, adRequests, "");
    }

    public static void sendEventRequestStatistic(final Context context,
                                                 TypeStatistic eventStatistic,
                                                 String description) {

        String ds;
        try {
            // A null caller text counts as empty, so the result is never empty:
            // STATISTIC_EVENT_AD_CLICK with null gives 'AD Click.. ', which is encoded as
            // 'AD+Click..+'.
            ds = eventStatistic.getDescription() + ". " + ((description == null) ? "" : description);
            ds = URLEncoder.encode(ds, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // An empty text here makes sendRequest drop the ex parameter rather than send
            // unencoded text.
            ds = "";
            Log.d("AdClientSDK",e.getMessage());
        }

        sendRequest(context, eventStatistic, ds);
    }

    public static void sendRequest(final Context context,
                                   TypeStatistic typeStatistics, String description) {
        String appId = Integer.toHexString(context.getPackageName().hashCode());
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A hash in hex such as 'a1b2c3d4' gives the tag 'A1B2', so an ad request yields
        // 'data=ARA1B2&did=...'. The description must be non-null because equals is called on it,
        // and the Android ID is inserted without encoding.
        String request = URL + "data=" + typeStatistics.getCode()
                + appId.substring(0, 4).toUpperCase() + "&did=" + deviceId
                + (description.equals("") ? "" : "&ex=" + description);
        ping(request);
    }

    private static void ping(final String url) {
        Log.d("AdClientSDK", "request = " + url);
        // A new thread per call keeps the network request off the caller's thread, which Android
        // requires for the main thread. The method returns before the request completes, and
        // nothing reports the outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpclient = new DefaultHttpClient();
                final String userAgent = AbstractAdClientView.USER_AGENT;
                if (userAgent != null) {
                    httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,userAgent);
                }

                HttpGet request = new HttpGet(url);
                request.addHeader("accept", "application/json");

                try {
                    httpclient.execute(request);
                } catch (IOException e) {
                    Log.d("AdClientSDK", e.getMessage());
                } finally {
                    // Releases the client's connections whether execute succeeded or threw.
                    httpclient.getConnectionManager().shutdown();
                }
            }
        }).start();

    }
}
