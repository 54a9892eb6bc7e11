package com.oplus.backup.sdk.host.listener;

import android.os.Bundle;

/**
 * Stand-in for the backup-and-restore SDK's progress keys: writes result, counts and preview
 * size into a result Bundle.
 */
public final class ProgressHelper {
    public static final String BR_RESULT = "br_result";
    public static final String MAX_COUNT = "max_count";
    public static final String COMPLETED_COUNT = "completed_count";
    public static final String PREVIEW_DATA_SIZE = "preview_data_size";

    public static void putBRResult(Bundle bundle, int result) {
        bundle.putInt(BR_RESULT, result);
    }

    public static void putMaxCount(Bundle bundle, int count) {
        bundle.putInt(MAX_COUNT, count);
    }

    public static void putCompletedCount(Bundle bundle, int count) {
        bundle.putInt(COMPLETED_COUNT, count);
    }

    public static void putPreviewDataSize(Bundle bundle, long size) {
        bundle.putLong(PREVIEW_DATA_SIZE, size);
    }
}
