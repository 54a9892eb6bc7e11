/*
 * Mutable holder for one HashMap, created empty; callers may read, fill or replace the public
 * field.
 */
package com.oplus.sdp.holder;

import java.util.HashMap;

public final class MapHolder<K, V> {
    public HashMap<K, V> map = new HashMap<>();
}
