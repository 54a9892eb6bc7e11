package com.oplus.sdp.filter;

/**
 * A filter given by its criteria; candidates are matched against them with Matching.
 */
public class DefaultFilter {
    public final Object criteria;

    public DefaultFilter(Object criteria) {
        this.criteria = criteria;
    }
}
