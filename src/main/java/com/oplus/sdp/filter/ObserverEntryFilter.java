package com.oplus.sdp.filter;

import com.oplus.sdp.collector3.FileObserverCollector;
import com.oplus.sdp.log2.SceneUtils;

import android.os.FileObserver;

import java.io.File;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Picks the entries of a RecursiveFileObserver's observer map (path to SingleFileObserver) whose
 * directory is gone after a delete or move event; each picked observer stops watching before its
 * entry is dropped. Kind 1 is the file observer tree; any other kind picks nothing.
 */
public final class ObserverEntryFilter implements Predicate<Map.Entry> {
    public final FileObserverCollector.RecursiveFileObserver owner;
    public final int kind;

    public ObserverEntryFilter(FileObserverCollector.RecursiveFileObserver owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean test(Map.Entry entry) {
        if (kind != 1) {
            return false;
        }
        String path = (String) entry.getKey();
        if (path != null && new File(path).isDirectory()) {
            return false;
        }
        SceneUtils.queryMetisValue("FileObserverDataCollector", "Remove monitored path: " + path);
        Object observer = entry.getValue();
        if (observer instanceof FileObserver) {
            ((FileObserver) observer).stopWatching();
        }
        return true;
    }
}
