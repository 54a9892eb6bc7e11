package com.oplus.sdp.page;

/**
 * One entry of a page store, known by its id.
 */
public class PageEntry {
    public final long id;

    public PageEntry(long id) {
        this.id = id;
    }
}
