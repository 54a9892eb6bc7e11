/*
 * Reads calendar agenda entries for a time range from the Android calendar provider and turns them
 * into a list of CalendarAgendaData. getAgendaData gets a provider client and queries visible
 * instances in the range. It works out a source code with getCalendarAgendaSource, then passes the
 * instance cursor to appendAgendaData. appendAgendaData collects the event ids, queries the events
 * by id and maps each row with cursorToAgendaData, which uses getEndTimestamp for recurring events
 * that have no dtend. Errors in getAgendaData and getEndTimestamp are caught and logged, and every
 * cursor and client is closed on both normal and exception paths.
 */
package com.oplus.sdp.calendar3;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.calendar2.CalendarAgendaData;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.cursor.CursorReader;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.intent.TimeUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.logcache.LogFacade;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Provider queries go through the ContentResolver of the held Context. Both fields are final, so
 * an instance has no mutable state.
 */
public final class CalendarDataProxy {
    public final Context context;

    public final String calendarPackageName;

    public CalendarDataProxy(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.calendarPackageName = "com.coloros.calendar";
    }

    /**
     * Reads the first visible calendar and returns 2 for subscription calendars,
     * 3 for other calendars, or -1 when nothing could be read.
     */
    public static int getCalendarAgendaSource(ContentResolver contentResolver) {
        // Uses the default projection and no sort order, so whichever visible calendar the
        // provider returns first decides the result.
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, "visible = 1", null, null);
        int source = -1;
        if (cursor == null) {
            return -1;
        }
        String countMsg = StringConcat.newBuilder("calendarAgendaSource count =").append(cursor.getCount()).toString();
        Intrinsics.checkNotNullParameter(countMsg, "msg");
        LogFacade.info("DataCollector_CalendarDataProxy", countMsg);
        try {
            // An empty cursor leaves source at -1, the same value as a null cursor.
            if (cursor.moveToFirst()) {
                String accountType = CursorReader.getString(cursor, "account_type");
                String subscribeUrl = "";
                // Null columns become empty strings, so the comparisons below need no null checks.
                if (accountType == null) {
                    accountType = "";
                }
                String url = CursorReader.getString(cursor, "subscribe_url");
                if (url != null) {
                    subscribeUrl = url;
                }
                String sourceMsg = "calendarAgendaSource accountType :" + accountType + " subscribeUrl:" + subscribeUrl;
                Intrinsics.checkNotNullParameter(sourceMsg, "msg");
                LogFacade.info("DataCollector_CalendarDataProxy", sourceMsg);
                source = !Intrinsics.areEqual(accountType, "com.coloros.calendar.subscription")
                        && !StringsKt.contains(subscribeUrl, "webcal://", false) ? 3 : 2;
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            // Closes the cursor with the caught exception attached, then lets the original
            // exception propagate; the normal path closes it after the block.
            try {
                throw e;
            } finally {
                CloseUtils.closeFinally(cursor, e);
            }
        }
        CloseUtils.closeFinally(cursor, null);
        return source;
    }

