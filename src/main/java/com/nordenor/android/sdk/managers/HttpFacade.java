/*
 * Runs HTTP requests through Apache HttpClient, returns response bodies as strings, and keeps
 * cookies in one process-wide store persisted to a private file. Each thread gets its own
 * DefaultHttpClient with the SDK user agent and 2.5 second timeouts, and all of them share the
 * static cookieStore. The first execute call loads saved cookies. After every request, successful
 * or not, a single background thread drops expired cookies and rewrites the file. Cookies go
 * through AdClientCookieStore and SerializableCookie wrappers for Java object-stream
 * serialization.
 */
package com.nordenor.android.sdk.managers;

import android.content.Context;
import android.util.Log;

import com.nordenor.android.sdk.Util;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpFacade {

    private static final String COOKIES_STORAGE = "cookies.storage";
    /**
     * Milliseconds, used for both the connection timeout and the socket read timeout.
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 2500;

    /**
     * A single thread runs saves one at a time in submission order, so two writes of the cookie
     * file never overlap.
     */
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private static final CookieStore cookieStore = new BasicCookieStore();

    /**
     * One client per thread, so concurrent calls never share a client instance while still sharing
     * cookies.
     */
    private static final ThreadLocal<DefaultHttpClient> httpClient = new ThreadLocal<DefaultHttpClient>() {
        @Override
        protected DefaultHttpClient initialValue() {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_HTTP_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_HTTP_TIMEOUT);
            final DefaultHttpClient instance = new DefaultHttpClient(httpParams);
            instance.setCookieStore(cookieStore);
            instance.getParams().setParameter(CoreProtocolPNames.USER_AGENT, AbstractAdClientView.USER_AGENT);
            return instance;
        }

    };

    /**
     * Guarded by the synchronized ensureCookiesLoaded. It is set even when loading fails, so a
     * missing or unreadable file is not retried.
     */
    private static boolean cookiesLoaded;

    /**
     * Executes HTTP request returning response as string
     *
     * @return HTTP response as string
     */
    public static String execute(final Context context, HttpUriRequest request) throws IOException {
        ensureCookiesLoaded(context);
        try {
            // The whole body is read and its stream closed inside the handler. Any IOException
            // reaches the caller, and the finally block still queues a save.
            return httpClient.get().execute(request, new ResponseHandler<String>() {
                public String handleResponse(HttpResponse response) throws IOException {
                    InputStream responseStream = response.getEntity().getContent();
                    try {
                        return Util.inputStreamToString(responseStream);
                    } finally {
                        responseStream.close();
                    }
                }
            });
        } finally {
            // The save is asynchronous, so execute returns without waiting on file I/O; each
            // request queues one save.
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    cookieStore.clearExpired(new Date());
                    saveCookies(context);
                }
            });
        }
    }

    /**
     * Synchronized on the class so concurrent first calls load the file only once.
     */
    private synchronized static void ensureCookiesLoaded(Context context) {
        if (!cookiesLoaded) {
            loadCookies(context);
            cookiesLoaded = true;
        }
    }

    private static void loadCookies(Context context) {
        try {
            FileInputStream fileInputStream = context.openFileInput(COOKIES_STORAGE);
            try {
                ObjectInputStream ois = new ObjectInputStream(fileInputStream);
                // Saved cookies are added to whatever the store already holds; a wrong type or
                // corrupt data is logged as a warning and ignored.
                setAdClientCookieStore((AdClientCookieStore) ois.readObject());
            } finally {
                fileInputStream.close();
            }
        } catch (FileNotFoundException e) {
            Log.d("AdClientSDK", "No cookies storage");
        } catch (Exception e) {
            Log.w("AdClientSDK", "Error loading cookies", e);
        }
    }

    private static void saveCookies(Context context) {
        try {
            // MODE_PRIVATE replaces the previous file, so each save holds only the store's current
            // cookies.
            FileOutputStream fileOutputStream = context.openFileOutput(COOKIES_STORAGE, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream);
                try {
                    oos.writeObject(getAdClientCookieStore());
                } finally {
                    oos.close();
                }
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            Log.w("AdClientSDK", "Error saving cookies", e);
        }
    }

    private static AdClientCookieStore getAdClientCookieStore() {
        final AdClientCookieStore ret = new AdClientCookieStore();
        // BasicCookieStore synchronizes its methods on itself, so holding its lock blocks other
        // threads from changing it during the copy.
        synchronized (cookieStore) {
            for (Cookie cookie : cookieStore.getCookies()) {
                ret.addCookie(cookie);
            }
        }
        return ret;
    }

    private static void setAdClientCookieStore(AdClientCookieStore acs) {
        // A null store or cookie list leaves the live store untouched.
        if (acs == null) {
            return;
        }
        List<SerializableCookie> cookies = acs.getCookies();
        if (cookies == null) {
            return;
        }
        for (SerializableCookie c : cookies) {
            // BasicCookieStore.addCookie replaces an equivalent cookie and skips expired ones, so
            // stale saved cookies are dropped on load.
            cookieStore.addCookie(c.getCookie());
        }
    }

}
