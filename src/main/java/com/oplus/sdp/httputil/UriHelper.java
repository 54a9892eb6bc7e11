package com.oplus.sdp.httputil;

import java.net.URI;
import java.util.EnumSet;

/**
 * URI helpers for cache keys.
 */
public final class UriHelper {
    public enum Flag {
        /** Drop the fragment of the resolved URI. */
        DROP_FRAGMENT
    }

    public static final EnumSet<Flag> DEFAULT_FLAGS = EnumSet.of(Flag.DROP_FRAGMENT);

    /** Resolves reference against base, without its fragment. */
    public static URI resolve(URI base, URI reference) throws java.net.URISyntaxException {
        URI resolved = base.resolve(reference);
        return new URI(resolved.getScheme(), resolved.getRawSchemeSpecificPart() == null ? null
                : resolved.getSchemeSpecificPart(), null);
    }
}
