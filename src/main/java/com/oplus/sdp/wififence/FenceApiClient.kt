package com.oplus.sdp.wififence

import android.content.Context
import com.oplus.ocs.location.LocationServiceStandIn
import com.oplus.sdp.task.Task

/**
 * The fence client's link to the location service. prepare fails a request's task at once when
 * the service cannot take it, so the caller only sends requests that can be answered.
 */
class FenceApiClient(context: Context) {
    val service: WifiFenceService = LocationServiceStandIn(context)

    fun prepare(task: Task<*>): Boolean {
        if (service.isAvailable) {
            return true
        }
        task.setException(IllegalStateException("location service is not available"))
        return false
    }
}
