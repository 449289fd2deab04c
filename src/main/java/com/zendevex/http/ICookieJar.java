/*
 * Keeps cookies in memory for an OkHttp client. Responses add or replace cookies, and each
 * outgoing request gets the unexpired ones whose domain and path match its URL. Expired cookies
 * are dropped as they are found.
 */
package com.zendevex.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ICookieJar implements CookieJar {

    private List<Cookie> cookies = new ArrayList<>();

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        // A cookie replaces the stored one with the same name, domain and path.
        for (Cookie cookie : list) {
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie old = cookies.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    cookies.remove(i);
                }
            }
        }
        // Added after all removals, so two cookies with the same name, domain and path in one
        // response are both kept.
        cookies.addAll(list);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> now = new ArrayList<>();
        List<Cookie> need2Remove = new ArrayList<>();
        for (Cookie cookie : cookies) {

            // Expired cookies are collected and removed after the loop, since removing them while
            // iterating the list would throw.
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                need2Remove.add(cookie);
                continue;

            }

            if (cookie.matches(httpUrl)) {
                now.add(cookie);
            }
        }
        cookies.removeAll(need2Remove);
        return now;
    }
}
