/*
 * Shared static helpers for the ad client SDK. They build server URLs and query strings, describe
 * the current network for ad requests, wrap ad markup in HTML for a WebView, parse and convert
 * JSON and cookies, check declared permissions and installed packages, hash and hex-encode
 * strings, open links in a browser, and hide the keyboard for interstitials. getOwnPermissions
 * gates both getConnectionParamsIfOnline and isExternalStorageWritable. urlEncode is used by the
 * carrier parameters and by appendUrlParam. Every method is stateless and depends only on its
 * arguments and Android system services.
 */
package com.nordenor.android.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Browser;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Tag for every log line written by this class.
     */
    public static final String AD_CLIENT_LOG_TAG = "AdClientSDK";
    public static final String DEBUG_MESSAGE = "debugMessage";
    /**
     * Default server used by getBaseUrl when the caller gives no base URL or only whitespace.
     */
    private static final String BASE_SERVER_URL = "http://api.ads-server.example";
    /**
     * Two %s slots, filled in this order: text-align value, then the ad markup.
     */
    private static final String HTML_BOILERPLATE_TEMPLATE = "<html>"
            + "<head></head>"
            + "<body style='margin:0;padding:0;text-align:%s'>"    //alignment
            + "%s"
            + "</body></html>";
    /**
     * Four %s slots, filled in this order: text-align value, cell height, ad markup, and the body
     * zoom factor.
     */
    private static final String HTML_NO_STRETCH_BOILERPLATE_TEMPLATE = "<html><head>"
            + "<meta name=\"viewport\" "
            + "content=\"width=device-width, initial-scale=1.0\"/>" +
            "</head>"
            + "<body style='margin:0;padding:0;text-align:%s;'>" + //alignment
            "<div style=\"display:table-cell;height:%s;vertical-align:middle;\">" +
            //mobile area height
            "%s" +  //html
            "</div></table><script>document.body.style.zoom = %s;</script></body></html>";

    /**
     * With withServiceMountPoint, a base that already ends in '/' gets "ads-api?" and any other
     * base gets "/ads-api?". Either way the CP_VERSION field set to 1.42 follows, then a trailing
     * '&' so callers can append more parameters directly. The fallback to the default server
     * ensures url is never empty, so charAt(length - 1) has a character to read.
     */
    public static String getBaseUrl(Object baseUrl, boolean withServiceMountPoint) {
        StringBuilder url = new StringBuilder();
        if (baseUrl == null) {
            url.append(BASE_SERVER_URL);
        } else {
            String baseUrlStr = String.valueOf(baseUrl);
            // Removing all whitespace makes a base such as "   " count as missing.
            if (baseUrlStr == null || baseUrlStr.replaceAll("\\s*", "").equals("")) {
                url.append(BASE_SERVER_URL);
            } else {
                url.append(baseUrlStr);
            }
        }
        if (!withServiceMountPoint) {
            return url.toString();
        }
        if (url.charAt(url.length() - 1) == '/') {
            url.append("ads-api?").append(ParamsType.CP_VERSION.getUrlField()).append("=").append("1.42").append("&");
        } else {
            url.append("/ads-api?").append(ParamsType.CP_VERSION.getUrlField()).append("=").append("1.42").append("&");
        }
        return url.toString();
    }


    /**
     * NOTE: Reader object is not closed. Also if no read then empty string is returned.
     *
     * @param inputStream
     * @return InputStream as string.
     * @throws IOException when reading fails partway, rather than returning partial content.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        char[] buf = new char[1024];
        int readChars;
        StringBuilder sb = new StringBuilder();

        // Decodes with the platform default charset, so multi-byte text in another encoding may be
        // garbled.
        Reader reader = new InputStreamReader(inputStream);
        try {
            // read returns -1 only at end of stream; the loop appends exactly readChars characters
            // so stale buffer contents from earlier reads are never copied.
            while ((readChars = reader.read(buf)) >= 0) {
                sb.append(buf, 0, readChars);
            }
        } catch (IOException e) {
            Log.e(AD_CLIENT_LOG_TAG, "Error while reading response.");
            throw e;
        }
        return sb.toString();
    }

    /**
     * Returns a query fragment starting with "net_access=" and no leading separator, or null when
     * no network is active or ACCESS_NETWORK_STATE is not declared. The permission check looks at
     * the manifest's requested permissions, not at runtime grant state.
     */
    public static String getConnectionParamsIfOnline(Context context) {
        if (!getOwnPermissions(context).contains(
                Manifest.permission.ACCESS_NETWORK_STATE)) {
            Log.e(AD_CLIENT_LOG_TAG,
                    "Permission to access network state missing...");
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            return null;
        }
        // All mobile subtypes map to "wwan" plus carrier details. Wi-Fi, WiMAX, Bluetooth and
        // Ethernet all report "wifi", and any other type reports "na".
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return getMobileConnectionParams(context);
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_ETHERNET:
                return getNetTypeParamBuilder("wifi").toString();
            default:
                return getNetTypeParamBuilder("na").toString();
        }
    }

    /**
     * The operator string is split after its third character into country and network codes. For
     * example, "12345" gives carrier_cc=123 and carrier_nc=45. Operators shorter than three
     * characters are left out, and a missing telephony service yields only "net_access=wwan".
     */
    private static String getMobileConnectionParams(Context context) {
        StringBuilder urlPart = getNetTypeParamBuilder("wwan");
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String carrierName = tm.getNetworkOperatorName();
            if (carrierName != null) {
                urlPart.append("&carrier_name=")
                        .append(urlEncode(carrierName));
            }
            String carrier = tm.getNetworkOperator();
            if (carrier != null && carrier.length() >= 3) {
                urlPart.append("&carrier_cc=")
                        .append(urlEncode(carrier.substring(0, 3)))
                        .append("&carrier_nc=")
                        .append(urlEncode(carrier.substring(3)));
            }
        }
        return urlPart.toString();
    }

    private static StringBuilder getNetTypeParamBuilder(String netType) {
        return new StringBuilder().append("net_access=").append(netType);
    }


    /**
     * Returns null instead of throwing when text is not a valid JSON object. Catching Throwable
     * also covers null input.
     */
    public static JSONObject testJSON(String text) {
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (Throwable ex) {
        }
        return json;
    }

    /**
     * Data that already contains "<html>" is returned unchanged; the check is case-sensitive.
     * Non-expanded ads get the no-stretch template, which zooms the body by 1 / screenDensity to
     * undo density scaling. For example, density 2.0 gives a zoom of 0.5. A null alignment
     * defaults to center.
     */
    public static String boilerplateHtmlData(String data, boolean isExpanded, int mhViewHeight,
                                             float screenDensity, String alignment) {
        String htmlTemplate;
        if (alignment == null) {
            alignment = "center";
        }

        if (!data.contains("<html>")) {

            if (!isExpanded) {
                htmlTemplate = String.format(HTML_NO_STRETCH_BOILERPLATE_TEMPLATE,
                        alignment, String.valueOf(mhViewHeight), data,
                        String.valueOf(1.0 / screenDensity));
            } else {
                htmlTemplate = String.format(HTML_BOILERPLATE_TEMPLATE,
                        alignment,
                        data);
            }
            data = htmlTemplate;
        }
        return data;
    }

    public static void evalJsCode(String jsCode, WebView webView) {
        if (jsCode != null) {
            // A javascript: URL runs the code in the page already loaded in the WebView instead of
            // navigating away.
            webView.loadUrl("javascript:" + jsCode);
        }
    }

    /**
     * Utility method tests whether provide JSON response contains flag which states that this ad
     * is DPI optimized or not.
     *
     * @param adResponse response from AdClient Ad server as json object
     * @return true if this ad has DPI optimized content or false in any other case
     */
    public static boolean isDpiOptimized(JSONObject adResponse) {
        try {
            // getBoolean throws when the key is missing or cannot be read as a boolean. That
            // exception, and a null adResponse, both fall through to false.
            Boolean dpiOptimized = adResponse.getBoolean("DPI_OPTIMIZED");
            return dpiOptimized != null && dpiOptimized;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Utility method searches cookie value starting from it's name.
     *
     * @param cookieString String of concatenated cookie with separator semicolon.
     * @param cookieName   Cookie name which is searched for.
     * @return Cookie value as String.
     */

    public static String extractCookie(String cookieString, String cookieName) {
        String[] tokens;
        String[] parts;
        if (cookieName == null || cookieString == null) {
            return null;
        }

        // Quick rejection before splitting. A name that is only a substring of another cookie's
        // name still passes here, but the exact trimmed comparison below filters it out.
        if (!cookieString.contains(cookieName)) {
            return null;
        }

        tokens = cookieString.split(";");
        for (String token : tokens) {
            // The split limit of 2 keeps any '=' inside the value. For example, "a=1; b=x=y"
            // looked up by "b" yields "x=y".
            parts = token.split("=", 2);
            if (parts.length == 2 && parts[0].trim().equals(cookieName)) {
                return parts[1].trim();
            }
        }
        return null;
    }

    public static boolean isBlank(final String string) {
        if (string == null) {
            return true;
        }

        // Strips every whitespace character, so a string of spaces, tabs and newlines counts as
        // blank.
        if (string.replaceAll("\\s", "").length() == 0) {
            return true;
        }

        return false;
    }

    /**
     * The delimiter is appended after every token, including the last. For example, (",", "a",
     * "b") yields "a,b,". A null token is appended as "null", and null or empty tokens yields "".
     */
    public static String concatenate(final String delimiter, final Object... tokens) {
        StringBuilder result = new StringBuilder("");//find a better initial capacity
        if (tokens != null) {
            for (Object token : tokens) {
                result.append(token).append(delimiter);
            }
        }
        return result.toString();
    }

    /**
     * Lists the permissions the app's manifest requests, as a fixed-size list backed by the array.
     * Every failure path returns an empty list, so callers can call contains without a null check.
     */
    public static List<String> getOwnPermissions(Context context) {
        List<String> result = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.e(AD_CLIENT_LOG_TAG, "Cannot obtain package manager.");
                return Collections.emptyList();
            }
            final String[] requestedPermissions = packageManager
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions == null) {
                Log.e(AD_CLIENT_LOG_TAG,
                        "Application has been given no permissions.");
                return Collections.emptyList();
            } else {
                result = Arrays.asList(requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AD_CLIENT_LOG_TAG, e.getMessage());
            return Collections.emptyList();
        }

        return result;
    }


    /**
     * Tries to parse uri and if it seems to be browsable then invokes intent to open it.
     * Otherwise does nothing.
     *
     * @param context Context used to start the activity.
     * @param uri     Uri to browsable url source.
     */
    public static void openBrowsableIfPossible(Context context, String uri) {
        try {
            // URI_INTENT_SCHEME accepts both plain URLs and "intent:" URIs that encode a full
            // Intent.
            final Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                // NEW_TASK is required when context is not an Activity. Clearing the component,
                // and the selector below, means the intent resolves only by implicit matching with
                // the browsable category. The application-id extra lets a browser reuse one window
                // for links from this app.
                final Intent activityIntent=
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_TASK).
                                addCategory(Intent.CATEGORY_BROWSABLE)
                                .setComponent(null).putExtra(Browser.EXTRA_APPLICATION_ID,
                                        context.getPackageName());
                // setSelector exists only from this API level onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    activityIntent.setSelector(null);
                }
                context.startActivity(activityIntent);
            }
        } catch (Exception e) {
            Log.e(AD_CLIENT_LOG_TAG, "Cannot open browsable", e);
        }
    }

    /**
     * Every key must be a decimal long, or Long.parseLong throws NumberFormatException, which is
     * not a JSONException. The LinkedHashMap keeps the order in which keys() returned the entries.
     */
    public static Map<Long, String> toSubIdMap(final JSONObject subIdJson)throws JSONException {
        final Map<Long, String> map = new LinkedHashMap<Long, String>();
        final Iterator it = subIdJson.keys();
        while (it.hasNext()) {
            final String key = (String) it.next();
            final Long downloadId = Long.parseLong(key);
            map.put(downloadId, subIdJson.getString(key));
        }
        return map;
    }

    /**
     * A null map gives an empty object. Keys are converted with toString and values are passed to
     * put as they are.
     */
    public static Object mapToJSON(Map map) throws JSONException {
        final JSONObject json = new JSONObject();
        if (map == null){
            return json;
        }
		final Set<Object> keys = map.keySet();
		for (Object o : keys) {
			json.put(o.toString(), map.get(o));
		}
		return json;
    }

    public static boolean isExternalStorageWritable(Context context) {
        boolean isExternalStorageWritable;
        if (!getOwnPermissions(context).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.w(Util.AD_CLIENT_LOG_TAG, "There is no permission to write external storage granted to application.");
            isExternalStorageWritable = false;
        } else {
            String state = Environment.getExternalStorageState();
            // Only MEDIA_MOUNTED counts as writable; a read-only mount reports a different state.
            isExternalStorageWritable = Environment.MEDIA_MOUNTED.equals(state);
        }
        return isExternalStorageWritable;
    }

    /**
     * UTF-8 support is guaranteed on every Java platform, so the wrapping RuntimeException should
     * not occur. Spaces encode as '+'.
     */
    public static String urlEncode(String string) {
        try {
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String hexEncode(byte[] bytes) {
        final StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            // Masking after the shift drops the sign extension of negative bytes. For example,
            // byte -1 gives ((-1 >> 4) & 0xF) = 15 and (-1 & 0xF) = 15, so "ff". Byte 10 gives
            // "0a", lowercase with a leading zero.
            stringBuilder.append(Character.forDigit((aByte >> 4) & 0xF, 16))
                    .append(Character.forDigit((aByte & 0xF), 16));
        }
        return stringBuilder.toString();
    }

    public static String getSha1Hex(String string) {
        return getDigestHex("SHA-1", string);
    }

    public static String getMd5Hex(String string) {
        return getDigestHex("MD5", string);
    }

    private static String getDigestHex(String algorithm, String string) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across devices with different defaults.
            final byte[] digest = messageDigest.digest(string.getBytes());
            return hexEncode(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e(AD_CLIENT_LOG_TAG, "No such algorithm: " + algorithm, e);
            // An empty string, not null, signals that the algorithm is unavailable.
            return "";
        }
    }

    public static void appendUrlParam(StringBuilder builder, String key, String value) {
        // The first parameter gets '?' and later ones get '&'. For example, appending ("k", "a b")
        // to "host/path" yields "host/path?k=a+b". Only the value is encoded, not the key.
        builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                .append(key)
                .append('=')
                .append(urlEncode(value));
    }

    public static String emptyToNull(String string) {
        // Only null and "" become null; whitespace-only strings are returned as they are.
        return TextUtils.isEmpty(string) ? null : string;
    }

    /**
     * True only when the package is installed with a versionCode at least the requested one; a
     * missing package gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName, int versionCode) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isHoneycombPlus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isIceCreamSandwichPlus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        // The message is formatted only on the failure path, so a successful check costs nothing
        // for formatting.
        if (reference == null) throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        return reference;
    }

    /**
     * Acts only for interstitials and assumes their context is an Activity, since getCurrentFocus
     * needs one. Focus is cleared before the soft keyboard is hidden using the focused view's
     * window token.
     */
    public static void hideKeyboard(AbstractAdClientView adClientView) {
        if (adClientView.isInterstitial()) {
            View view = ((Activity) adClientView.getContext()).getCurrentFocus();
            if (view != null) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) adClientView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
