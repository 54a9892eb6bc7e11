/*
 * Implementing it adds no methods, only a type that instanceof checks can test.
 */
package com.oplus.sdp.callback8;

public interface Marker {
    // 标记接口，无需任何方法
}
