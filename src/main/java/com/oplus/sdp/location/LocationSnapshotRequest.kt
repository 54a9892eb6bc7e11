/*
 * Reads the device's last known location from the passive provider and returns it wrapped in a
 * Response. The Context comes lazily from Koin, but locationManager forces that lazy while the
 * object is constructed, so Koin must already be able to supply a Context at that point.
 * requestLocation checks permissions first, then queries the manager, and turns a null location,
 * SecurityException or IllegalArgumentException into a failure response instead of throwing.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.oplus.sdp.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.oplus.metis.modules.datacollector.base.common.Response
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.koin2.ScopedKoinProvider
import com.oplus.sdp.logcache.LogFacade

internal class LocationSnapshotRequest : KoinProvider {

	private val contextLazy: Lazy<Context> = lazy {
		// Resolve from the component's own scope if it has one, else from the root scope
		val component: KoinProvider = this
		(if (component is ScopedKoinProvider) component.scope else component.getKoin().scopeRegistry.rootScope)
			.get(Context::class, null, null)
	}

	private val locationManager = contextLazy.value
		.getSystemService(Context.LOCATION_SERVICE) as LocationManager

	fun requestLocation(): Response<Location> {
		// Fails only when neither location permission is granted
		if ((contextLazy.value.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED)
			and (contextLazy.value.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED)
		) {
			return Response.Companion.failure("Permission ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION not granted!")
		}
		return try {
			// The passive provider returns the newest fix obtained from other location requests
			// and never starts a new fix itself, so null is a normal result.
			val lastKnownLocation = locationManager.getLastKnownLocation("passive")
			// Logged at error level whether or not a location was found.
			LogFacade.error(
				"DataCollector_GetLocationSnapshotRequest",
				"onReceive getLastKnownLocation is null?(${lastKnownLocation == null})"
			)
			if (lastKnownLocation == null) {
				Response.Companion.failure("lastKnownLocation is null")
			} else {
				Response.Companion.success(lastKnownLocation)
			}
		} catch (e: SecurityException) {
			// The exception message may be null, so the failure can carry no text.
			Response.Companion.failure(e.message)
		} catch (e: IllegalArgumentException) {
			Response.Companion.failure(e.message)
		}
	}
}
