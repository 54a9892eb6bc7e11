package com.oplus.sdp.express

import com.oplus.sdp.dispatch3.DispatchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Express POI requests for a jurisdiction (city, district, community): update starts one request
 * off the calling thread (DispatchTask kind 2 does the call and sends the reply through
 * MessengerHub). Also holds the job that the reply coroutines run under (cancel it to drop
 * pending replies) and whether the last request succeeded, which decides if a failure schedules
 * a retry.
 */
object ExpressRequestTool {
    @JvmField
    val job: Job = SupervisorJob()

    @JvmField
    @Volatile
    var lastSucceeded: Boolean = true

    @JvmStatic
    fun update(city: String, district: String, community: String) {
        CoroutineScope(Dispatchers.IO + job).launch {
            DispatchTask(city, district, community, Ref.ObjectRef<String>(), 2).run()
        }
    }
}
