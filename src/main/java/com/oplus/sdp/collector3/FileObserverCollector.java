package com.oplus.sdp.collector3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.util.ArrayMap;

import com.oplus.metis.v2.util.IntentDataBuilder;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.filter.ObserverEntryFilter;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.status.StatusMessage;
import com.oplus.sdp.dispatcher.DelayedDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.Stack;

/**
 * Watches a directory tree and reports a changed media file once its file event and a matching
 * media broadcast both arrive within 10 seconds. Files from event 256 are reported at once.
 */
public final class FileObserverCollector {
    private static final String TAG = "FileObserverDataCollector";

    /**
     * Static state is shared by every instance. Each RecursiveFileObserver constructor overwrites
     * watchPath and appends to watchedPaths, and nothing here removes entries.
     */
    public static String watchPath;
    public static final ArrayList<String> watchedPaths = new ArrayList<>();
    public static int lastMode;
    /**
     * A single receiver instance, so file events from every observer and every broadcast write the
     * same matching fields.
     */
    public static final MediaChangeReceiver receiver = new MediaChangeReceiver();

    public kotlin.Lazy<Context> contextProvider;
    public RecursiveFileObserver recursiveObserver;
    public String watchKey;

    /**
     * Holds both halves of a pending match. changedFile and lastChangeTime come from file events;
     * directory, state and lastEventTime come from broadcasts. Whichever half arrives second
     * triggers the send.
     */
    public static final class MediaChangeReceiver extends BroadcastReceiver {
        public long lastChangeTime;
        public long lastEventTime;
        public File changedFile;
        public String directory;
        public int state;

        /**
         * Sends only for an existing regular file, only when hasMajorDeviceType(false) holds, and
         * only in mode 1. It then clears both halves.
         */
        public static void sendFileChangeIntent(MediaChangeReceiver mediaChangeReceiver, File fileAbsolutePath, int mode) {
            SceneUtils.queryMetisInt(FileObserverCollector.TAG, "Send Direct Intent(128) in sendFileChangeIntent");
            if (fileAbsolutePath.isFile() && MetisUtils.hasMajorDeviceType(false) && mode == 1) {
                IntentDataBuilder.Builder builder = new IntentDataBuilder.Builder(-1L, "com.oplus.metis.pad.connect.intent.media.file.change", "", "metis", false, false, "NOT_UBIQUITOUS_SERVICE", false);
                builder.putExtra(fileAbsolutePath.getAbsolutePath(), "path");
                builder.putExtra(mode, "mode");
                DelayedDispatcher.INSTANCE.dispatch(new DirectFileChangeIntentTask(new IntentDataBuilder(builder)));
                mediaChangeReceiver.lastChangeTime = 0L;
                mediaChangeReceiver.changedFile = null;
                mediaChangeReceiver.directory = "";
                mediaChangeReceiver.state = 0;
                mediaChangeReceiver.lastEventTime = 0L;
            }
        }

