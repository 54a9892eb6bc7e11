package com.oplus.sdp.contextrecommend

import android.location.Location
import android.location.LocationListener
import com.oplus.sdp.eventhub.EventHubBus

/**
 * One pending single location request: the first fix is handed to the callback as (longitude,
 * latitude, fix time) and the request ends; the timeout task stops it with null when no fix comes.
 */
class LocationRequestCallback(private val callback: (Triple<String?, String?, Long?>) -> Unit) : LocationListener {
    /** The timeout task; it is removed from the hub once the fix arrives. */
    @JvmField
    var timeoutTask: Runnable? = null

    override fun onLocationChanged(location: Location) {
        timeoutTask?.let { EventHubBus.INSTANCE.remove(it) }
        FenceUtils.removeLocationCallback(this)
        callback(Triple(location.longitude.toString(), location.latitude.toString(), location.time))
    }
}
