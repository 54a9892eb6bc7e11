package com.oplus.sdp.upload;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One upload or download request: the URL, and what is sent, a file or a text body.
 */
public final class UploadRequestBody {
    public String url;
    public File file;
    public String body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }
}
