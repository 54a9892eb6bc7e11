package com.oplus.sdp.resource;

import androidx.lifecycle.LiveData;

import com.oplus.sdp.arch.Resource;

/**
 * A resource that loads itself when handled and publishes each state through its LiveData.
 */
public interface LiveResource<T> {
    LiveData<Resource<T>> asLiveData();

    void handle();
}