        @Override
        public final void onReceive(Context context, final Intent intent) {
            // Work runs on the event bus, not the broadcast thread; FileObserver callbacks write
            // the same fields from their own thread.
            EventHubBus.INSTANCE.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        synchronized (MediaChangeReceiver.this) {
                        String action = intent.getAction();
                        if (action != null) {
                            // The case constants must equal the hashCode of the action strings,
                            // and equals guards against collisions. An unmatched action keeps the
                            // previous directory but still sets state to 1.
                            switch (action.hashCode()) {
                                case -1926655924:
                                    if (action.equals("com.oplus.screenshot.intent.PREVIEW")) {
                                        directory = "Screenshots";
                                        break;
                                    }
                                    break;
                                case 920338478:
                                    if (action.equals("android.hardware.action.NEW_PICTURE")) {
                                        directory = "Camera";
                                        break;
                                    }
                                    break;
                                case 1601471623:
                                    if (action.equals("android.media.ACTION_AUDIO_RECORD_STOP")) {
                                        directory = "audioRecordStop";
                                        break;
                                    }
                                    break;
                            }
                            state = 1;
                            lastEventTime = System.currentTimeMillis();
                            SceneUtils.queryMetisValue(FileObserverCollector.TAG, "broadcastDirectory = " + directory);
                            // A file event came first, so its path is checked against the
                            // broadcast directory. The age is measured from the file event's time.
                            if (changedFile != null) {
                                SceneUtils.queryMetisInt(FileObserverCollector.TAG, "filepath = " + changedFile.getAbsolutePath());
                                if (FileObserverCollector.shouldSendChange(changedFile, lastChangeTime, directory, changedFile.getAbsolutePath())) {
                                    MediaChangeReceiver.sendFileChangeIntent(MediaChangeReceiver.this, changedFile, FileObserverCollector.lastMode);
                                }
                            }
                        }
                        }
                    } catch (RuntimeException e) {
                        SceneUtils.updateMetisValue(FileObserverCollector.TAG, ValueUtils.newStringBuilder("MaterialCirculationChangeReceiver ex = ").append(e.getMessage()).toString());
                    }
                }
            });
        }
    }

    /**
     * Status "1" rebuilds observers for every path in watchedPaths. Any other status, or "1" with
     * no observer, stops all observers.
     */
    public final class FileObserverSwitchListener implements EventReceiver {
        @Override
        public final void onReceive(String name, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
            StatusMessage statusMessage = (StatusMessage) baseFenceEvent;
            SceneUtils.queryMetisInt(FileObserverCollector.TAG, ValueUtils.newStringBuilder("FileObserverSwitch status: ").append(statusMessage.status).toString());
            if (statusMessage.status.equals(Integer.toString(1))) {
                RecursiveFileObserver recursiveFileObserver = recursiveObserver;
                if (recursiveFileObserver != null) {
                    recursiveFileObserver.startWatching(1);
                    return;
                }
            }
            FileObserverCollector.this.stopObservers();
        }
    }

    /**
     * Keeps one SingleFileObserver per directory, keyed by path in observers. A null map means not
     * watching; startWatching and stopObservers switch between the two states.
     */
    public static final class RecursiveFileObserver {
        public int eventMask;
        public ArrayMap observers;

        /**
         * Only records the path and mask; watching begins in startWatching.
         */
        public RecursiveFileObserver(String path, int mask) {
            FileObserverCollector.watchPath = path;
            this.eventMask = mask;
            FileObserverCollector.watchedPaths.add(FileObserverCollector.watchPath);
            SceneUtils.queryMetisInt(FileObserverCollector.TAG, ValueUtils.newStringBuilder("RecursiveFileObserver path: ").append(FileObserverCollector.watchPath).toString());
        }

        public final class SingleFileObserver extends FileObserver {
            public int eventMask;
            public String monitoredPath;

            /**
             * eventMask keeps the caller's mask for filtering in onEvent, while the kernel watch
             * also gets the 3456 bits so tree pruning and growth still see their events.
             */
            public SingleFileObserver(String path, int mask) {
                // always also watch for created, deleted and moved entries
                super(new File(path), mask | 3456);
                this.monitoredPath = path;
                this.eventMask = mask;
                SceneUtils.queryMetisValue(FileObserverCollector.TAG, ValueUtils.newStringBuilder("SingleFileObserver path: ").append(this.monitoredPath).append(", mPath: ").append(FileObserverCollector.watchPath).toString());
            }

            @Override
            public final void onEvent(int origEvent, String relativePath) {
                SceneUtils.queryMetisValue(FileObserverCollector.TAG, FormatUtils.buildMessage("origi event: ", origEvent, ", path: ", relativePath));
                // strip the flag bits so only the event type remains
                int event = origEvent & 268435455;
                SceneUtils.queryMetisValue(FileObserverCollector.TAG, FormatUtils.buildMessage("event: ", event, ", path: ", relativePath));
                // Passes only when every bit of the event lies in eventMask. With the default mask
                // 384, only 128 and 256 get through.
                if ((eventMask & event) == event) {
                    String monitored = this.monitoredPath;
                    SceneUtils.queryMetisInt(FileObserverCollector.TAG, "RecursiveFileObserver.onEvent(): event=" + event + ", monitoredPath=" + monitored + ", relativePath=" + relativePath);
                    if (relativePath != null) {
                        // Event 16 on a ".pending" name is skipped; it can only reach here if the
                        // configured mask includes 16.
                        if (event == 16 && relativePath.contains(".pending")) {
                            SceneUtils.queryMetisValue(FileObserverCollector.TAG, "relativePath is invalidate path");
                        } else {
                            // 0 for a moved-in entry, 1 for every other event
                            int mode;
                            if (256 == event) {
                                mode = 0;
                            } else {
                                mode = 1;
                            }
                            File file = new File(Joiner.appendTwo(ValueUtils.newStringBuilder(monitored), File.separator, relativePath));
                            if (file.isFile() && MetisUtils.hasMajorDeviceType(false)) {
                                if (mode == 0) {
                                    SceneUtils.queryMetisInt(FileObserverCollector.TAG, "Send Direct Intent(256) in File Observer");
                                    IntentDataBuilder.Builder builder = new IntentDataBuilder.Builder(-1L, "com.oplus.metis.pad.connect.intent.media.file.change", "", "metis", false, false, "NOT_UBIQUITOUS_SERVICE", false);
                                    builder.putExtra(file.getAbsolutePath(), "path");
                                    builder.putExtra(mode, "mode");
                                    // Mode 0 sends at once, without waiting for a broadcast to
                                    // match.
                                    DelayedDispatcher.INSTANCE.dispatch(new FileChangeIntent256Task(new IntentDataBuilder(builder)));
                                } else if (mode == 1) {
                                    // Records this file as the pending half. If a broadcast
                                    // already arrived (state 1) within 10 seconds and matches, it
                                    // sends now and resets both halves.
                                    FileObserverCollector.lastMode = mode;
                                    MediaChangeReceiver mediaChangeReceiver = FileObserverCollector.receiver;
                                    synchronized (mediaChangeReceiver) {
                                    mediaChangeReceiver.lastChangeTime = System.currentTimeMillis();
                                    mediaChangeReceiver.changedFile = file;
                                    if (mediaChangeReceiver.state == 1 && FileObserverCollector.shouldSendChange(file, mediaChangeReceiver.lastEventTime, mediaChangeReceiver.directory, file.getAbsolutePath())) {
                                        SceneUtils.queryMetisInt(FileObserverCollector.TAG, "Send Direct Intent(128) in File Observer");
                                        IntentDataBuilder.Builder builder = new IntentDataBuilder.Builder(-1L, "com.oplus.metis.pad.connect.intent.media.file.change", "", "metis", false, false, "NOT_UBIQUITOUS_SERVICE", false);
                                        builder.putExtra(file.getAbsolutePath(), "path");
                                        builder.putExtra(mode, "mode");
                                        DelayedDispatcher.INSTANCE.dispatch(new FileChangeIntent128Task(new IntentDataBuilder(builder)));
                                        mediaChangeReceiver.state = 0;
                                        mediaChangeReceiver.lastEventTime = 0L;
                                        mediaChangeReceiver.directory = "";
                                        mediaChangeReceiver.changedFile = null;
                                    }
                                    }
                                }
                            }
                        }
                    }
                }
                // Tree maintenance runs for every event, whether or not it passed the eventMask
                // check above.
                if (event != 128 && event != 256) {
                    if (event == 1024 || event == 2048) {
                        SceneUtils.queryMetisValue(FileObserverCollector.TAG, Joiner.appendTwo(ValueUtils.newStringBuilder("File or directory was deleted or moved from monitored path:").append(this.monitoredPath), File.separator, relativePath));
                        RecursiveFileObserver recursiveFileObserver = RecursiveFileObserver.this;
                        ArrayMap observerMap = recursiveFileObserver.observers;
                        if (observerMap != null) {
                            // Drops map entries matched by ObserverEntryFilter; skipped once
                            // watching has been stopped.
                            observerMap.entrySet().removeIf(new ObserverEntryFilter(recursiveFileObserver, 1));
                        }
                        return;
                    }
                    return;
                }
                Object[] messageArgs = new Object[1];
                StringBuilder sb = ValueUtils.newStringBuilder("File or subdirectory was created or moved to monitored path:").append(this.monitoredPath);
                String separator = File.separator;
                messageArgs[0] = Joiner.appendTwo(sb, separator, relativePath);
                SceneUtils.queryMetisValue(FileObserverCollector.TAG, messageArgs);
                // Only a new directory gets its own observer, so creations inside it are seen too.
                if (!new File(Joiner.appendThree(new StringBuilder(), this.monitoredPath, separator, relativePath)).isDirectory()) {
                    return;
                }
                SceneUtils.queryMetisValue(FileObserverCollector.TAG, AlgorithmNames.concatStrings("Add new monitored path: ", relativePath));
                RecursiveFileObserver.this.watchRecursive(this.monitoredPath + separator + relativePath);
            }
        }

        /**
         * Depth-first walk over an explicit stack, creating the root first if it is missing.
         * observers must already be non-null. At most 16 directories are watched in total; at the
         * cap it returns, and directories still on the stack stay unwatched. A path that is
         * already watched is skipped along with its children.
         */
        public final void watchRecursive(String path) {
            File file = new File(path);
            if (!file.exists()) {
                SceneUtils.queryMetisValue(FileObserverCollector.TAG, AlgorithmNames.concatStrings("Directory is not existed, try make to it:", path));
                file.mkdirs();
            }
            Stack stack = new Stack();
            stack.push(path);
            while (!stack.isEmpty()) {
                String current = (String) stack.pop();
                if (observers.containsKey(current)) {
                    SceneUtils.queryMetisValue(FileObserverCollector.TAG, AlgorithmNames.concatStrings("there is file observer on ", current));
                } else {
                    if (observers.size() >= 16) {
                        SceneUtils.queryMetisValue(FileObserverCollector.TAG, "mObservers size is full,stop new file observe");
                        return;
                    }
                    SingleFileObserver singleFileObserver = new SingleFileObserver(current, eventMask);
                    singleFileObserver.startWatching();
                    observers.put(current, singleFileObserver);
                    File[] listFiles = new File(current).listFiles();
                    if (listFiles != null) {
                        for (File child : listFiles) {
                            if (child.isDirectory() && !child.getName().equals(".") && !child.getName().equals("..")) {
                                stack.push(child.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing while already watching. timeDelta 0 watches only the latest watchPath; any
         * other value watches every non-null path in watchedPaths.
         */
        public final void startWatching(int timeDelta) {
            if (observers != null) {
                return;
            }
            observers = new ArrayMap();
            if (timeDelta == 0) {
                watchRecursive(FileObserverCollector.watchPath);
                return;
            }
            int i = 0;
            while (i < FileObserverCollector.watchedPaths.size()) {
                String path = (String) FileObserverCollector.watchedPaths.get(i);
                if (path != null) {
                    watchRecursive(path);
                }
                i++;
            }
        }
    }

    /**
     * A missing or empty "observerpath" leaves recursiveObserver null, so the switch listener can
     * only stop. The default mask 384 covers events 128 and 256.
     */
    public FileObserverCollector(Bundle bundle) {
        this.contextProvider = ListFactory.lazyInject(Context.class);
        String path = bundle.getString("observerpath", "");
        if (path == null || path.length() == 0) {
            SceneUtils.queryMetisValue(TAG, "filepath error,stop collect");
            return;
        }
        SceneUtils.queryMetisValue(TAG, "FileObserverDataCollector, filepath :" + path + ", " + this);
        this.watchKey = ContextHolder.toKey(path);
        this.recursiveObserver = new RecursiveFileObserver(path, bundle.getInt("event", 384));
    }

    /**
     * True when under 10000 ms have passed. For example, 4000 ms ago gives true and 12000 ms ago
     * gives false. A future time gives a negative gap, which is also true.
     */
    public static boolean isRecent(long timeMillis) {
        long currentTimeMillis = System.currentTimeMillis() - timeMillis;
        SceneUtils.queryMetisInt(TAG, MainProcessDiedObserver.longBuilder("timeMillis: ", timeMillis, ", resultTimeMillis: ").append(currentTimeMillis).toString());
        return currentTimeMillis < 10000;
    }

    /**
     * Returns false for any null argument or a zero time. "audioRecordStop" accepts any path if
     * recent. Any other directory must occur in observedPath: "Camera" in ".../DCIM/Camera/a.jpg"
     * from 3 s ago gives true.
     */
    public static boolean shouldSendChange(File file, long timeMillis, String broadcastDirectory, String observedPath) {
        boolean z = true;
        SceneUtils.queryMetisValue(TAG, Joiner.appendTwo(new StringBuilder("timeMillis: ").append(timeMillis).append(", broadcastDirectory: ").append(broadcastDirectory), ", fileObserverDirectory: ", observedPath));
        if (file == null || timeMillis == 0 || broadcastDirectory == null || observedPath == null) {
            return false;
        }
        if (!broadcastDirectory.equals("audioRecordStop") || !isRecent(timeMillis)) {
            if (!observedPath.contains(broadcastDirectory) || !isRecent(timeMillis)) {
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    /**
     * Stops every observer and nulls the map, so the next startWatching builds a fresh tree.
     */
    public final void stopObservers() {
        RecursiveFileObserver recursiveFileObserver = this.recursiveObserver;
        if (recursiveFileObserver != null) {
            ArrayMap observerMap = recursiveFileObserver.observers;
            if (observerMap != null) {
                for (String key : (Set<String>) observerMap.keySet()) {
                    ((RecursiveFileObserver.SingleFileObserver) recursiveFileObserver.observers.get(key)).stopWatching();
                }
                recursiveFileObserver.observers.clear();
                recursiveFileObserver.observers = null;
            }
        }
    }
}
