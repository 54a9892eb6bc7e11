package com.oplus.sdp.entry;

import java.util.List;

/**
 * Persistence policy of the intent lists: the intent ids that are kept in memory only and never
 * saved.
 */
public interface ContextEntry {
    List<Long> getNotPersistentList();
}
