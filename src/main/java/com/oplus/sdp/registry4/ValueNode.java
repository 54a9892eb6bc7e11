/*
 * A serializable value holder exposing its type, a count, and a readable and writable value.
 */
package com.oplus.sdp.registry4;

import java.io.Serializable;

public interface ValueNode extends Serializable {
    int getCount();

    Class getType();

    Object getValue();

    void setValue(Object value);
}
