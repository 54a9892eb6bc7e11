package com.oplus.sdp.fence;

/**
 * The state a fence is in, passed along with each event it reports.
 */
public interface Result {
}
