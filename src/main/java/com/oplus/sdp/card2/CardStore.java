package com.oplus.sdp.card2;

/**
 * Where CardDispatcher's handlers keep card state. Callers hold it only as a field and call no
 * member on it.
 */
public interface CardStore {
}
