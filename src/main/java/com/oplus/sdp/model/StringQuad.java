/*
 * Holds four strings set once by the constructor in the order first, second, third, fourth; none
 * of them is checked for null.
 */
package com.oplus.sdp.model;

public final class StringQuad {
    public final String first;
    public final String fourth;
    public final String second;
    public final String third;

    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
