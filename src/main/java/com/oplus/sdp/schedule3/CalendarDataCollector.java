/*
 * Collects calendar events between startMillis and endMillis and turns them into ScheduleData
 * sorted by begin time. collectSchedules reads the calendar app's installed version and uses it to
 * choose whether to query the system calendar provider, the app's own provider, or both. It then
 * merges the results, sorts them, drops entries that share a begin time, converts each one and
 * filters out those that begin before startMillis. The CalendarDataProxy is resolved lazily from
 * Koin through CalendarServiceLocator, and the helper lazily through ScheduleHelperFactory.
 */
package com.oplus.sdp.schedule3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import kotlin.LazyKt;
import com.oplus.sdp.calendar2.CalendarAgendaData;
import com.oplus.sdp.calendar2.ScheduleData;
import com.oplus.sdp.calendar2.ScheduleType;
import com.oplus.sdp.calendar3.CalendarDataProxy;
import com.oplus.sdp.calendar3.EmptyCalendarStub;
import com.oplus.sdp.calendar3.EventIdComparator;
import com.oplus.sdp.calendar3.EventTimeComparator;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.logcache.LogFacade;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public final class CalendarDataCollector implements KoinComponent {
    /**
     * Upper bound passed to both provider reads; only the lower bound is checked again after
     * conversion.
     */
    public final long endMillis;
    /**
     * Default-mode lazy producing the helper from ScheduleHelperFactory.
     */
    public final Lazy helperLazy;
    /**
     * Synchronized lazy, so the Koin lookup happens once, on the first collectSchedules call, not
     * in the constructor.
     */
    public final Lazy serviceLazy;
    /**
     * Lower bound; ScheduleFilter drops schedules whose possibly adjusted begin time is before it.
     */
    public final long startMillis;

    public CalendarDataCollector(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.serviceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CalendarServiceLocator(this));
        this.helperLazy = LazyKt.lazy(ScheduleHelperFactory.INSTANCE);
    }

    /**
     * The sources depend on versionCode: 0 reads only the system provider, 7001000 reads both,
     * 7500000 reads only the app provider, and 8000002 or above reads both again.
     */
    public final List<ScheduleData> collectSchedules() {
        Collection<CalendarAgendaData> list;
        ArrayList arrayList = new ArrayList();
        // First use triggers the Koin lookup through CalendarServiceLocator.
        CalendarDataProxy calendarDataProxy = (CalendarDataProxy) this.serviceLazy.getValue();
        long startMillis = this.startMillis;
        long endMillis = this.endMillis;
        Collection<CalendarAgendaData> collection = null;
        Context context = calendarDataProxy.context;
        // Throws if the proxy's context is null, before any provider is queried.
        Intrinsics.checkNotNullParameter(context, "context");
        // A version of 0 reads only the system provider; it stays 0 when StringsKt.isBlank returns true.
        int coloroPvcInfo = 0;
        if (!StringsKt.isBlank("com.coloros.calendar")) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.coloros.calendar", 0);
                if (packageInfo != null) {
                    coloroPvcInfo = packageInfo.versionCode;
                }
            } catch (Exception e) {
                // Version stays 0 when the calendar app can't be looked up
            }
        }
        // Calendar app versions inside this range are not read from the system calendar provider
        if (coloroPvcInfo <= 7001000 || coloroPvcInfo >= 8000002) {
            Uri calendarsUri = CalendarContract.CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(calendarsUri, "CONTENT_URI");
            Uri instancesUri = CalendarContract.Instances.CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(instancesUri, "CONTENT_URI");
            Uri eventsUri = CalendarContract.Events.CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(eventsUri, "CONTENT_URI");
            // System provider: the calendars, instances and events URIs from CalendarContract.
            list = calendarDataProxy.getAgendaData(startMillis, endMillis, calendarsUri, instancesUri, eventsUri);
        } else {
            list = null;
        }
        // From this version on the calendar app's own provider is read as well
        if (coloroPvcInfo >= 7001000) {
            StringBuilder sb = ValueUtils.newStringBuilder("content://");
            sb.append(calendarDataProxy.calendarPackageName);
            Uri parse = Uri.parse(sb.toString());
            Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
            StringBuilder sb2 = ValueUtils.newStringBuilder("content://");
            sb2.append(calendarDataProxy.calendarPackageName);
            sb2.append("/instances/when");
            Uri parse2 = Uri.parse(sb2.toString());
            Intrinsics.checkNotNullExpressionValue(parse2, "parse(...)");
            StringBuilder sb3 = ValueUtils.newStringBuilder("content://");
            sb3.append(calendarDataProxy.calendarPackageName);
            sb3.append("/events");
            // Only the events URI carries sync-adapter query parameters, with a fixed account name
            // and type; the calendars and instances URIs are plain.
            Uri build = Uri.parse(sb3.toString()).buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "service@localhost").appendQueryParameter("account_type", "com.heytap").build();
            Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            // Stays null when the version is below 7001000.
            collection = calendarDataProxy.getAgendaData(startMillis, endMillis, parse, parse2, build);
        }
        ArrayList agenda = new ArrayList();
        // Null or empty results from either source are skipped; an event present in both sources
        // is added twice and later reduced by the begin-time dedupe.
        if (list != null && !list.isEmpty()) {
            agenda.addAll(list);
        }
        if (collection != null && !collection.isEmpty()) {
            agenda.addAll(collection);
        }
        // The second sort decides the final order; because sortWith is stable, elements that the
        // id comparator ranks equal keep their time order.
        if (agenda.size() > 1) {
            CollectionsKt.sortWith(agenda, new EventTimeComparator<>());
        }
        if (agenda.size() > 1) {
            CollectionsKt.sortWith(agenda, new EventIdComparator<>());
        }
        // Keep only the first event for each begin time
        EventKeyMapper eventKeyMapper = EventKeyMapper.INSTANCE;
        HashSet hashSet = new HashSet();
        ArrayList distinctBy = new ArrayList();
        // Keys are begin times as text, so distinct events starting in the same millisecond
        // collapse to whichever comes first after the sorts.
        for (Object obj : agenda) {
            if (hashSet.add(eventKeyMapper.invoke(obj))) {
                distinctBy.add(obj);
            }
        }
        for (CalendarAgendaData calendarAgendaData : (ArrayList<CalendarAgendaData>) distinctBy) {
            ((EmptyCalendarStub) this.helperLazy.getValue()).getClass();
            Intrinsics.checkNotNullParameter(calendarAgendaData, "source");
            String eventId = calendarAgendaData.eventId;
            String title = calendarAgendaData.title;
            String description = calendarAgendaData.description;
            long beginTimeMs = calendarAgendaData.beginTimeMs;
            // Only an allDay value of 1 marks an all-day event; any other value is treated as
            // timed.
            boolean z = calendarAgendaData.allDay == 1;
            if (z) {
                // All-day events are placed at 09:00 of their day
                Date date = new Date(beginTimeMs);
                // Calendar.getInstance uses the default time zone, so 09:00 is local time.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; milliseconds are not
                // reset and carry over from beginTimeMs.
                calendar.set(11, 9);
                calendar.set(12, 0);
                calendar.set(13, 0);
                // For example, a begin time of local midnight becomes midnight plus 32,400,000 ms.
                beginTimeMs = calendar.getTime().getTime();
            }
            // Only the begin time is moved; endTimeMs and dtStartTimeMs are copied as read.
            long endTimeMs = calendarAgendaData.endTimeMs;
            long dtStartTimeMs = calendarAgendaData.dtStartTimeMs;
            int allDay = calendarAgendaData.allDay;
            int extendedProps = calendarAgendaData.extendedProps;
            ScheduleType scheduleType;
            // 1 and 6 both give GENERAL, 7 BIRTHDAY, 8 ANNIVERSARY, 9 COUNTDOWN, and any other
            // value, such as 0 or 2, gives OTHERS.
            if (extendedProps != 1) {
                switch (extendedProps) {
                    case 6:
                        scheduleType = ScheduleType.GENERAL;
                        break;
                    case 7:
                        scheduleType = ScheduleType.BIRTHDAY;
                        break;
                    case 8:
                        scheduleType = ScheduleType.ANNIVERSARY;
                        break;
                    case 9:
                        scheduleType = ScheduleType.COUNTDOWN;
                        break;
                    default:
                        scheduleType = ScheduleType.OTHERS;
                        break;
                }
            } else {
                scheduleType = ScheduleType.GENERAL;
            }
            arrayList.add(new ScheduleData(eventId, title, description, beginTimeMs, endTimeMs, dtStartTimeMs, allDay == 1, scheduleType, calendarAgendaData.syncData4, calendarAgendaData.dataSource, 1024));
        }
        // Runs after the 09:00 shift, so with startMillis at 10:00 on some day, that day's all-day
        // events are dropped.
        final ScheduleFilter scheduleFilter = new ScheduleFilter(this);
        ArrayList arrayList3 = new ArrayList();
        for (Object obj : arrayList) {
            // Keeps the schedules for which the filter returns false.
            if (!(Boolean) scheduleFilter.invoke(obj)) {
                arrayList3.add(obj);
            }
        }
        // The final order is by begin time alone; sortedWith returns a new list and replaces the
        // earlier id ordering.
        List sortedWith = CollectionsKt.sortedWith(arrayList3, new ScheduleTimeComparator<>());
        StringBuilder sb4 = ValueUtils.newStringBuilder("filterSchedules size: ");
        sb4.append(sortedWith.size());
        String msg = sb4.toString();
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_ScheduleUtil", msg);
        // An empty result becomes the shared immutable Collections.emptyList().
        if (sortedWith.isEmpty()) {
            sortedWith = Collections.emptyList();
            Intrinsics.checkNotNull(sortedWith);
        }
        return sortedWith;
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
