/*
 * Reads device-wide network traffic totals through NetworkStatsManager. queryTrafficBytes sums
 * received and sent bytes for a network type and time range. It returns -1 when the service is
 * missing, the query yields null, or it throws. getCurrentMonthUsageGb applies it to mobile
 * traffic from the start of the month until now and rounds up to whole gigabytes.
 * hasNetStatsAccess probes with a one-minute query, and getDataLimitText formats a fixed 5 GiB
 * limit.
 */
package com.oplus.sdp.traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class TrafficStatsUtil {
    public static final String getDataLimitText() {
        // 5368709120 / 1073741824 is 5.0, formatted with two decimals as 5.00 GB; the decimal
        // separator follows the default locale.
        String dataLimitText = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(5368709120L / 1.073741824E9d)}, 1));
        Intrinsics.checkNotNullExpressionValue(dataLimitText, "format(...)");
        return dataLimitText + " GB";
    }

    public static final int getCurrentMonthUsageGb(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 5, 11, 12, 13 and 14 are DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and
        // MILLISECOND, so the start is local midnight on the first of the month.
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long startTimeMillis = calendar.getTimeInMillis();
        long endTimeMillis = System.currentTimeMillis();
        Logger2.debug("TrafficStatsUtil", MainProcessDiedObserver.longBuilder("Current month time range: ", startTimeMillis, " - ").append(endTimeMillis).toString());
        // Network type 0 is mobile data.
        long queryTrafficBytes = queryTrafficBytes(context, startTimeMillis, endTimeMillis, 0);
        if (queryTrafficBytes == -1) {
            return -1;
        }
        // Rounds up in 1073741824-byte units: 1.2 GiB reports 2, any nonzero usage reports at
        // least 1, and zero bytes reports 0.
        return (int) Math.ceil(queryTrafficBytes / 1.073741824E9d);
    }

    public static final long queryTrafficBytes(Context context, long startTime, long endTime, int networkType) {
        Intrinsics.checkNotNullParameter(context, "context");
        long totalBytes = -1;
        try {
            Object systemService = context.getSystemService("netstats");
            NetworkStatsManager networkStatsManager = systemService instanceof NetworkStatsManager ? (NetworkStatsManager) systemService : null;
            if (networkStatsManager == null) {
                Logger2.warn("TrafficStatsUtil", "NetworkStatsManager is not available");
                return -1L;
            }
            NetworkStats.Bucket bucketQuerySummaryForDevice = networkStatsManager.querySummaryForDevice(networkType, null, startTime, endTime);
            if (bucketQuerySummaryForDevice != null) {
                long rxBytes = bucketQuerySummaryForDevice.getRxBytes();
                long txBytes = bucketQuerySummaryForDevice.getTxBytes();
                // Sum of both directions; for example, RX 300 and TX 200 give 500.
                totalBytes = rxBytes + txBytes;
                Logger2.debug("TrafficStatsUtil", "Traffic usage: RX=" + rxBytes + ", TX=" + txBytes + ", Total=" + totalBytes);
            } else {
                Logger2.warn("TrafficStatsUtil", "Failed to query network stats");
            }
        } catch (SecurityException e) {
            Logger2.warn("TrafficStatsUtil", ValueUtils.newStringBuilder("Permission denied for network stats: ").append(e.getMessage()).toString());
        } catch (Exception e) {
            Logger2.warn("TrafficStatsUtil", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("Error getting traffic usage: ")));
        }
        return totalBytes;
    }

    public static final boolean hasNetStatsAccess(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Object systemService = context.getSystemService("netstats");
            NetworkStatsManager networkStatsManager = systemService instanceof NetworkStatsManager ? (NetworkStatsManager) systemService : null;
            if (networkStatsManager != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // A non-null summary for the last minute of mobile traffic counts as access; any
                // exception, a SecurityException included, reports false.
                return networkStatsManager.querySummaryForDevice(0, null, currentTimeMillis - TimeUnit.MINUTES.toMillis(1L), currentTimeMillis) != null;
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
