/*
 * Groups static helpers: Android log wrappers that prefix tags with "OplusTrack-" and read the
 * message from a ChattyMessage, an unwrapper for boxed incomplete states, encoders that pack a
 * value and unit into a tagged long duration, and a getter for a user label that logs each read.
 * Instances also act as a key-value store that holds nothing and as a factory for TreeSet. The
 * static debugEnabled and userLabel fields are this class's only mutable state, and every caller
 * shares them.
 */
package com.oplus.sdp.log;

import android.util.Log;

import com.oplus.sdp.access.KeyedAccess;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.crypto.Logger2;
import kotlin.ranges.LongRange;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factory.MapFactory;
import kotlin.time.DurationUnit;
import com.oplus.sdp.coroutines.Empty;
import kotlinx.coroutines.Incomplete;
import com.oplus.sdp.coroutines.IncompleteStateBox;
import com.oplus.sdp.track.ChattyMessage;
import com.oplus.sdp.store.KeyValueStore;
import com.oplus.sdp.support.TaggedValue;
import kotlin.time.DurationUnitKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.TreeSet;

public final class TrackLogger implements KeyValueStore, KeyedAccess, MapFactory {
    public static final TaggedValue COMPLETING_ALREADY = new TaggedValue("COMPLETING_ALREADY", 6);
    public static final TaggedValue COMPLETING_WAITING_CHILDREN = new TaggedValue("COMPLETING_WAITING_CHILDREN", 6);
    public static final TaggedValue COMPLETING_RETRY = new TaggedValue("COMPLETING_RETRY", 6);
    public static final TaggedValue TOO_LATE_TO_CANCEL = new TaggedValue("TOO_LATE_TO_CANCEL", 6);
    public static final TaggedValue SEALED = new TaggedValue("SEALED", 6);
    public static final Empty FALSE_RESULT = new Empty(false);
    public static final Empty TRUE_RESULT = new Empty(true);
    public static final TaggedValue NULL = new TaggedValue("NULL", 6);
    /**
     * Only logDebug checks this flag.
     */
    public static boolean debugEnabled;
    public static String userLabel = "";

    /**
     * The message is fetched only when debugEnabled is true, so a disabled debug call costs only
     * the flag check.
     */
    public static void logDebug(String tag, ChattyMessage chattyMessage) {
        if (debugEnabled) {
            Log.d(AlgorithmNames.concatStrings("OplusTrack-", tag), (String) chattyMessage.get());
        }
    }

    /**
     * Errors and warnings ignore debugEnabled and always reach Log.
     */
    public static void logError(String tag, ChattyMessage chattyMessage) {
        Log.e(AlgorithmNames.concatStrings("OplusTrack-", tag), (String) chattyMessage.get());
    }

    /**
     * Returns the state held by an IncompleteStateBox, or returns obj itself when it is not a box
     * or the box's state is null.
     */
    public static final Object unwrapState(Object obj) {
        Incomplete incomplete;
        IncompleteStateBox box = obj instanceof IncompleteStateBox ? (IncompleteStateBox) obj : null;
        return (box == null || (incomplete = box.state) == null) ? obj : incomplete;
    }

    public static void logWarning(String tag, ChattyMessage chattyMessage) {
        Log.w(AlgorithmNames.concatStrings("OplusTrack-", tag), (String) chattyMessage.get());
    }

    /**
     * Shifts left and sets the low bit, so the result is always odd; for example, 3 becomes 7.
     */
    public static final long toTaggedLong(long value) {
        return (value << 1) + 1;
    }

    /**
     * Encodes a value in the given unit as a long whose low bit gives its form: an even result
     * holds nanoseconds shifted left, and an odd result holds milliseconds tagged by toTaggedLong.
     * Example: 5 SECONDS is in range, converts to 5000000000 nanoseconds, and returns 10000000000.
     */
    public static final long toDuration(long value, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        DurationUnit sourceUnit = DurationUnit.NANOSECONDS;
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        // Expresses the nanosecond bound in the caller's unit (TimeUnit.convert truncates), so the
        // range check below asks whether value can be stored as nanoseconds.
        long convert = unit.getTimeUnit$kotlin_stdlib().convert(4611686018426999999L, sourceUnit.getTimeUnit$kotlin_stdlib());
        if (new LongRange(-convert, convert).contains(value)) {
            return sourceUnit.getTimeUnit$kotlin_stdlib().convert(value, unit.getTimeUnit$kotlin_stdlib()) << 1;
        }
        // Out of range: the value is converted to milliseconds and clamped to plus or minus
        // 4611686018427387903, so that shifting left and adding one still fits in a long.
        return toTaggedLong(kotlin.ranges.RangesKt.coerceIn(DurationUnitKt.convertDurationUnit(value, unit, DurationUnit.MILLISECONDS), -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * The store methods hold nothing: every lookup misses, and writes and removals are dropped.
     */
    @Override
    public boolean containsKey(Object key) {
        return false;
    }

    @Override
    public Object get(Object key) {
        return null;
    }

    @Override
    public void put(Object key, Object value) {
    }

    @Override
    public void remove(Object key) {
    }

    @Override
    public Object newSortedSet() {
        return new TreeSet<>();
    }

    /**
     * Logs each read through Logger2 under ManualUserLabel, then returns the static field
     * unchanged.
     */
    public static String getUserLabel() {
        Logger2.log("ManualUserLabel", StringConcat.appendAndBuild(ValueUtils.newStringBuilder("getUserLabelString "), userLabel, ' '));
        return userLabel;
    }
}
