package com.oplus.sdp.crypto;

import android.os.Build;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.oplus.metis.v2.common.Vocabulary;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.apache.jena.ontology.OntClass;
import org.apache.jena.ontology.OntModel;

/**
 * Shared helpers: closing with a pending failure, Gson conversions, named task runs, time text, and the last
 * sleep record and charging state the collectors store for the MDP ticker.
 */
public final class CloseUtils {
    private static final Gson GSON = new Gson();

    /** Last sleep and wake time of the sleep record, as decimal hours ("23.5"); "" until one arrives. */
    public static volatile String lastSleepTime = "";
    public static volatile String lastWakeTime = "";
    /** Whether the battery was charging at the last battery collection. */
    public static volatile boolean isCharging;

    private CloseUtils() {
    }

    // ---- closing ----

    /**
     * Closes the resource, as Kotlin's {@code use} does when leaving: with no pending failure a close failure is
     * thrown; with one, the close failure is added to it as suppressed.
     */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }

    // ---- JSON ----

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String toJsonString(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The service parameters as the JSON object text an intent carries in paramsFromService. */
    public static String convertMap(Map<?, ?> params) {
        return GSON.toJson(params);
    }

    /** The extra parameters as the JSON object text an intent carries in paramsFromService. */
    public static String toQueryString(Map<?, ?> params) {
        return GSON.toJson(params);
    }

    // ---- named runs ----

    /** Runs the task on the calling thread and logs how long the named step took. */
    public static void runNamedTask(String name, Runnable task, int flags) {
        long start = SystemClock.elapsedRealtime();
        try {
            task.run();
        } finally {
            Logger2.debug("TaskTrace", name, " cost ", SystemClock.elapsedRealtime() - start, " ms");
        }
    }

    public static void runNamedTask(String name, Function0<?> task, int flags) {
        runNamedTask(name, (Runnable) task::invoke, flags);
    }

    public static void execute(String name, Runnable task) {
        runNamedTask(name, task, 0);
    }

    public static void execute(String name, Function0<?> task) {
        runNamedTask(name, task, 0);
    }

    // ---- text ----

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The time of day as xsd:time text, "HH:mm:00". */
    public static String formatTime(int hour, int minute) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:00", hour, minute);
    }

    /** Milliseconds from the first time of day to the second; past midnight when the second is earlier. */
    public static Long computeDuration(int startHour, int startMinute, int endHour, int endMinute) {
        long minutes = (endHour * 60L + endMinute) - (startHour * 60L + startMinute);
        if (minutes < 0) {
            minutes += 24 * 60;
        }
        return minutes * 60_000L;
    }

    /** The key text of a timer spec: its full text, so equal specs give equal keys and any change a new one. */
    public static String toKeyString(Object spec) {
        return String.valueOf(spec);
    }

    /** The platform's API level. */
    public static int getBuildNumber() {
        return Build.VERSION.SDK_INT;
    }

    // ---- ontology ----

    /** The core ontology's class of that local name, or null. */
    public static OntClass getClassResource(OntModel model, String localName) {
        return model.getOntClass(Vocabulary.BASE + localName);
    }
}
