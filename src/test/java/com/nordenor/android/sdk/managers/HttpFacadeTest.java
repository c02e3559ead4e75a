/*
 * Checks HttpFacade's cookie handling against a local HTTP server that records the Cookie header
 * of each request. The server sets a year-long uid cookie on every answer and a brief one on the
 * first. The test sends two requests and waits for HttpFacade's single-thread executor to finish
 * saving. It then simulates a process restart by clearing HttpFacade's private static cookie state
 * through reflection, and after brief has expired checks that only uid is sent. A second test
 * checks Util.extractCookie's name matching.
 */
package com.nordenor.android.sdk.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.nordenor.android.sdk.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.DateUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class HttpFacadeTest {

    private static final String EXPIRES_PATTERN = "EEE, dd-MMM-yy HH:mm:ss z";

    /**
     * Written on the server's handler thread and read by the test thread, hence the thread-safe
     * list and the volatile field.
     */
    private final List<String> receivedCookies = new CopyOnWriteArrayList<String>();
    private volatile long briefExpiry;
    private HttpServer server;

    /**
     * Every answer sets uid for a year; the first also sets brief, which expires within 2 s.
     */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the test builds its
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receivedCookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
                exchange.getResponseHeaders().add("Set-Cookie", "uid=42; path=/; expires="
                        + DateUtils.formatDate(new Date(System.currentTimeMillis() + 365 * 86400000L), EXPIRES_PATTERN));
                if (receivedCookies.size() == 1) {
                    // Rounded down to a whole second, since the expires format has no
                    // milliseconds, then 2 s added: at 10.7 s past a minute, brief expires at 12.0
                    // s, 1.3 s later.
                    briefExpiry = (System.currentTimeMillis() / 1000 + 2) * 1000;
                    exchange.getResponseHeaders().add("Set-Cookie", "brief=1; path=/; expires="
                            + DateUtils.formatDate(new Date(briefExpiry), EXPIRES_PATTERN));
                }
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("ok".getBytes());
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void cookiesAreSentBackAndKeptAcrossRestartUntilTheyExpire() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        restart();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        assertEquals("ok", HttpFacade.execute(context, new HttpGet(url)));
        HttpFacade.execute(context, new HttpGet(url));
        // The first request has no cookies, so its header is null; the second sends both.
        assertNull(receivedCookies.get(0));
        assertEquals("brief=1; uid=42", receivedCookies.get(1));

        // Waits for the save, then for brief to expire while the app is not running.
        ((ExecutorService) staticField("singleThreadExecutor")).submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        restart();
        // Sleeps until 100 ms past brief's expiry, or not at all if that moment has already
        // passed.
        Thread.sleep(Math.max(0, briefExpiry + 100 - System.currentTimeMillis()));

        HttpFacade.execute(context, new HttpGet(url));
        assertEquals("uid=42", receivedCookies.get(2));
    }

    @Test
    public void aCookieIsFoundByItsWholeNameWithItsWholeValue() {
        // uidx=1 has a longer name and the bare uid has no value, so the third pair wins, its
        // value kept whole after the first equals sign.
        assertEquals("b=c", Util.extractCookie("uidx=1; uid; uid=b=c", "uid"));
    }

    /**
     * What a new process has: nothing loaded yet and an empty store.
     */
    private static void restart() throws Exception {
        Field loaded = HttpFacade.class.getDeclaredField("cookiesLoaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        ((CookieStore) staticField("cookieStore")).clear();
    }

    private static Object staticField(String name) throws Exception {
        Field field = HttpFacade.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
