package com.oplus.sdp.session;

/**
 * A request made within a session.
 */
public interface SessionRequest {
}
