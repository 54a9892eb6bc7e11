package com.oplus.backup.sdk.compat;

/**
 * Stand-in for the backup-and-restore SDK's size estimate for preview: a fixed size per item.
 */
public final class DataSizeUtils {
    private static final long BYTES_PER_ITEM = 1024L;

    public static long estimateSize(int type, int count) {
        return BYTES_PER_ITEM * Math.max(count, 0);
    }
}
