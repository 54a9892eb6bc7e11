package com.oplus.sdp.http;

import com.google.gson.Gson;
import com.oplus.apprecommend.advertisement.AdvertisementPlatformAdapter;
import com.oplus.sdp.crypto.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that sends one ad request (its body map as JSON) and hands the answer to every
 * HttpCallback of the request: the body on HTTP 200, otherwise the status code.
 */
public final class AdRequestTask implements Function2<Object, Continuation<? super Unit>, Object> {
    private static final String TAG = "AdRequestTask";
    private static final int TIMEOUT_MILLIS = 10000;

    public final AdHttpRequest request;
    public final AdvertisementPlatformAdapter adapter;

    public AdRequestTask(AdHttpRequest request, AdvertisementPlatformAdapter adapter, Continuation<? super Unit> continuation) {
        this.request = request;
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        int statusCode = -1;
        String body = null;
        String error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            String method = request.method == null ? "POST" : request.method;
            connection.setRequestMethod(method);
            if (request.bodyMap != null && !"GET".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new Gson().toJson(request.bodyMap).getBytes(StandardCharsets.UTF_8));
                }
            }
            statusCode = connection.getResponseCode();
            InputStream in = statusCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int read;
                    while ((read = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    body = buffer.toString(StandardCharsets.UTF_8.name());
                }
            }
        } catch (IOException | RuntimeException e) {
            error = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger2.debug(TAG, "posId:" + (adapter == null ? null : adapter.currentPosId) + " status:" + statusCode);
        for (Object callback : request.callbacks) {
            if (!(callback instanceof HttpCallback)) {
                continue;
            }
            if (statusCode == HttpURLConnection.HTTP_OK && body != null) {
                ((HttpCallback) callback).onSuccess(body);
            } else {
                ((HttpCallback) callback).onError(statusCode, error != null ? error : String.valueOf(body));
            }
        }
        return Unit.INSTANCE;
    }
}
