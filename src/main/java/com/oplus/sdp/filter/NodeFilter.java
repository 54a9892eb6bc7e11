package com.oplus.sdp.filter;

/**
 * Filter that a ValueTree view (registry4.ValueTree.withFilter) is seen through.
 */
public interface NodeFilter {
}
