/*
 * Builds a once-per-day description of today and the coming days and writes it into the
 * TodayDescription fact. collect launches CollectJob on the IO dispatcher with a handler that logs
 * failures. The job calls updateTodayDescription, which returns early when today's date already
 * matches lastUpdateDate. Otherwise it derives weekend and holiday flags from GetHoliday, the span
 * of the next holidays, and weekend and holiday ticket flags from stored train records. It then
 * fires a DATE_DESCRIPTION_TODAY cause. The Context comes lazily from Koin and the fact client
 * lazily from FactManager.
 */
package com.oplus.sdp.collector;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.userprofile.GetHoliday;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dao2.BaseTrainDao;
import com.oplus.sdp.dao2.WorkingDayDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.fire.FireCause;
import kotlinx.coroutines.CoroutineScope;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.TimeRange;
import com.oplus.sdp.model.TicketInfo;
import com.oplus.sdp.model.WorkingDay;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.worker.ValueType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class TodayDescriptionCollector implements DataCollector, KoinComponent {
    /**
     * Date of the last run in yyyy-MM-dd form, or null before the first run, so the first call
     * always proceeds. It is set before any lookup, so a run that fails partway still counts as
     * done for that day.
     */
    public String lastUpdateDate;
    /**
     * Context resolved through Koin by TodayDescriptionContextResolver on first use, with
     * synchronized initialization.
     */
    public final kotlin.Lazy contextLazy;
    public final kotlin.Lazy mainFactClientLazy;
    public final DateTimeFormatter dateFormatter;
    /**
     * Added to the launch context in collect, so exceptions thrown by updateTodayDescription are
     * logged through it.
     */
    public final TodayDescriptionExceptionHandler exceptionHandler;

    public TodayDescriptionCollector() {
        this.contextLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TodayDescriptionContextResolver(this));
        this.mainFactClientLazy = kotlin.LazyKt.lazy(TodayDescriptionFactClientSupplier.INSTANCE);
        this.dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        this.exceptionHandler = new TodayDescriptionExceptionHandler();
    }

    /**
     * Returns the lazily fetched main fact client; the check throws if the supplier produced null.
     */
    public final MainFactClient getMainFactClient() {
        final Object value = this.mainFactClientLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MainFactClient) value;
    }

    public final void updateTodayDescription() {
        String formattedDate;
        long currentTimeMillis;
        boolean hasWorkingDay;
        boolean hasRestHoliday;
        boolean isTodayHoliday;
        boolean hasHolidayTicket;
        // LocalDateTime.now uses the default time zone. For example, a second call on the same
        // calendar day logs "Already updated" and returns without writing anything.
        formattedDate = LocalDateTime.now().format(this.dateFormatter);
        if (formattedDate.equals(this.lastUpdateDate)) {
            SceneUtils.queryMetisInt("TodayDescriptionCollector", "Already updated");
            return;
        }
        this.lastUpdateDate = formattedDate;
        SceneUtils.queryMetisInt("TodayDescriptionCollector", AlgorithmNames.concatStrings("getTodayDescription: ", formattedDate));
        currentTimeMillis = System.currentTimeMillis();
        boolean isTodayRestDay = GetHoliday.isRestDay(currentTimeMillis, (Context) this.contextLazy.getValue());
        final Context context = (Context) this.contextLazy.getValue();
        ArrayList upcomingDays = GetHoliday.getUpcomingDays();
        int index = 0;
        // A Saturday or Sunday that is not a rest day is a working day
        while (true) {
            // Scans the list from GetHoliday.getUpcomingDays and stops at the first match; an
            // empty list leaves hasWorkingDay false.
            if (index >= upcomingDays.size()) {
                hasWorkingDay = false;
                break;
            }
            final long nextTime = (Long) upcomingDays.get(index);
            final int dayOfWeek = GetHoliday.getDayOfWeek(nextTime);
            if ((dayOfWeek == 7 || dayOfWeek == 1) && !GetHoliday.isRestDay(nextTime, context)) {
                hasWorkingDay = true;
                break;
            }
            index++;
        }
        final Context holidayContext = (Context) this.contextLazy.getValue();
        ArrayList weekendDays = GetHoliday.getUpcomingDays();
        int dayIndex = 0;
        // Look for a holiday falling on Friday, Saturday or Sunday
        while (true) {
            // An empty list, or no holiday on a Friday, Saturday or Sunday, leaves hasRestHoliday
            // false.
            if (dayIndex >= weekendDays.size()) {
                hasRestHoliday = false;
                break;
            }
            final Long todayTimestamp = (Long) weekendDays.get(dayIndex);
            final int dayOfWeek2 = GetHoliday.getDayOfWeek(todayTimestamp);
            if ((dayOfWeek2 == 6 || dayOfWeek2 == 7 || dayOfWeek2 == 1) && GetHoliday.isHoliday(todayTimestamp, holidayContext)) {
                hasRestHoliday = true;
                break;
            }
            dayIndex++;
        }
        // isOfficialHoliday comes from isHoliday for now. isWorkingDay is instead the negation of
        // isRestDay, which was computed earlier for the same timestamp.
        isTodayHoliday = GetHoliday.isHoliday(currentTimeMillis, (Context) this.contextLazy.getValue());
        WorkingDay workingDay = new WorkingDay();
        workingDay.isHolidayWeekends = hasRestHoliday;
        workingDay.isWorkingWeekends = hasWorkingDay;
        workingDay.isOfficialHoliday = isTodayHoliday;
        workingDay.isWorkingDay = !isTodayRestDay;
        workingDay.dayOfWeek = GetHoliday.getDayOfWeek(currentTimeMillis);
        // The DAO is looked up twice. Nothing is written when the first lookup is null, and the
        // individual passed to updateFact is null if the second one is.
        WorkingDayDao dateDescriptionDao = getMainFactClient().getDateDescriptionDao();
        if (dateDescriptionDao != null) {
            BaseFactDao dateDescriptionDao2 = getMainFactClient().getDateDescriptionDao();
            dateDescriptionDao.updateFact(dateDescriptionDao2 != null ? dateDescriptionDao2.getIndividualByName("TodayDescription") : null, workingDay);
        }
        // With no upcoming holidays, the range keeps only its LONG type and has no start or end
        // time, but it is still written below.
        TimeRange dateRange = new TimeRange();
        dateRange.valueType = ValueType.LONG;
        ArrayList holidayDates = GetHoliday.getNextHolidayDates();
        if (!holidayDates.isEmpty()) {
            // Example: holidays at midday on day A and day B give a start of day A at 00:00:00 and
            // an end of day B at 23:59:59, both in the default time zone. Milliseconds are not
            // reset, so each bound keeps the millisecond part of its source timestamp.
            long firstHoliday = (Long) Collections.min(holidayDates);
            long lastHoliday = (Long) Collections.max(holidayDates);
            // Range runs from the start of the first holiday to the end of the last one
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(firstHoliday);
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            long startTime = startCalendar.getTimeInMillis();
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(lastHoliday);
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            endCalendar.set(Calendar.SECOND, 59);
            long endTime = endCalendar.getTimeInMillis();
            // Bounds are stored as decimal strings of epoch milliseconds.
            dateRange.startTime = Long.toString(startTime);
            dateRange.endTime = Long.toString(endTime);
        }
        // Each write below first checks that the date description DAO is non-null, but the write
        // itself goes through OntologyUtils on the individual looked up by name.
        if (getMainFactClient().getDateDescriptionDao() != null) {
            OntologyUtils.updateObjectTypeObject(OntologyUtils.getIndividualByIndividualName("TodayDescription"), "hasNextHolidayDate", dateRange);
        }
        BaseTrainDao baseTrainDao = new BaseTrainDao();
        // The full set of stored train records feeds both ticket flags.
        ArrayList<TicketInfo> trainRecords = baseTrainDao.queryAll();
        final boolean hasWeekendData = GetHoliday.hasWeekendTicket(trainRecords);
        if (getMainFactClient().getDateDescriptionDao() != null) {
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("TodayDescription"), "hasWeekendTicket", Boolean.valueOf(hasWeekendData));
        }
        hasHolidayTicket = GetHoliday.hasHolidayTicket(trainRecords);
        final com.oplus.sdp.worker.BaseFactDao ontologyUtils = getMainFactClient().getDateDescriptionDao();
        if (ontologyUtils != null) {
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("TodayDescription"), "hasHolidayTicket", Boolean.valueOf(hasHolidayTicket));
            // Fires once, after every field has been written, and only when the DAO lookup is
            // non-null.
            ontologyUtils.fire(new FireCause(1, "DATE_DESCRIPTION_TODAY", null));
        }
    }

    @Override
    public final int collect(Bundle params) {
        TodayDescriptionExceptionHandler todayDescriptionExceptionHandler;
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TodayDescriptionCollector", "collect >>>");
        todayDescriptionExceptionHandler = this.exceptionHandler;
        // The exception handler is combined with the IO dispatcher. The launch is not awaited, so
        // collect returns 0 whatever the job's outcome.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, todayDescriptionExceptionHandler.plus(kotlinx.coroutines.Dispatchers.getIO()), kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectJob(null));
        return 0;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle params) {
        // Only logs. A running job is not cancelled and lastUpdateDate is kept, so a later collect
        // on the same day skips the update.
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TodayDescriptionCollector", "stopCollect >>>");
    }

    /**
     * Coroutine body for collect. It never suspends and simply runs updateTodayDescription on the
     * outer instance; create returns a new job bound to the same outer collector.
     */
    @DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.userprofile.TodayDescriptionCollector$collect$1", f = "TodayDescriptionCollector.kt", l = {}, m = "invokeSuspend")
    final class CollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public CollectJob(final Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Object invoke(final Object object, final Object object1) {
            return ((CollectJob) create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation create(Object object, final Continuation continuation) {
            return new CollectJob(continuation);
        }

        @Override
        public final Object invokeSuspend(Object object) {
            Object suspendaccountverification = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(object);
            TodayDescriptionCollector.this.updateTodayDescription();
            return Unit.INSTANCE;
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static TodayDescriptionCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final TodayDescriptionCollector INSTANCE = new TodayDescriptionCollector();
    }
}