    /**
     * Maps the current row of an events cursor. Returns null for a null or empty title, and
     * callers drop those rows. Any incoming source other than 3 is passed through unchanged. For
     * 3, it is worked out again from the mutators column.
     */
    public final CalendarAgendaData cursorToAgendaData(Cursor cursor, int calendarAgendaSource) {
        String eventId = String.valueOf(CursorReader.getLong(cursor, "_id"));
        String title = CursorReader.getString(cursor, "title");
        if (title == null || title.length() == 0) {
            return null;
        }
        String rrule = CursorReader.getString(cursor, "rrule");
        String description = CursorReader.getString(cursor, "description");
        int source = 3;
        if (calendarAgendaSource == 3) {
            // An event changed by any package other than the calendar app counts as source 2
            String mutators = CursorReader.getString(cursor, "mutators");
            if (mutators != null) {
                StringsKt.contains(mutators, "com.coloros.calendar", false);
                // With several mutators the loop looks for the first entry that is not the
                // calendar package. If "pkgA" comes first, source becomes 2. If every entry is the
                // calendar package, the iterator runs out and source stays 3. A trailing comma
                // yields an empty entry, which differs and gives 2.
                if (StringsKt.contains(mutators, ",", false)) {
                    Iterator iterator = StringsKt.split(mutators, new String[]{","}, false, 0).iterator();
                    Object otherMutator;
                    do {
                        if (!iterator.hasNext()) {
                            otherMutator = null;
                            break;
                        }
                        otherMutator = iterator.next();
                    } while (Intrinsics.areEqual((String) otherMutator, "com.coloros.calendar"));
                    if ((String) otherMutator != null) {
                        source = 2;
                    }
                } else if (!Intrinsics.areEqual(mutators, "com.coloros.calendar")) {
                    source = 2;
                }
            } else {
                // Any event without a mutators value gets -1, whatever the calendar type.
                source = -1;
            }
        } else {
            source = calendarAgendaSource;
        }
        // Can be replaced below by the begin time of today's instance.
        long beginTimeMs = CursorReader.getLong(cursor, "dtstart");
        long endTimeMs = CursorReader.getLong(cursor, "dtend");
        String ruleMsg = "cursorToAgendaData rule :" + rrule + " endTimeMs:" + endTimeMs;
        Intrinsics.checkNotNullParameter(ruleMsg, "msg");
        LogFacade.info("DataCollector_CalendarDataProxy", ruleMsg);
        // Recurring events have no end time, so take it from today's instance
        if (endTimeMs == 0L && !(rrule == null || rrule.length() == 0)) {
            // If no instance is found, both times become -1.
            Pair<Long, Long> endTimestamp = getEndTimestamp(title);
            beginTimeMs = ((Number) endTimestamp.getFirst()).longValue();
            endTimeMs = ((Number) endTimestamp.getSecond()).longValue();
        }
        // Always the raw dtstart, unlike beginTimeMs, which may come from today's instance.
        long startTimeMs = CursorReader.getLong(cursor, "dtstart");
        int allDay = CursorReader.getInt(cursor, "allDay");
        int extendedProps = CursorReader.getInt(cursor, "hasExtendedProperties");
        String syncData = CursorReader.getString(cursor, "sync_data4");
        String eventLocation = CursorReader.getString(cursor, "eventLocation");
        String eventTimezone = CursorReader.getString(cursor, "eventTimezone");
        String eventMsg = "eventId =" + eventId + "  beginTimeMs  =" + beginTimeMs + "   endTimeMs:" + endTimeMs + " title =" + title;
        Intrinsics.checkNotNullParameter(eventMsg, "msg");
        LogFacade.info("DataCollector_CalendarDataProxy", eventMsg);
        String locationMsg = "eventLocation  =" + eventLocation + "   extendedProps:" + extendedProps + " eventTimezone" + eventTimezone;
        Intrinsics.checkNotNullParameter(locationMsg, "msg");
        LogFacade.info("DataCollector_CalendarDataProxy", locationMsg);
        if (description != null) {
            SequencesKt.toList(SequencesKt.map(new Regex("https?://[^\\s]+").findAll(description, 0), UrlMatchMapper.INSTANCE)).isEmpty();
            String descriptionWithLocation;
            // The location is appended after a colon only when hasExtendedProperties is 0:
            // description "Meet" with location "Room 5" becomes "Meet:Room 5". A null description
            // stays null, and no location is added.
            if (extendedProps == 0 && eventLocation != null) {
                descriptionWithLocation = StringConcat.newBuilder(description).append(":" + eventLocation).toString();
            } else {
                descriptionWithLocation = description;
            }
            if (descriptionWithLocation != null) {
                description = descriptionWithLocation;
            }
        }
        return new CalendarAgendaData(eventId, title, description, beginTimeMs, endTimeMs, startTimeMs, allDay, extendedProps, syncData, source, eventTimezone);
    }

