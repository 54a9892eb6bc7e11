package com.oplus.sdp.adapter;

import androidx.lifecycle.LiveData;

import com.oplus.sdp.arch.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts service methods that return LiveData&lt;ApiResponse&lt;T&gt;&gt;: the call is sent once, when the
 * LiveData first becomes active, and its outcome is posted as an ApiResponse (the HTTP code with
 * the body, or the error message; code -1 when no answer came).
 */
public final class SuspendCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(responseType) != ApiResponse.class || !(responseType instanceof ParameterizedType)) {
            return null;
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) responseType);
        return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResponse<Object>> adapt(Call<Object> call) {
                return new LiveData<ApiResponse<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> c, Response<Object> response) {
                                    postValue(new ApiResponse<>(response.code(), response.body(),
                                            response.isSuccessful() ? null : response.message()));
                                }

                                @Override
                                public void onFailure(Call<Object> c, Throwable t) {
                                    postValue(new ApiResponse<>(-1, null, t.getMessage()));
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
