package com.oplus.sdp.entity;

/**
 * Holds one value, or null when there is none.
 */
public class ValueBox {
    public Object value;

    public ValueBox(Object value) {
        this.value = value;
    }
}
