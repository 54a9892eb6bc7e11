package com.oplus.sdp.request;

/**
 * The state of a request as handed to a RequestListener when it begins or fails.
 */
public interface RequestState {
}
