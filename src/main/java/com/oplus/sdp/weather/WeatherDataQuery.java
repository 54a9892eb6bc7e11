package com.oplus.sdp.weather;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.backpress.RunnableDispatcher;
import com.oplus.sdp.executor.TaskDispatcher;
import com.oplus.sdp.log2.SceneUtils;

import java.time.LocalDate;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Reads the weather alerts that the weather service publishes and copies them into the current
 * weather individual (see queryAlertData). The observer on the weather data starts one query at a
 * time.
 */
public final class WeatherDataQuery {
    private static final String TAG = "WeatherDataQuery";
    /** The weather service's alert table; a change to it asks for a new query. */
    public static final Uri WeatherQueryURI = Uri.parse("content://com.oplus.weather.provider.data/alert_info");
    public static final Lazy<WeatherDataQuery> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, WeatherDataQuery::new);
    public static final Lazy<WeatherDataQuery> instanceLazy = lazyInstance;

    public final ContentResolver contentResolver;
    public final Uri alertUri = WeatherQueryURI;
    /** True from a change until the alert query is launched, so changes in between start no second query. */
    public volatile boolean running;
    private LocalDate emergencyDay;
    private int emergencyCount;

    public final ContentObserver observer = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            SceneUtils.queryMetisInt(TAG, "onChange running=" + running);
            if (!running) {
                running = true;
                TaskDispatcher.Holder.INSTANCE.post(new RunnableDispatcher(WeatherDataQuery.this, 22));
            }
        }
    };

    private WeatherDataQuery() {
        this.contentResolver = SdpApplication.instance.getContentResolver();
    }

    /**
     * Alert fires are emergency fires up to the configured number a day
     * (weather_alert_max_emergency_fire_max_times); later ones that day are ordinary fires.
     */
    public final synchronized boolean isEmergency() {
        LocalDate today = LocalDate.now();
        if (!today.equals(emergencyDay)) {
            emergencyDay = today;
            emergencyCount = 0;
        }
        if (emergencyCount < AppConfigUtil.loadApplicationConfiguration().getWeatherMaxTimes()) {
            emergencyCount++;
            return true;
        }
        return false;
    }
}
