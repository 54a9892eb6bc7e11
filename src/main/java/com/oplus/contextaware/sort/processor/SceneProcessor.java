package com.oplus.contextaware.sort.processor;

import android.content.Context;

import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.entry.ContextEntry;
import com.oplus.sdp.processor.BaseProcessor;

import kotlin.Lazy;

/**
 * The scene step of the sort registry. Scene filtering, combination, reordering and focus run in
 * their own PROCESSOR_SCENE_* processors; this one carries the listener that is told of scene
 * changes.
 */
public final class SceneProcessor extends BaseProcessor {
    /** The context store that scene filtering reads. */
    public static final Lazy<ContextEntry> contextEntryHolder = ListFactory.inject(ContextEntry.class);

    /** Told of scene changes; the sort manager implements it. */
    public interface SceneProcessorListener {
    }

    public final SceneProcessorListener listener;

    public SceneProcessor(Context context, DataModel dataModel, SortAlgorithmManager manager, SceneProcessorListener listener) {
        super("PROCESSOR_SCENE", context, dataModel, manager);
        this.listener = listener;
    }
}
