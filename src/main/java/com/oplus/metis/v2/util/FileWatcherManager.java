/*
 * A data collector that watches configured folders under external storage. collect reads the path
 * list from the app configuration and creates one FileWatcher per path, rooted at the storage
 * directory. It starts each watcher and keeps it in a lazily created list. stopCollect stops every
 * inner watcher of each FileWatcher, empties that watcher's map and then empties the list. init
 * does nothing, so watching starts only with collect.
 */
package com.oplus.metis.v2.util;

import android.os.Bundle;
import android.os.Environment;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FileWatcherManager implements DataCollector {
    /**
     * Built by ArrayListSupplier on the first getValue call, made in either collect or
     * stopCollect.
     */
    public final Lazy watchers = LazyKt.lazy(ArrayListSupplier.INSTANCE);
    public static final String externalStoragePath;
    public List<String> observerRootPaths;

    static {
        String path = Environment.getExternalStorageDirectory().getPath();
        externalStoragePath = path;
    }

    @Override
    public final void init() {
    }

    @Override
    public final int collect(Bundle bundle) {
        // The path list is re-read on every call, and each call appends new watchers to the list
        // rather than replacing earlier ones.
        observerRootPaths = AppConfigUtil.loadApplicationConfiguration().getFileManagerObserverRootPathList();
        List list = observerRootPaths;
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                Object[] messages = new Object[1];
                StringBuilder builder = ValueUtils.newStringBuilder("observer path: ");
                String currentExternalStoragePath = externalStoragePath;
                messages[0] = Joiner.join(builder, currentExternalStoragePath, path);
                SceneUtils.queryMetisInt("FileWatcherManager", messages);
                // The watcher path joins the storage root and the configured relative path, and
                // startWatching is given that same path back.
                FileWatcher fileWatcher = new FileWatcher(AlgorithmNames.concatStrings(currentExternalStoragePath, path));
                fileWatcher.startWatching(fileWatcher.path);
                ((ArrayList) watchers.getValue()).add(fileWatcher);
            }
        }
        // Returns 0 whether or not any path was configured.
        return 0;
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Iterator it = ((ArrayList) watchers.getValue()).iterator();
        while (it.hasNext()) {
            FileWatcher fileWatcher = (FileWatcher) it.next();
            // The watcher's monitor is held while its map is walked and cleared.
            synchronized (fileWatcher) {
                for(Map.Entry<String, FileWatcher.Watcher> entry : fileWatcher.getWatcherMap().entrySet()) {
                    entry.getValue().stopWatching();
                    SceneUtils.queryMetisInt("FileWatcher", "stopWatching: "+entry.getKey());
                }
                fileWatcher.getWatcherMap().clear();
            }
        }
        ((ArrayList) watchers.getValue()).clear();
    }

    /** The one collector FactCollectorFacade starts and stops. */
    public static FileWatcherManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, which gives lazy, thread-safe
     * creation of the shared collector.
     */
    private static final class InstanceHolder {
        static final FileWatcherManager INSTANCE = new FileWatcherManager();
    }
}
