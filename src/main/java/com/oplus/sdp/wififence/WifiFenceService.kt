package com.oplus.sdp.wififence

import android.app.PendingIntent
import com.oplus.ocs.location.enhance.WifiFencingRequest
import com.oplus.sdp.task.Task

/**
 * The Wi-Fi fence calls of the location service. Each call answers through its task: a result, or
 * an exception when the service refuses or fails.
 */
interface WifiFenceService {
    /** Whether the service can take requests now. */
    val isAvailable: Boolean

    fun getAllWifiFenceIds(task: Task<List<String>>)

    fun addWifiFences(
        request: WifiFencingRequest,
        pendingIntent: PendingIntent,
        expiryListener: WifiFenceExpiryListener?,
        task: Task<Void>,
    )

    fun removeWifiFences(ids: List<String>, task: Task<Void>)

    /** The fence capacity flags; bit 0 marks Wi-Fi fence support. */
    fun queryCapacity(task: Task<Int>)
}
