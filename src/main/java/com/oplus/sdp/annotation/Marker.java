/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package com.oplus.sdp.annotation;

public interface Marker {
}
