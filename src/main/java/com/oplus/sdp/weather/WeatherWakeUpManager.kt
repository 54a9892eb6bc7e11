/*
 * Runs a repeating ten-minute alarm that decides whether to ask the car-entry provider to refresh
 * location for weather cards. Each firing first reschedules the alarm, then runs onTimerFired. The
 * first firing, or the first after the weather subdomain switch was seen off or missing, only
 * checks the switch and sends the request. Later firings also check signal strength, a stored
 * readiness flag and movement since the last accepted location. isFirstWakeUp and the reference
 * coordinates are state shared across firings.
 */
package com.oplus.sdp.weather

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.timer.AlarmTimerManager
import com.oplus.sdp.timer.AlarmTimer.TimerCallback
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.breeno.ObserverHolder
import com.oplus.sdp.breeno.SubDomainSwitchObserver
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.geo.GeoUtils
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.worker.OntologyUtils

object WeatherWakeUpManager {
    /**
     * Holds the id of the most recently scheduled alarm; each reschedule replaces it.
     */
    var timerId: String? = null
    private val appContext by lazy { SdpApplication.instance }

    private val alarmMgr = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private const val WEATHER_UPDATE = "context_aware_weather"
    private val ocarEntryUri = Uri.parse("content://com.oplus.ocar.OCarEntryProvider")
    private val weatherUpdateUri = Uri.parse("content://com.oplus.weather.provider.data/updateweather")
    /**
     * Starts true, so the first firing goes through the short path; it is reset to true whenever
     * the subdomain switch is found off or missing.
     */
    private var isFirstWakeUp = true
    private val switchProvider: SubDomainSwitchObserver = ObserverHolder.INSTANCE

    /**
     * -1.0 marks that no location has been accepted yet; both values change only when
     * shouldWakeUpWeather returns true.
     */
    private var referenceLongitude: Double = -1.0
    private var referenceLatitude: Double = -1.0

    fun scheduleWakeUpTimer() {


        val currTimestamp = System.currentTimeMillis()
        SceneUtils.queryMetisInt("WeatherWakeUp",
            "executeTimer id: currTimestamp")

        val appConfig = AppConfigUtil.loadApplicationConfiguration()
        val needWakeLock = appConfig.isAlarmMangerExtra

        // The timestamp makes each alarm id distinct, for example "weather_wakeup_1000" for a
        // currTimestamp of 1000.
        timerId = "weather_wakeup_$currTimestamp"
        // The alarm fires once, ten minutes (600000 ms) after currTimestamp; repetition comes only
        // from the callback scheduling again.
        AlarmTimerManager.INSTANCE.setTimer(
            timerId!!,
            needWakeLock, needWakeLock, false,
            currTimestamp + 10 * 60 * 1000L,
            object : TimerCallback {
                override fun onTrigger() {
                    // Rescheduling comes before the work, so the chain of alarms continues even if
                    // onTimerFired returns early.
                    scheduleWakeUpTimer()
                    onTimerFired()
                }
            }
        )

    }

    private fun requestLocationIfEnabled() {
        val switchStatus = switchProvider.getSubDomainSwitchStatus(arrayOf(WEATHER_UPDATE))
        // A missing key counts as disabled, the same as a false value.
        if (switchStatus.containsKey(WEATHER_UPDATE) && switchStatus[WEATHER_UPDATE]!!) {
            sendLocationRequest()
        } else {
            SceneUtils.queryMetisStatus("WeatherWakeUp",
                "weather subdomain is disabled")
        }
    }

    @SuppressLint("MissingPermission")
    private fun getPassiveLocation(): Triple<Double, Double, Long> {
        val networkMgr =
            SdpApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The passive provider only returns a fix another client already obtained; no new location
        // is requested here.
        val location = networkMgr.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        val latitude = location?.run {
            latitude
        } ?: -1.0
        val longitude = location?.run {
            longitude
        } ?: -1.0
        // With no fix the age is Long.MAX_VALUE, so the fix is never taken as recent, and the
        // coordinates are -1.0.
        val elapsedMillis = location?.run {
            elapsedRealtimeAgeMillis
        } ?: Long.MAX_VALUE
        return Triple(latitude, longitude, elapsedMillis)
    }

