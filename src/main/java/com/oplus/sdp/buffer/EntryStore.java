/*
 * Declares a named, syncable and closeable store of PageEntry objects that can be looked up by
 * position or by id, inserted into and removed from.
 */
package com.oplus.sdp.buffer;

import com.oplus.sdp.page.PageEntry;
import org.apache.jena.atlas.lib.Closeable;
import org.apache.jena.atlas.lib.Sync;

public interface EntryStore extends Sync, Closeable {
    String getName();

    PageEntry getEntry(int i);

    PageEntry getEntryById(long id);

    void insert(PageEntry curEntry);

    boolean containsId(long id);

    void remove(PageEntry entry);
}