    /**
     * The cursor must already be on a valid row, because the do-while reads event_id before it
     * calls moveToNext; getAgendaData calls this only after moveToFirst succeeds. The
     * RemoteException from the client query goes up to the caller.
     */
    public final void appendAgendaData(Cursor cursor, ContentProviderClient client, Uri uri, ArrayList<CalendarAgendaData> agendaList, int calendarAgendaSource)
            throws RemoteException {
        ArrayList eventIds = new ArrayList<>();
        do {
            // Several instances of one recurring event add the same id more than once. The IN
            // clause still matches that event row once.
            eventIds.add(String.valueOf(CursorReader.getLong(cursor, "event_id")));
        } while (cursor.moveToNext());
        // Ids are joined with commas and no prefix or postfix. A limit of -1 turns off truncation,
        // so the "..." marker is never used. Each id is passed through EventIdFormatter, then ')'
        // closes the clause.
        String selection = Joiner.appendObjectAndChar(StringConcat.newBuilder("_id IN ("),
                CollectionsKt.joinToString(eventIds, ",", "", "", -1, "...", EventIdFormatter.INSTANCE), ')');
        String selectionMsg = "selectionClause=" + selection;
        Intrinsics.checkNotNullParameter(selectionMsg, "msg");
        LogFacade.info("DataCollector_CalendarDataProxy", selectionMsg);
        // The uri is the events query URI that getAgendaData passes in, queried through the same
        // client as the instances.
        Cursor eventCursor = client.query(uri, null, selection, null, null);
        // A null cursor leaves agendaList unchanged.
        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.moveToFirst()) {
                do {
                    CalendarAgendaData agendaData = cursorToAgendaData(eventCursor, calendarAgendaSource);
                    String agendaMsg = "agendaData: " + agendaData;
                    Intrinsics.checkNotNullParameter(agendaMsg, "msg");
                    LogFacade.info("DataCollector_CalendarDataProxy", agendaMsg);
                    if (agendaData != null) {
                        agendaList.add(agendaData);
                    }
                } while (eventCursor.moveToNext() && !eventCursor.isAfterLast());
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseUtils.closeFinally(eventCursor, e);
            }
        }
        CloseUtils.closeFinally(eventCursor, null);
    }

    /**
     * Returns a new list, which is empty when no client could be acquired. agendaUri is used only
     * to get the client. The range query goes to calendarsUri, and the events lookup goes to
     * queryDateTime.
     */
    public final ArrayList<CalendarAgendaData> getAgendaData(long startDayMills, long endDayMills, Uri agendaUri, Uri calendarsUri, Uri queryDateTime) {
        ArrayList<CalendarAgendaData> agendaList = new ArrayList<>();
        Object result;
        try {
            // An unstable client means a provider crash shows up as an exception here and does not
            // bring down this process.
            ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(agendaUri);
            if (client == null) {
                return agendaList;
            }
            try {
                // The range bounds are appended as two path segments in order. For example, start
                // 1000 and end 2000 give calendarsUri/1000/2000.
                Uri.Builder builder = calendarsUri.buildUpon();
                ContentUris.appendId(builder, startDayMills);
                ContentUris.appendId(builder, endDayMills);
                String[] selectionArgs = {"1"};
                Cursor cursor = client.query(builder.build(), null, "visible = ? ", selectionArgs, null);
                if (cursor == null) {
                    // A null cursor is only logged as a warning. The list stays empty and no error
                    // is logged later.
                    result = LogFacade.warn("DataCollector_CalendarDataProxy", "getAgendaData: cursor is null");
                } else {
                    try {
                        // The source is worked out only when there is at least one instance row,
                        // and the cursor is passed on while it is on that first row.
                        if (cursor.moveToFirst()) {
                            ContentResolver contentResolver = context.getContentResolver();
                            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                            // Calendars are queried through a separate ContentResolver, not
                            // through the acquired client.
                            int calendarAgendaSource = getCalendarAgendaSource(contentResolver);
                            String sourceMsg = "calendarAgendaSource:= " + calendarAgendaSource;
                            Intrinsics.checkNotNullParameter(sourceMsg, "msg");
                            LogFacade.info("DataCollector_CalendarDataProxy", sourceMsg);
                            appendAgendaData(cursor, client, queryDateTime, agendaList, calendarAgendaSource);
                        }
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(cursor, e);
                        }
                    }
                    CloseUtils.closeFinally(cursor, null);
                    result = Unit.INSTANCE;
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // Closes the client with the exception attached. The rethrow is then caught by
                    // the outer handler.
                    AutoCloseableKt.closeFinally(client, e);
                }
            }
            AutoCloseableKt.closeFinally(client, null);
        } catch (Throwable e) {
            // Any throwable, including a RemoteException from appendAgendaData, becomes a failure
            // result. Rows already added to agendaList are kept and returned.
            result = ResultKt.createFailure(e);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            String errorMsg = StringConcat.newBuilder("getAgendaData: error=").append(error.getMessage()).toString();
            Intrinsics.checkNotNullParameter(errorMsg, "msg");
            LogFacade.error("DataCollector_CalendarDataProxy", errorMsg);
        }
        // Sorting with EventTimeComparator is skipped for lists of zero or one element.
        if (agendaList.size() > 1) {
            CollectionsKt.sortWith(agendaList, new EventTimeComparator<>());
        }
        return agendaList;
    }

    /**
     * Looks up the instance of the event with the given title for the current day.
     * Returns (-1, -1) when no instance is found or the lookup fails.
     */
    private Pair<Long, Long> getEndTimestamp(String title) {
        Object result;
        try {
            // The current Julian day is appended as both start and end, so the query covers today
            // only. For day N, the URI ends in /whenbyday/N/N.
            Uri uri = Uri.parse("content://com.android.calendar/instances/whenbyday");
            ContentResolver contentResolver = context.getContentResolver();
            Uri.Builder builder = uri.buildUpon();
            long day = TimeUtils.currentJulianDay();
            ContentUris.appendId(builder, day);
            ContentUris.appendId(builder, day);
            // Titles must match exactly, and only the first matching instance is used.
            String[] selectionArgs = {title};
            Cursor instanceCursor = contentResolver.query(builder.build(), null, "title = ?", selectionArgs, null);
            if (instanceCursor == null) {
                // A null cursor returns the fallback pair without logging an error.
                return new Pair<>(-1L, -1L);
            }
            String countMsg = "getEndTimestamp instanceCursor count :" + instanceCursor.getCount() + " , ";
            Intrinsics.checkNotNullParameter(countMsg, "msg");
            LogFacade.info("DataCollector_CalendarDataProxy", countMsg);
            Pair<Long, Long> found = null;
            try {
                if (instanceCursor.moveToFirst()) {
                    long beginTime = CursorReader.getLong(instanceCursor, "begin");
                    long endTime = CursorReader.getLong(instanceCursor, "end");
                    String timeMsg = "getEndTimestamp beginTime: " + beginTime + " ,endTime: " + endTime;
                    Intrinsics.checkNotNullParameter(timeMsg, "msg");
                    LogFacade.info("DataCollector_CalendarDataProxy", timeMsg);
                    found = new Pair<>(beginTime, endTime);
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseUtils.closeFinally(instanceCursor, e);
                }
            }
            CloseUtils.closeFinally(instanceCursor, null);
            // The found pair is returned only after the cursor has been closed.
            if (found != null) {
                return found;
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            // Query or parse failures are logged below, and the fallback pair (-1, -1) is
            // returned.
            result = ResultKt.createFailure(e);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            String errorMsg = StringConcat.newBuilder("getEndTimestamp fail:").append(error.getMessage()).toString();
            Intrinsics.checkNotNullParameter(errorMsg, "msg");
            LogFacade.error("DataCollector_CalendarDataProxy", errorMsg);
        }
        return new Pair<>(-1L, -1L);
    }
}
