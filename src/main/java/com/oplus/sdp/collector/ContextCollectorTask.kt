package com.oplus.sdp.collector

import com.oplus.sdp.contextrecommend.ActivityContext
import com.oplus.sdp.contextrecommend.ActivityContextInit
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Context recommendation work posted on the event hub, chosen by kind. Kind 2 starts the activity
 * context once the context recommendation switch is on: fenceFlag is set under the instance lock
 * (unInitActivityContext clears it) and, when the location service version matches, the fence
 * client is set up on the main thread.
 */
class ContextCollectorTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val instance = ActivityContext.instance.value
                synchronized(instance) {
                    SceneUtils.queryMetisInt("ActivityContext", "init: isInit=" + instance.fenceFlag)
                    if (!instance.fenceFlag) {
                        instance.fenceFlag = true
                        if (!instance.isLocationVersionSupported()) {
                            SceneUtils.queryMetisStatus("ActivityContext", "Location service version is not match")
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                ActivityContextInit(instance).run()
                            }
                        }
                    }
                }
            }
        }
    }
}
