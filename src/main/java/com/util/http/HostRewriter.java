package com.util.http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one place every backend address goes through. When the setting {@value #KEY}
 * (system property, or environment variable STUB_BACKEND) holds an address such as
 * http://127.0.0.1:8089, the scheme://host:port of each URL is replaced by it, so the app talks
 * to the stand-in server on this machine. Without the setting URLs stay as written.
 */
public final class HostRewriter {
    public static final String KEY = "stub.backend";
    private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*");

    private HostRewriter() {
    }

    /** The stand-in address (scheme://host:port) or null when the setting is not given. */
    public static String backend() {
        String b = System.getProperty(KEY);
        if (b == null || b.isEmpty()) b = System.getenv("STUB_BACKEND");
        if (b == null || b.isEmpty()) return null;
        return b.endsWith("/") ? b.substring(0, b.length() - 1) : b;
    }

    public static String rewrite(String url) {
        String b = backend();
        if (b == null || url == null) return url;
        Matcher m = ORIGIN.matcher(url);
        return m.find() ? b + url.substring(m.end()) : url;
    }

    /** Host for raw sockets (TCP, UDP, SIP): the stand-in's host when the setting is given. */
    public static String host(String host) {
        String b = backend();
        if (b == null) return host;
        String h = b.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        int c = h.lastIndexOf(':');
        return c > 0 ? h.substring(0, c) : h;
    }
}
