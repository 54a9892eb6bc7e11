package com.oplus.sdp.upload;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends upload requests over HTTP: the request's file (or else its text body) is POSTed to its URL;
 * a download request is a GET whose body is read as text. A request that fails on the network gets a
 * response with code -1 and the error message.
 */
public class UploadHttpClient {
    private static final int TIMEOUT_MS = 30_000;

    public UploadResponse sendRequest(UploadRequestBody request) {
        return execute(request, "POST");
    }

    public UploadResponse downloadRequest(UploadRequestBody request) {
        return execute(request, "GET");
    }

    private UploadResponse execute(UploadRequestBody request, String method) {
        if (request == null || request.url == null) {
            return new UploadResponse("no request url", new LinkedHashMap<>());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if ("POST".equals(method) && (request.file != null || request.body != null)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    if (request.file != null) {
                        try (InputStream in = new FileInputStream(request.file)) {
                            copy(in, out);
                        }
                    } else {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (stream != null) {
                try (InputStream in = stream) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    copy(in, buffer);
                    body = buffer.toString(StandardCharsets.UTF_8.name());
                }
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
            return new UploadResponse(code, body, headers);
        } catch (IOException | RuntimeException e) {
            return new UploadResponse(e.getMessage(), new LinkedHashMap<>());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            out.write(chunk, 0, read);
        }
    }
}
