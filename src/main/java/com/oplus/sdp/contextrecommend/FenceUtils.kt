package com.oplus.sdp.contextrecommend

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.card.DispatchRunnable
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers of the context recommendation fences: timestamps in the reporting format, background
 * runs, and single location requests with a timeout.
 */
object FenceUtils {
    private const val TAG = "FenceUtils"
    private const val LOCATION_TIMEOUT_MS = 10000L

    @JvmStatic
    fun formatTimestamp(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(timestamp))

    /**
     * Runs the task off the caller's thread, on the IO dispatcher when io is set.
     */
    @JvmStatic
    fun runAsync(io: Boolean, task: Runnable) {
        GlobalScope.launch(if (io) Dispatchers.IO else Dispatchers.Default) { task.run() }
    }

    /**
     * Asks the network provider for one fix. Without needLocation, or when the request cannot be
     * made, the callback gets (null, null, null) at once; when no fix comes within the timeout,
     * DispatchRunnable kind 6 removes the request and calls back with null.
     */
    @JvmStatic
    fun requestLocation(needLocation: Boolean, callback: (Triple<String?, String?, Long?>) -> Unit) {
        if (!needLocation) {
            callback(Triple(null, null, null))
            return
        }
        val locationCallback = LocationRequestCallback(callback)
        try {
            val manager = SdpApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, locationCallback, Looper.getMainLooper())
        } catch (e: Exception) {
            SceneUtils.updateMetisValue(TAG, "requestLocation fail: $e")
            callback(Triple(null, null, null))
            return
        }
        val timeout = DispatchRunnable(6, locationCallback, callback)
        locationCallback.timeoutTask = timeout
        EventHubBus.INSTANCE.postDelayed(timeout, LOCATION_TIMEOUT_MS)
    }

    @JvmStatic
    fun removeLocationCallback(callback: LocationRequestCallback) {
        try {
            val manager = SdpApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            manager.removeUpdates(callback)
        } catch (e: Exception) {
            SceneUtils.updateMetisValue(TAG, "removeLocationCallback fail: $e")
        }
    }
}
