/*
 * Immutable value of recalled elements with a separator, weight, prefix and suffix, hashed from
 * the separator, suffix and prefix only.
 */
package com.oplus.sdp.geometry;

import com.oplus.sdp.elements.Element;
import com.oplus.sdp.callback.StringConcat;

import java.util.ArrayList;
import java.util.List;

public final class RecallState {
    public final List<Element> items;
    public final char separator;
    public final double weight;
    public final String prefix;
    public final String suffix;

    /**
     * Keeps the passed list itself, so later changes to it are visible through items.
     */
    public RecallState(ArrayList items, char separator, double weight, String prefix, String suffix) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final int hashCode() {
        int suffixHash = StringConcat.mixHash(this.suffix, this.separator * 31, 31);
        // prefix.hashCode() is called directly, so prefix must be non-null here; items and weight
        // never affect the result.
        return this.prefix.hashCode() + suffixHash;
    }
}
