/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.oplus.sdp.sparql.functions;

public interface FunctionMarker {
}
