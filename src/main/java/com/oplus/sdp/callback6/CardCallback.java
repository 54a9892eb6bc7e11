/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.oplus.sdp.callback6;

public interface CardCallback {}
