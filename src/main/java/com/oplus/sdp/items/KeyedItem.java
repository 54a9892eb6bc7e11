package com.oplus.sdp.items;

/**
 * An item known by its key, so that a set of keys can select items.
 */
public class KeyedItem {
    public final String key;

    public KeyedItem(String key) {
        this.key = key;
    }
}
