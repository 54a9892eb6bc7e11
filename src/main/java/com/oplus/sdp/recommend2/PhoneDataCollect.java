/*
 * Samples device and user context and turns each signal into a flag or short string: Bluetooth
 * state, recent calls, the sleep window, longitude, network generation, today's calendar events,
 * health data, weather readiness and nearby places from ontology individuals. Several methods
 * catch SecurityException and return a sentinel (-1, 0, "" or "UNKNOWN") instead of failing. The
 * health, weather and nearby-place methods cast the shared static factSupplier to
 * FactClientSingleton, so it must be set to that type first. getEventRemainingMillis calls
 * getTodayEventCount before it asks for the next schedule.
 */
package com.oplus.sdp.recommend2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.calendar.CalendarIntervalCollector;
import com.oplus.sdp.calendar.CalendarScheduleCollector;
import com.oplus.sdp.calendar2.ScheduleData;
import com.oplus.sdp.callback6.CardCallback;
import com.oplus.sdp.dao2.HealthAppDataDao;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactClientSingleton;
import com.oplus.sdp.model.HealthFactHolder;
import com.oplus.sdp.location.LocationSnapshotRequest;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.profile.SleepTimeProfile;
import com.oplus.sdp.request.TimeRangeRequest;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.worker.OntologyUtils;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class PhoneDataCollect {

    /**
     * 1024 × 1024 bytes.
     */
    public static final Long MB_BYTES = 1048576L;
    /**
     * Window for countRecentCallsByType: 60 × 60 × 1000 ms.
     */
    public static final Long ONE_HOUR_MILLIS = 3600000L;
    /**
     * Shared by the fact-based methods, and each of them casts it to FactClientSingleton before
     * use.
     */
    public static CardCallback factSupplier;

    /**
     * Tri-state encoding: null gives -1, true gives 1, false gives 0. The nearby-place methods
     * pass a primitive boolean, so they only ever get 0 or 1.
     */
    public static int toFlag(Boolean bool) {
        if (bool == null) {
            return -1;
        }
        return bool.booleanValue() ? 1 : 0;
    }

    /**
     * Returns "0" when there is no adapter, when it is off, or when reading the state throws.
     * Returns "1" when it is on but not connected, and "2" when it is connected.
     */
    public static String getBluetoothStatus() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            int connectionState = -1;
            try {
                // From API 34 the state comes through the wrapper class. Older releases call the
                // adapter's getConnectionState method by reflection, after making it accessible.
                if (Build.VERSION.SDK_INT >= 34) {
                    connectionState = new com.oplus.wrapper.bluetooth.BluetoothAdapter(defaultAdapter).getConnectionState();
                } else {
                    Method declaredMethod = defaultAdapter.getClass().getDeclaredMethod("getConnectionState", null);
                    declaredMethod.setAccessible(true);
                    connectionState = (Integer) declaredMethod.invoke(defaultAdapter, null);
                }
                // 2 means a device is connected
                if (connectionState != 2) {
                    return "1";
                }
                return "2";
            } catch (Exception e) {
                Logger2.error("PhoneDataCollect", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("getBluetoothStatus = ")));
                return "0";
            }
        }
        return "0";
    }

    /**
     * Counts call-log rows from the last hour whose "type" column equals callType, reading the
     * column as a string and parsing it. Without call-log permission the SecurityException is
     * printed and 0 is returned.
     */
    public static int countRecentCallsByType(Context context, int callType) {
        Uri uri = CallLog.Calls.CONTENT_URI;
        Calendar instance = Calendar.getInstance();
        // For example, at 15:00 the cutoff is 14:00 that day, compared against each call's date in
        // epoch milliseconds.
        Long since = Long.valueOf(instance.getTimeInMillis() - ONE_HOUR_MILLIS.longValue());
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = context.getContentResolver().query(uri, null, "date>=?", new String[]{String.valueOf(since)}, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("type");
                while (cursor.moveToNext()) {
                    if (callType == Integer.parseInt(cursor.getString(columnIndex))) {
                        count++;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns 1 when the current time lies strictly between the profile's sleepTime and wakeTime,
     * and 0 when it lies outside. Returns -1 when the request fails, either value is missing, or
     * permission is denied.
     */
    public static int isInActiveHours() {
        try {
            Response<SleepTimeProfile> response = new TimeRangeRequest().execute();
            if (response.getCode() == 0) {
                SleepTimeProfile body = response.getBody();
                String sleepTime = body.sleepTime;
                String wakeTime = body.wakeTime;
                if (sleepTime != null && !sleepTime.isEmpty() && wakeTime != null && !wakeTime.isEmpty()) {
                    // Times are compared as fractional hours, so "22.5" stands for 22:30.
                    Float start = Float.valueOf(Float.parseFloat(sleepTime));
                    Float end = Float.valueOf(Float.parseFloat(wakeTime));
                    Calendar instance = Calendar.getInstance();
                    // Calendar field 11 is HOUR_OF_DAY and field 12 is MINUTE, so 07:45 gives
                    // 7.75.
                    float currentHour = instance.get(11) + (instance.get(12) / 60.0f);
                    // Example: sleep 23 and wake 7 take the wrapping branch, so 01:30 (1.5 < 7)
                    // gives 1 and 12:00 gives 0. Equal start and end never yield 1 because both
                    // comparisons are strict.
                    if (start.floatValue() <= end.floatValue()) {
                        if (currentHour > start.floatValue() && currentHour < end.floatValue()) {
                            return 1;
                        }
                        return 0;
                    } else if (currentHour > start.floatValue() || currentHour < end.floatValue()) {
                        // the range wraps past midnight
                        return 1;
                    } else {
                        return 0;
                    }
                }
                return -1;
            }
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Longitude with four decimals from a one-off location request, or an empty string on a
     * non-zero code or a SecurityException. String.format uses the default locale, which sets the
     * decimal separator.
     */
    public static String getLongitude2() {
        try {
            Response<Location> response = new LocationSnapshotRequest().requestLocation();
            return response.getCode() == 0 ? String.format("%.4f", Double.valueOf(response.getBody().getLongitude())) : "";
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Wi-Fi connectivity (network type 1) wins over cellular. Otherwise the TelephonyManager data
     * network type maps to a generation label, so 13 (LTE) gives "4G" and 20 (NR) gives "5G".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null && networkInfo.isConnected()) {
                return "WIFI";
            }
            switch (telephonyManager.getDataNetworkType()) {
                case 0:
                    return "UNKNOWN";
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return "3G";
                case 13:
                    return "4G";
                // Type 18 is IWLAN, reported here as "WIFI".
                case 18:
                    return "WIFI";
                case 19:
                default:
                    return "UNKNOWN";
                case 20:
                    return "5G";
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return "UNKNOWN";
        }
    }

    /**
     * Milliseconds until the next schedule begins, or -1 when today has no events, the request
     * fails, the body is null, or permission is denied.
     */
    public static long getEventRemainingMillis() {
        try {
            if (getTodayEventCount() == 0) {
                return -1L;
            }
            CalendarScheduleCollector calendarScheduleCollector = new CalendarScheduleCollector();
            Response<ScheduleData> nextSchedule = calendarScheduleCollector.getNextSchedule();
            if (nextSchedule.getCode() != 0) {
                return -1L;
            }
            ScheduleData body = nextSchedule.getBody();
            if (body == null) {
                return -1L;
            }
            return body.beginTimeMs - System.currentTimeMillis();
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * Counts schedules from now until the next midnight, and returns 0 on a non-zero code or a
     * SecurityException.
     */
    public static int getTodayEventCount() {
        try {
            Calendar instance = Calendar.getInstance();
            Long now = Long.valueOf(instance.getTimeInMillis());
            // Setting HOUR_OF_DAY to 24 on the lenient Calendar rolls over to 00:00 of the next
            // day, so 15:20 gives an end at the following midnight.
            instance.set(11, 24);
            instance.set(13, 0);
            instance.set(12, 0);
            instance.set(14, 0);
            Response<List<ScheduleData>> schedulesInInterval = new CalendarIntervalCollector(now, Long.valueOf(instance.getTimeInMillis())).getSchedulesInInterval();
            if (schedulesInInterval.getCode() != 0) {
                return 0;
            }
            return schedulesInInterval.getBody().size();
        } catch (SecurityException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns 1 only when the health fact's status is 2. A missing status, or a supplier of
     * another type, gives 0.
     */
    public static int isHealthDataAvailable() {
        try {
            HealthAppDataDao healthDataDao = ((FactClientSingleton) factSupplier).client.getHealthDataDao();
            HealthFactHolder healthFactHolder = new HealthFactHolder();
            healthDataDao.getFact(healthDataDao.getOrCreateHealthIndividual(), healthFactHolder);
            Integer status = healthFactHolder.status;
            Boolean available = Boolean.FALSE;
            if (status != null && 2 == status.intValue()) {
                available = Boolean.TRUE;
            }
            return available.booleanValue() ? 1 : 0;
        } catch (ClassCastException e) {
            Logger2.error("PhoneDataCollect", "ClassCastException = " + e);
            return 0;
        }
    }

    public static int isWeatherAppReady() {
        // fails fast when the supplier is missing or of another type
        ((FactClientSingleton) factSupplier).getClass();
        // A stored 1 gives 1. A value of -1 is logged as unknown and any other value is logged as
        // not ready, and both give 0.
        int readyState = PreferenceUtils.getInt2(SdpApplication.instance, -1, "key_weather_app_ready");
        Boolean ready;
        if (-1 == readyState) {
            Logger2.log("MainFactSupplier", "weather app is not known");
            ready = Boolean.FALSE;
        } else if (1 == readyState) {
            Logger2.log("MainFactSupplier", "weather app is ready");
            ready = Boolean.TRUE;
        } else {
            Logger2.log("MainFactSupplier", "weather app is not ready");
            ready = Boolean.FALSE;
        }
        return ready.booleanValue() ? 1 : 0;
    }

    /**
     * Lists ontology individuals of class "BusStation" and stops at the first one with an
     * isNearUser statement of true. An empty or null list gives 0.
     */
    public static int hasNearbyBusStation() {
        ((FactClientSingleton) factSupplier).client.getBusStationDao();
        boolean nearby = false;
        List individuals = OntologyUtils.ListIndividualWithClassName("BusStation");
        if (individuals != null && individuals.size() > 0) {
            Iterator it = individuals.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (OntologyUtils.hasStatement((Individual) it.next(), "isNearUser", Boolean.TRUE)) {
                    nearby = true;
                    break;
                }
            }
        }
        return toFlag(nearby);
    }

    /**
     * Same scan as hasNearbyBusStation, over class "Mall".
     */
    public static int hasNearbyMall() {
        ((FactClientSingleton) factSupplier).client.getMallDao();
        boolean nearby = false;
        List individuals = OntologyUtils.ListIndividualWithClassName("Mall");
        if (individuals != null && individuals.size() > 0) {
            Iterator it = individuals.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (OntologyUtils.hasStatement((Individual) it.next(), "isNearUser", Boolean.TRUE)) {
                    nearby = true;
                    break;
                }
            }
        }
        return toFlag(nearby);
    }

    /**
     * Same scan, over class "RailwayStation".
     */
    public static int hasNearbyRailwayStation() {
        ((FactClientSingleton) factSupplier).client.getRailwayStationDao();
        boolean nearby = false;
        List individuals = OntologyUtils.ListIndividualWithClassName("RailwayStation");
        if (individuals != null && individuals.size() > 0) {
            Iterator it = individuals.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (OntologyUtils.hasStatement((Individual) it.next(), "isNearUser", Boolean.TRUE)) {
                    nearby = true;
                    break;
                }
            }
        }
        return toFlag(nearby);
    }
}
