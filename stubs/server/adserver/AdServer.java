// Stand-in for the ad server: a small JDK-only program that answers the SDK's ad requests.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers /ads-api with the ad that the data file holds for the request's app_key, with $SERVER
 * in it made this server's address; answers every /track/ url with "ok". It logs each request and
 * tracking hit with the cookie it came with, and gives a new visitor a cookie.
 * Run: java stubs/server/adserver/AdServer.java [port] [data file]
 */
public class AdServer {

    private final HttpServer server;
    private final Map<String, String> ads = new HashMap<String, String>();
    private final List<String> log = new CopyOnWriteArrayList<String>();
    private final AtomicInteger visitors = new AtomicInteger();

    private AdServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] ad = line.trim().split("\\s+", 2);
            if (ad.length == 2 && !ad[0].startsWith("#")) {
                ads.put(ad[0], ad[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static AdServer start(int port, String dataFile) throws IOException {
        AdServer adServer = new AdServer(port, dataFile);
        adServer.server.start();
        return adServer;
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/ads.txt");
        System.out.println("Ad server stand-in at " + adServer.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The requests and tracking hits so far, one line each.
     */
    public List<String> getLog() {
        return Collections.unmodifiableList(log);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String line = (path.startsWith("/track/") ? "tracking " : "request ") + exchange.getRequestURI()
                + " cookie=" + cookie;
        log.add(line);
        System.out.println(line);
        String body;
        if (path.startsWith("/track/")) {
            body = "ok";
        } else if (path.endsWith("/ads-api")) {
            String appKey = getQueryParam(exchange.getRequestURI().getRawQuery(), "app_key");
            String ad = ads.get(appKey);
            body = ad == null ? "{\"debugMessage\":\"No ad for app_key " + appKey + "\"}"
                    : ad.replace("$SERVER", getUrl());
            if (cookie == null || !cookie.contains("visitor=")) {
                exchange.getResponseHeaders().add("Set-Cookie", "visitor=" + visitors.incrementAndGet() + "; Path=/");
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String getQueryParam(String query, String name) throws IOException {
        for (String param : (query == null ? "" : query).split("&")) {
            String[] pair = param.split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return URLDecoder.decode(pair[1], "UTF-8");
            }
        }
        return null;
    }
}
