package com.oplus.sdp.arch;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value computed off the main thread: the LiveData from getLiveData runs compute on the disk
 * executor the first time it becomes active and posts the result.
 */
public abstract class ComputableSource<T> {
    private final AtomicBoolean computed = new AtomicBoolean(false);

    private final LiveData<T> liveData = new LiveData<T>() {
        @Override
        protected void onActive() {
            if (computed.compareAndSet(false, true)) {
                AppExecutors.getInstance().diskIO.execute(() -> postValue(compute()));
            }
        }
    };

    public abstract T compute();

    public LiveData<T> getLiveData() {
        return liveData;
    }
}
