package com.nordenor.android.sdk.managers;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable copy of an Apache cookie with what is needed to send it back. The version picks
 * the rules the cookie is matched by, and the domain and path attributes tell whether the server
 * gave them: only a cookie with a domain attribute matches sub-domains of its domain.
 */
public class SerializableCookie implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String[] KEPT_ATTRIBUTES = {ClientCookie.DOMAIN_ATTR, ClientCookie.PATH_ATTR};

    private final String name;
    private final String value;
    private final String domain;
    private final String path;
    /**
     * Null for a session cookie.
     */
    private final Date expiryDate;
    private final int version;
    private final boolean secure;
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public SerializableCookie(Cookie cookie) {
        name = cookie.getName();
        value = cookie.getValue();
        domain = cookie.getDomain();
        path = cookie.getPath();
        expiryDate = cookie.getExpiryDate();
        version = cookie.getVersion();
        secure = cookie.isSecure();
        if (cookie instanceof ClientCookie) {
            for (String attribute : KEPT_ATTRIBUTES) {
                if (((ClientCookie) cookie).containsAttribute(attribute)) {
                    attributes.put(attribute, ((ClientCookie) cookie).getAttribute(attribute));
                }
            }
        }
    }

    public Cookie getCookie() {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath(path);
        cookie.setExpiryDate(expiryDate);
        cookie.setVersion(version);
        cookie.setSecure(secure);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            cookie.setAttribute(attribute.getKey(), attribute.getValue());
        }
        return cookie;
    }

}
