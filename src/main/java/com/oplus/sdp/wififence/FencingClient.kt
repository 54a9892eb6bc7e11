package com.oplus.sdp.wififence

import android.app.PendingIntent
import android.content.Context
import android.util.Log
import com.oplus.ocs.location.enhance.WifiFencingRequest
import com.oplus.sdp.fence.FenceFuture
import com.oplus.sdp.task.Task

/**
 * Registers and removes Wi-Fi fences with the location service. Each request returns a task that
 * completes when the service answers; a request the service cannot take fails at once.
 */
class FencingClient(context: Context) {
    val impl = FencingClientImpl(context)

    fun addWifiFences(
        request: WifiFencingRequest,
        pendingIntent: PendingIntent,
        expiryListener: WifiFenceExpiryListener?
    ): Task<Void> {
        Log.d(TAG, "addWifiFences")
        val task = Task<Void>()
        val apiClient = impl.apiClient
        if (apiClient.prepare(task)) {
            apiClient.service.addWifiFences(request, pendingIntent, expiryListener, task)
        }
        return task
    }

    fun removeWifiFences(ids: List<String>): Task<Void> {
        Log.d(TAG, "removeWifiFences")
        val task = Task<Void>()
        val apiClient = impl.apiClient
        if (apiClient.prepare(task)) {
            apiClient.service.removeWifiFences(ids, task)
        }
        return task
    }

    fun queryCapacity(): FenceFuture<Int> {
        Log.d(TAG, "queryCapacity")
        val task = Task<Int>()
        val apiClient = impl.apiClient
        if (apiClient.prepare(task)) {
            apiClient.service.queryCapacity(task)
        }
        return task
    }

    private companion object {
        const val TAG = "NetFencingClientImpl"
    }
}