    @SuppressLint("MissingPermission")
    private fun shouldWakeUpWeather(): Boolean {
        val (latitude, longitude, diffMillis) = getPassiveLocation()
        //定位在一分钟内更新过，视为导航模式
        if (diffMillis < 60 * 1000L) {
            // The result of calculateDistance divided by 1000 is compared with
            // appConfig.weatherDistance. The first comparison is made against the initial -1.0
            // reference values.
            val distance = GeoUtils.calculateDistance(referenceLatitude, referenceLongitude, latitude.toDouble(), longitude.toDouble()) / 1000;
            SceneUtils.queryMetisValue("WeatherWakeUp", "is in navigation mode! distance:$distance")
            val appConfig = AppConfigUtil.loadApplicationConfiguration()
            if(distance < appConfig.weatherDistance){
                SceneUtils.queryMetisValue("WeatherWakeUp", "distance is less than ${appConfig.weatherDistance}, no need wake up Weather app")
                return false
            }
        }else{
            SceneUtils.queryMetisValue("WeatherWakeUp", "is not in navigation mode!")
        }
        // The reference moves only when a wake-up is allowed, so the distance above is measured
        // from the last accepted position and not from the previous firing.
        referenceLatitude = latitude
        referenceLongitude = longitude
        return true
    }

    private fun sendLocationRequest(): Boolean {
        try {
            val request = appContext.contentResolver.call(
                ocarEntryUri,
                "requestLocationForCards",
                null,
                null
            )
            // A null result bundle or a resultCode other than 0 gives false; any exception is
            // logged and also gives false.
            return request?.getInt("resultCode") == 0
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue("WeatherWakeUp","requestLocationForCards fail ${e.message}")
        }
        return false;
    }

    private fun onTimerFired() {
        SceneUtils.queryMetisStatus("WeatherWakeUp", "visitorTimerWeather")
        runCatching {
            // Later firings must pass every check below in order before a request is sent.
            if (!isFirstWakeUp) {
                val switchStatus = switchProvider.getSubDomainSwitchStatus(arrayOf(WEATHER_UPDATE))
                if (!switchStatus.containsKey(WEATHER_UPDATE)) {
                    SceneUtils.queryMetisStatus("WeatherWakeUp",
                        "weather subdomain is disabled")
                    // Resetting the flag means the next firing with the switch on sends a request
                    // straight away, without the signal, readiness and distance checks.
                    isFirstWakeUp = true
                    return@runCatching
                }else if(!switchStatus[WEATHER_UPDATE]!!){
                    SceneUtils.queryMetisStatus("WeatherWakeUp", "weather subdomain is disabled")
                    isFirstWakeUp = true
                    return@runCatching
                }
                val appConfig = AppConfigUtil.loadApplicationConfiguration()
                val weakSignalStrength = appConfig.signalStrength
                val signalStrength = SignalStrengthUtil.measureSignalStrength()
                // A higher threshold than the measurement means a weak signal: with a threshold of
                // -100 and a reading of -110, the card is marked as failed instead of requesting a
                // location.
                if (weakSignalStrength > signalStrength) {
                    SceneUtils.queryMetisStatus("WeatherWakeUp",
                        "weakSignalStrength: $weakSignalStrength signalStrength:$signalStrength, weak signal", )
                    FactManager.getInstance().mainFactClient?.run {
                        weatherDao?.run {
                            val individual = getCurWeatherIndividual()
                            // cardShowFail is set to true on the current weather individual before
                            // fire is called.
                            OntologyUtils.updateDataTypeObject(individual, "cardShowFail", true)
                            fire()
                        }
                    }
                    return@runCatching
                }
                // A stored value of 0 for key_weather_app_ready stops this firing; the request is
                // then tried again on the next alarm.
                if (PreferenceUtils.getInt2(
                        SdpApplication.instance,
                        1,
                        "key_weather_app_ready"
                    ) == 0
                ) {
                    SceneUtils.queryMetisStatus("WeatherWakeUp", "weather app state not ready")
                    return@runCatching
                }

                if (!shouldWakeUpWeather()) {
                    SceneUtils.queryMetisStatus("WeatherWakeUp", "Navigation Mode and distance < 5km")
                    return@runCatching
                }
                // The Boolean result is not used; success or failure only shows in the provider
                // call's own handling.
                sendLocationRequest()
            } else {
                // The flag is cleared after the attempt whether or not the switch was on.
                requestLocationIfEnabled()
                isFirstWakeUp = false
            }
        }.getOrElse {
            SceneUtils.queryMetisValue("WeatherWakeUp", "visitorTimerWeather:${it.message}")
        }
    }
}
