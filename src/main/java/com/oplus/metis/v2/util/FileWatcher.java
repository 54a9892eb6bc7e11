package com.oplus.metis.v2.util;

import android.os.FileObserver;

import com.oplus.sdp.log2.SceneUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches one directory tree: each directory under path gets its own Watcher, and directories
 * created later are watched as they appear. File events are logged.
 */
public final class FileWatcher {
    private static final String TAG = "FileWatcher";
    private static final int EVENTS = FileObserver.CREATE | FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE
            | FileObserver.DELETE | FileObserver.MOVED_FROM;

    public final String path;
    private final HashMap<String, Watcher> watcherMap = new HashMap<>();

    public FileWatcher(String path) {
        this.path = path;
    }

    public final synchronized Map<String, Watcher> getWatcherMap() {
        return watcherMap;
    }

    /**
     * Watches dirPath and every directory below it that is not watched yet.
     */
    public final synchronized void startWatching(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() || watcherMap.containsKey(dirPath)) {
            return;
        }
        Watcher watcher = new Watcher(dirPath);
        watcher.startWatching();
        watcherMap.put(dirPath, watcher);
        SceneUtils.queryMetisInt(TAG, "startWatching: " + dirPath);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    startWatching(child.getPath());
                }
            }
        }
    }

    public final class Watcher extends FileObserver {
        private final String dirPath;

        public Watcher(String dirPath) {
            super(new File(dirPath), EVENTS);
            this.dirPath = dirPath;
        }

        @Override
        public final void onEvent(int event, String name) {
            if (name == null) {
                return;
            }
            String filePath = dirPath + File.separator + name;
            int type = event & FileObserver.ALL_EVENTS;
            SceneUtils.queryMetisValue(TAG, "onEvent: " + type + ", " + filePath);
            if ((type == FileObserver.CREATE || type == FileObserver.MOVED_TO) && new File(filePath).isDirectory()) {
                FileWatcher.this.startWatching(filePath);
            }
        }
    }
}
