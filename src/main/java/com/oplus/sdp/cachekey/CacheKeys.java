package com.oplus.sdp.cachekey;

import java.net.URI;
import java.util.Locale;

/**
 * Builds cache keys from request URIs: scheme and host in lower case, default port dropped, an
 * empty path as "/", and no fragment.
 */
public final class CacheKeys {
    /** Base that relative URIs are resolved against. */
    public static final URI BASE_URI = URI.create("http://localhost:80/");

    public static URI normalize(URI uri) throws java.net.URISyntaxException {
        String scheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.ROOT);
        String host = uri.getHost() == null ? null : uri.getHost().toLowerCase(Locale.ROOT);
        int port = uri.getPort();
        if (("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443)) {
            port = -1;
        }
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        String authority = host == null ? "" : (uri.getRawUserInfo() == null ? "" : uri.getRawUserInfo() + "@") + host + (port == -1 ? "" : ":" + port);
        return new URI(scheme == null ? path + query : scheme + "://" + authority + path + query);
    }
}
