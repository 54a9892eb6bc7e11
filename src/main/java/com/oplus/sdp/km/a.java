package com.oplus.sdp.km;

/**
 * A record whose value c is what mappers read from it.
 */
public class a {

    public Object c;
}
