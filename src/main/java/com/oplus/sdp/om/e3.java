package com.oplus.sdp.om;

/**
 * A record whose entry e() carries the value a that mappers read.
 */
public class e3 {

    /** The entry of an e3: one value. */
    public static class Entry {
        public Object a;
    }

    public final Entry entry = new Entry();

    public Entry e() {
        return entry;
    }
}
