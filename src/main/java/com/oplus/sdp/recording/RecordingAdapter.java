package com.oplus.sdp.recording;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.log2.SceneUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the state of the sound recorder as the recording tasks report it: the last recording
 * state, whether an app-died fence watches the recorder process, and the fact client the record
 * state is written through.
 */
public final class RecordingAdapter {
    public static final RecordingAdapter instance = new RecordingAdapter();

    public static final Lazy<MainFactClient> metisLazy = LazyKt.lazy(() -> FactManager.getInstance().getMainFactClient());

    public static volatile int lastRecordState;

    public static volatile boolean isListening;

    /**
     * Called when the watched recorder process has died: the fence has fired, so nothing is
     * listening any more.
     */
    public static final EventReceiver killedFenceType = (fenceKey, fenceEvent, eventContext) -> {
        SceneUtils.queryMetisValue("RecordingAdapter", "recorder process killed, fence " + fenceKey);
        isListening = false;
    };

    private RecordingAdapter() {
    }
}
