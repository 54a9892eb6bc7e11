package com.oplus.sdp.cell

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.oplus.metis.v2.factstore.FactCollectorFacade
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.log2.SceneUtils

/**
 * Finds the current city when the ontology has none yet: the last passive location fix is
 * reverse-geocoded and the callback gets the city name. Without a fix nothing is called back.
 */
class CityLookupTask(private val callback: CurrentLocationDataCollector.CityCallback) : Runnable {
    @SuppressLint("MissingPermission")
    override fun run() {
        try {
            val locationManager =
                SdpApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            if (location == null) {
                SceneUtils.queryMetisValue("CellFenceCollect", "city lookup: no location")
                return
            }
            FactCollectorFacade.getInstance().currentLocationCollector
                .geocodeLocation(location.latitude, location.longitude, callback)
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue("CellFenceCollect", "city lookup fail: $e")
        }
    }
}
