/*
 * Bound service that returns the shared MessengerHub binder, binds itself to a CPU group when
 * created, and stops after 20 seconds by killing its own process.
 */
package com.oplus.metis.v2.net

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.oplus.sdp.diagnostics.OifaceBindUtils
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        SceneUtils.queryMetisValue("NetworkService", "onBind")
        val binder = MessengerHub.messenger.binder
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        SceneUtils.printLog("OifaceBindUtils", "bindSilver")
        // Group 2 is tried first, and group 1 only when that call returns false.
        if (!OifaceBindUtils.getInstance().bindTaskOnCpu(2)) {
            OifaceBindUtils.getInstance().bindTaskOnCpu(1)
        }
        SceneUtils.queryMetisValue("NetworkService", "onCreate")
        // Runs whether or not anything is bound; delay counts milliseconds, so stopSelf comes 20
        // seconds after creation.
        CoroutineScope(Dispatchers.Default).launch {
            delay(20000L)
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SceneUtils.queryMetisValue("NetworkService", "onDestroy:")
        // Ends the whole process, not just this service.
        Process.killProcess(Process.myPid())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
