/*
 * Immutable label with a width and height; the constructor takes width before height.
 */
package com.oplus.sdp.geometry;

public final class SizedItem {
    public final String label;
    public final float height;
    public final float width;

    public SizedItem(String label, float width, float height) {
        this.label = label;
        this.height = height;
        this.width = width;
    }
}
