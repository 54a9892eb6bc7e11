package com.oplus.sdp.payload;

/**
 * A payload event handed to DispatchListener.onPayload. No caller reads any member of it.
 */
public class PayloadEvent {
}
