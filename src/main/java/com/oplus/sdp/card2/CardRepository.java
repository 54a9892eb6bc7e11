package com.oplus.sdp.card2;

/**
 * The source of the cards CardDispatcher's handlers work on. Callers hold it only as a field and
 * call no member on it.
 */
public interface CardRepository {
}
