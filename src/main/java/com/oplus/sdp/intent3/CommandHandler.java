package com.oplus.sdp.intent3;

import com.oplus.metis.v2.ResponseSender;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.response.Response;

/**
 * Handles one message type of IContextAwarenessInterface.request. The returned Response is the
 * synchronous answer; later answers go through the ResponseSender.
 */
public interface CommandHandler {
    Response handle(Envelope envelope, ResponseSender responseSender);
}
