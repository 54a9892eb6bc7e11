/*
 * Runnable that computes last calendar month's data usage in whole gigabytes and puts it, with an
 * optional threshold, into a UsageRecord. It resolves the Context through the owner's lazy,
 * derives the previous month's bounds with Calendar in the default time zone, and queries
 * TrafficStatsUtil for that window.
 */
package com.oplus.sdp.traffic2;

import android.content.Context;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.traffic.TrafficStatsUtil;
import com.oplus.sdp.usage.UsageRecord;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class UpdateDataUsageTask implements Runnable {
    public final TrafficCollector owner;
    public final int dataThreshold;

    public UpdateDataUsageTask(TrafficCollector owner, int dataThreshold) {
        this.owner = owner;
        this.dataThreshold = dataThreshold;
    }

    @Override
    public final void run() {
        TrafficCollector owner = this.owner;
        int dataThreshold = this.dataThreshold;

        Intrinsics.checkNotNullParameter(owner, "this$0");

        // May trigger the Koin lookup if the collector has not needed the context yet.
        Context context = (Context) owner.contextLazy.getValue();

        Intrinsics.checkNotNullParameter(context, "context");
        // Last millisecond of the previous month
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Stepping back 1 ms from the first of this month rolls the calendar into the previous
        // month, e.g. 15 March 10:00 becomes 28 or 29 February 23:59:59.999; the steps below reuse
        // that month.
        calendar.add(Calendar.MILLISECOND, -1);
        long lastMonthEnd = calendar.getTimeInMillis();
        // Midnight on the first day of the previous month
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With the example above this gives 1 February 00:00:00.000, so the window spans the whole
        // month, both ends included.
        Number first = calendar.getTimeInMillis();
        Number second = lastMonthEnd;

        long start = first.longValue();
        long end = second.longValue();

        Logger2.info("TrafficStatsUtil",
                MainProcessDiedObserver.longBuilder("Last month time range: ", start, " - ").append(end).toString());

        // Stays -1 when the query itself reports -1.
        int dataUsage = -1;

        long lastMonthDataUsage = TrafficStatsUtil.queryTrafficBytes(context, start, end, 0);
        // e.g. 1610612736 bytes (1.5 × 2^30) gives ceil(1.5) = 2, and 0 bytes gives 0.
        if (lastMonthDataUsage != -1) {
            // Bytes to whole gigabytes, rounded up
            dataUsage = (int) Math.ceil(lastMonthDataUsage / 1.073741824E09);
        }

        SceneUtils.queryMetisValue("TrafficManagerCollector",
                FormatUtils.concatInt( "updateDataUsage lastMonthDataUsage\uff1a", dataUsage));
        UsageRecord record = new UsageRecord();
        // Only positive usage is set, so zero usage and a failed query leave usageGb at its
        // default.
        if (dataUsage > 0) {
            record.usageGb = dataUsage;
            SceneUtils.queryMetisValue("TrafficManagerCollector",
                    "updateDataUsage save lastMonthDataUsage to rdf");
        }

        // collect passes 0, so that path never sets a threshold.
        if (dataThreshold > 0) {
            record.dataThreshold = dataThreshold;
        }
    }
}
