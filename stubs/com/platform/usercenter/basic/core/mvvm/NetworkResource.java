package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.oplus.sdp.arch.ApiResponse;

/**
 * Stand-in for the account platform's network resource base: subclasses say how to start the
 * request; asLiveData hands on the response envelope of the call, or one carrying the call's
 * error when it failed.
 */
public abstract class NetworkResource<T> {
    public abstract LiveData<?> createCall();

    public LiveData<CoreResponse<T>> asLiveData() {
        MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();
        LiveData<?> call = createCall();
        result.addSource(call, value -> {
            result.removeSource(call);
            ApiResponse<?> response = (ApiResponse<?>) value;
            if (response != null && response.isSuccessful() && response.body != null) {
                @SuppressWarnings("unchecked")
                CoreResponse<T> body = (CoreResponse<T>) response.body;
                result.setValue(body);
            } else {
                CoreResponse<T> failed = new CoreResponse<>();
                CoreResponse.ErrorResp error = new CoreResponse.ErrorResp();
                error.code = response == null ? -1 : response.code;
                error.message = response == null ? null : response.errorMessage;
                failed.error = error;
                failed.code = error.code;
                failed.message = error.message;
                result.setValue(failed);
            }
        });
        return result;
    }
}
