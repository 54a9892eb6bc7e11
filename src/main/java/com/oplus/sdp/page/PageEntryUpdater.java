package com.oplus.sdp.page;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest entry for each id; update replaces what was held under that id.
 */
public class PageEntryUpdater {
    public final Map<Long, PageEntry> entries = new ConcurrentHashMap<>();

    public static void update(PageEntryUpdater updater, Long id, PageEntry entry) {
        if (id == null || entry == null) {
            return;
        }
        updater.entries.put(id, entry);
    }
}
