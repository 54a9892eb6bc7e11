package com.oplus.metis.dmp;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Which media-store documents of one uri are kept by DocFilterHandler: rows under a blocked
 * relative path are dropped, rows whose file lies outside the allowed paths are dropped, and of the
 * rest a row is kept by its media type, its format or its display-name suffix. Empty lists allow
 * nothing, except allowedPaths, where an empty list allows every path.
 */
@Keep
public final class DocFilterConfig {
    public List<String> blockedPaths = new ArrayList<>();
    public List<String> allowedPaths = new ArrayList<>();
    public List<Integer> allowedTypes = new ArrayList<>();
    public List<Integer> allowedFormats = new ArrayList<>();
    public List<String> allowedSuffixes = new ArrayList<>();

    public final boolean blockedPath(String relativePath) {
        if (relativePath == null || blockedPaths == null) {
            return false;
        }
        for (String blocked : blockedPaths) {
            if (blocked != null && relativePath.startsWith(blocked)) {
                return true;
            }
        }
        return false;
    }

    public final boolean allowedFile(String dataPath) {
        if (allowedPaths == null || allowedPaths.isEmpty()) {
            return true;
        }
        if (dataPath == null) {
            return false;
        }
        for (String allowed : allowedPaths) {
            if (allowed != null && dataPath.startsWith(allowed)) {
                return true;
            }
        }
        return false;
    }

    public final boolean allowedType(int mediaType) {
        return allowedTypes != null && allowedTypes.contains(mediaType);
    }

    public final boolean allowedFormat(int format) {
        return allowedFormats != null && allowedFormats.contains(format);
    }

    public final boolean allowedSuffix(String displayName) {
        if (displayName == null || allowedSuffixes == null) {
            return false;
        }
        String name = displayName.toLowerCase(Locale.ROOT);
        for (String suffix : allowedSuffixes) {
            if (suffix != null && name.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
