package com.oplus.sdp.compress;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks the "compress" field of a query result: Base64 text of GZIP data, giving UTF-8 text.
 */
public final class Decompressor {

    private Decompressor() {
    }

    /**
     * Returns the decompressed text. Bytes that are not Base64 or not GZIP data throw IOException.
     */
    public static String decompress(byte[] compressed) throws IOException {
        byte[] data;
        try {
            data = Base64.decode(compressed, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
