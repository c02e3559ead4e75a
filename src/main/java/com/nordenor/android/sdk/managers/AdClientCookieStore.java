package com.nordenor.android.sdk.managers;

import org.apache.http.cookie.Cookie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cookies of HttpFacade's store in the form written to and read from its cookie file.
 */
public class AdClientCookieStore implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SerializableCookie> cookies = new ArrayList<SerializableCookie>();

    public void addCookie(Cookie cookie) {
        cookies.add(new SerializableCookie(cookie));
    }

    public List<SerializableCookie> getCookies() {
        return cookies;
    }

}
