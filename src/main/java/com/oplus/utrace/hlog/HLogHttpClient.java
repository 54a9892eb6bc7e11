/*
 * Wraps the inherited upload client so that every response from sendRequest is also passed to an
 * optional listener. If the listener throws, the error is logged, and the listener is called a
 * second time with a response built from the exception message and an empty map. Any failure in
 * that second call is swallowed. The original response is always returned unchanged, and
 * downloadRequest only delegates.
 */
package com.oplus.utrace.hlog;

import com.oplus.sdp.upload.UploadHttpClient;
import com.oplus.sdp.upload.UploadRequestBody;
import com.oplus.sdp.upload.UploadResponse;
import com.oplus.utrace.utils.Logs;

import java.util.LinkedHashMap;

/**
 * HLog 定制的Http Client。<br>
 * 在 {@link UploadHttpClient} 的基础上增加了{@link IHttpReponseListener} 回调接口，用于回传发送请求后的响应消息。
 */
public final class HLogHttpClient extends UploadHttpClient {
    /**
     * Read into a local before each use, so the null check and the call see the same reference
     * even if setResponseListener runs concurrently.
     */
    private IHttpReponseListener responseListener;

    @Override
    public UploadResponse sendRequest(UploadRequestBody request) {
        // Obtained before any listener work, so listener behaviour never changes what the caller
        // receives.
        UploadResponse response = super.sendRequest(request);
        Throwable ex = null;
        try {
            IHttpReponseListener listener = this.responseListener;
            if (listener != null) {
                listener.onHttpResponse(response);
            }
        } catch (Throwable th) {
            ex = th;
        }
        // Only reached when the first notification threw.
        if (ex != null) {
            try {
                Logs.INSTANCE.i("UTrace.Sdk.HLogHttpClient", "sendRequest() request=(" + (request != null ? request.getUrl() : null) + '|' + (request != null ? request.body : null) + ") onHttpResponse exception=" + ex, ex);
                IHttpReponseListener listener = this.responseListener;
                if (listener != null) {
                    // Notifies the same listener again, and a second throw from it is ignored by
                    // the catch below.
                    listener.onHttpResponse(new UploadResponse(ex.getMessage(), new LinkedHashMap()));
                }
            } catch (Throwable ignored) {
                // 回传错误信息时的异常直接忽略
            }
        }
        return response;
    }

    @Override
    public UploadResponse downloadRequest(UploadRequestBody request) {
        return super.downloadRequest(request);
    }

    public final IHttpReponseListener getResponseListener() {
        return this.responseListener;
    }

    public final void setResponseListener(IHttpReponseListener listener) {
        this.responseListener = listener;
    }

    /**
     * 发送HTTP请求后的回调接口。
     */
    public interface IHttpReponseListener {
        void onHttpResponse(UploadResponse uploadResponse);
    }
}
