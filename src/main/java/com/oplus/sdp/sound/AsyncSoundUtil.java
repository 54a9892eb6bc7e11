package com.oplus.sdp.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * Plays short UI sounds from one shared sound pool. The pool is built and the sounds are loaded
 * off the main thread (RunnableDispatcher kind 5); soundIds maps each sound resource id to the
 * pool's id for it.
 */
public final class AsyncSoundUtil {
    public static final boolean DEBUG = false;
    public static final AsyncSoundUtil instance = new AsyncSoundUtil();

    public final Context context;
    public volatile SoundPool soundPool;
    public final SparseIntArray soundIds = new SparseIntArray();

    private AsyncSoundUtil() {
        this.context = SdpApplication.appContext;
    }

}
