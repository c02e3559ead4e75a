/*
 * Sends link clicks in a WebView somewhere other than that view. A link goes to an in-app landing
 * screen, stays in the WebView so it can be downloaded, or goes to an outside handler through
 * Util.openBrowsableIfPossible. shouldOverrideUrlLoading records the current and previous URLs
 * before routing. onDownloadStart later passes the previous URL to
 * DownloadFacade.downloadAndInstall, or opens the file URL outside when direct download cannot
 * run. The two routing flags are fixed at construction.
 */
package com.nordenor.android.sdk.view;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenor.android.sdk.Util;
import com.nordenor.android.sdk.inapp.landing.AdClientInAppLanding;
import com.nordenor.android.sdk.install.DownloadCompleteReceiver;
import com.nordenor.android.sdk.install.DownloadFacade;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DestroyAndOpenBrowserWebViewClient extends WebViewClient implements DownloadListener{

    /**
     * Used only for its Context in onDownloadStart, whose signature carries no view.
     */
    private WebView newWebView;
    private boolean inAppUrlLanding;
    private boolean directFileDownload;
    private String installActionSubId;
    private String currentUrl;
    private String previousUrl;

    public DestroyAndOpenBrowserWebViewClient(WebView newWebView, boolean inAppUrlLanding, boolean directFileDownload, String installActionSubId) {
        this.newWebView = newWebView;
        this.inAppUrlLanding = inAppUrlLanding;
        this.directFileDownload = directFileDownload;
        this.installActionSubId = installActionSubId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // log url, save current and previous urls
        Log.d("AdClientSDK", "shouldOverrideUrlLoading url = " + url);
        // previousUrl is the page before the latest navigation, so a download started by a link
        // carries the page that linked to it; it is null until two navigations have happened.
        previousUrl = currentUrl;
        currentUrl = url;
        return overrideUrlLoading(view, url);
    }

    /**
     * Returns true when the link is handed off elsewhere, and false only in the direct-download
     * case.
     */
    public boolean overrideUrlLoading(WebView view, String url) {
        String urlDecoded;
        try {
            // The decoded copy is used only to look for the marker, so an encoded "%5Binapp%5D"
            // still counts as "[inapp]"; malformed escapes throw IllegalArgumentException and fall
            // back to the raw URL.
            urlDecoded = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            urlDecoded = url;
        }
        if (isExternalAppLink(url)) {
            // directFileDownload = false and ( inAppLanding = true || [inapp] ) => in-app
            if (!directFileDownload && (inAppUrlLanding || urlDecoded.contains("[inapp]"))) {
                // replaceAll treats the marker as a regex; if the activity cannot be started the
                // call returns false and the link falls through to the browser.
                if (AdClientInAppLanding.startInAppLandingActivity(view.getContext(), url.replaceAll(AdClientWebViewClient.IN_APP_MARKER, ""))) {
                    return true;
                }
            // directFileDownload = true && supported => direct file download:
            } else if (directFileDownload && isDirectDownloadSupported(view. getContext())) {
                // Returning false lets the WebView load the URL itself, which is what can lead to
                // onDownloadStart.
                return false;
            }
        }
        // directFileDownload = false && (in-app not supported || inAppLanding = false || no [inapp]) => external browser
        // directFileDownload = true && not supported => external browser
        // Other schemes, such as store or intent links, go to the app that handles them
        Util.openBrowsableIfPossible(view.getContext(), url);
        return true;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // With direct download off, downloads the WebView reports are ignored.
        if (!directFileDownload) {
            return;
        }
        // directFileDownload = true && supported => direct file download
        if (isDirectDownloadSupported(newWebView.getContext())) {
            new DownloadFacade(newWebView.getContext()).downloadAndInstall(url, userAgent, contentDisposition, previousUrl, installActionSubId);
        // directFileDownload = true && not supported => external browser
        } else {
            Util.openBrowsableIfPossible(newWebView.getContext(), url);
        }


    }

    private static boolean isExternalAppLink(String url) {
        // True only for http or https prefixes in any letter case; every other scheme skips
        // straight to the external handler.
        return startsWithIgnoreCase(url, "http://") || startsWithIgnoreCase(url, "https://");
    }

    private static boolean startsWithIgnoreCase(String src, String targetPrefix) {
        // regionMatches returns false, rather than throwing, when src is shorter than the prefix.
        return src.regionMatches(true, 0, targetPrefix, 0, targetPrefix.length());
    }

    private static boolean isDirectDownloadSupported(Context c) {
        // All three must hold: API 9 or higher, the completion receiver installed, and writable
        // external storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && DownloadCompleteReceiver.isInstalled(c) && new DownloadFacade(c).isExternalStorageWritable();
    }
}
