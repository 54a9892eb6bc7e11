/*
 * Builds a list of app show records from the last 30 days of app enter/exit history, fetched
 * through a lazily injected ScheduleQuery. Also exposes a lazily created process-wide instance
 * that holds a usage ranker and synchronized enter and exit record lists.
 */
package com.oplus.sdp.suggest;

import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.contextaware.persistent.entity.AppEnterExitRecord;
import com.oplus.sdp.apprecommend.AppShowRecord;
import com.oplus.sdp.apprecommend.AppUsageRanker;
import com.oplus.sdp.calendarquery.ScheduleQuery;
import org.koin.java.KoinJavaComponent;
import kotlin.Lazy;
import com.oplus.sdp.logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class RecentAppSuggester {

    public static volatile RecentAppSuggester instance;
    public static final Lazy<ScheduleQuery> recordType;
    public AppUsageRanker cache;
    public long lastQueryTime;
    public List<AppEnterExitRecord> enterRecords;
    public List<AppEnterExitRecord> exitRecords;

    static {
        recordType = KoinJavaComponent.inject(ScheduleQuery.class);
    }

    public RecentAppSuggester() {
        new HashMap();
        this.cache = new AppUsageRanker();
        this.lastQueryTime = -1;
        this.enterRecords = Collections.synchronizedList(new ArrayList());
        this.exitRecords = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when threads
     * race on the first call.
     */
    public static RecentAppSuggester getInstance() {
        if(RecentAppSuggester.instance == null) {
            synchronized(RecentAppSuggester.class) {
                if(RecentAppSuggester.instance == null) {
                    RecentAppSuggester.instance = new RecentAppSuggester();
                }
            }
        }

        return RecentAppSuggester.instance;
    }

    /**
     * Pairs each record with the one after it, so the last record never becomes a show record, and
     * a list of zero or one entries yields an empty result. A null query result is logged and also
     * gives an empty list. Records with enterOrExit 2 are skipped.
     */
    public static ArrayList getRecentAndHabitApps() {
        long now = System.currentTimeMillis();
        // last 30 days
        List records = RecentAppSuggester.recordType.getValue().queryIntervals(now - 2592000000L, now);
        ArrayList result = new ArrayList();
        if(records == null) {
            AppLogger.log("RecentAndHabitSuggester", "No AppEnterExitRecord");
        }
        else {
            int index = 0;
            while(index < records.size() - 1) {
                AppEnterExitRecord record = (AppEnterExitRecord)records.get(index);
                if(record.getEnterOrExit() != 2) {
                    AppShowRecord showRecord = new AppShowRecord(record.getPackageName(), record.getCurrentTime());
                    AppEnterExitRecord next = (AppEnterExitRecord)records.get(index + 1);
                    // The following record decides directClick: the launcher appearing next with
                    // enterOrExit 0 or 1 sets it.
                    showRecord.directClick = "com.android.launcher".equals(next.getPackageName())
                            && (next.getEnterOrExit() == 0 || next.getEnterOrExit() == 1);
                    showRecord.visible = AppRecommendUtil.isInBlackList(showRecord.pkg);
                    result.add(showRecord);
                }

                ++index;
            }
        }

        return result;
    }
}
