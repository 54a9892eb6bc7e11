/*
 * Loads a Properties object from a named file, read as UTF-8. A null name and the name "-" are
 * rejected before any file is opened.
 */
package com.oplus.sdp.props;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Properties;

public final class PropertiesFileLoader {

    public static void loadProperties(Properties properties, String str) throws IOException {
        Objects.requireNonNull(str, "File name must not be null");
        if ("-".equals(str)) {
            throw new IllegalArgumentException("Filename is \"-\" (stdin not supported)");
        }
        // try-with-resources closes the reader and the stream even when load throws. An
        // IOException from opening or reading propagates to the caller.
        try (InputStream fileInputStream = new FileInputStream(str);
             Reader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8))) {
            properties.load(bufferedReader);
        }
    }
}
