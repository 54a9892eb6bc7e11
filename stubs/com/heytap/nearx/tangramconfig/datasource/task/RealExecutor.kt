package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import kotlin.concurrent.thread

/**
 * Stand-in for the HeyTap cloud config SDK's RealExecutor: runs a step task now (execute) or on
 * a new thread, handing the result or failure to the callback (enqueue).
 */
open class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {

    fun execute(): Out = task.process()

    fun enqueue(callback: Callback<Out>) {
        thread(name = "CloudTask-" + task.configId()) {
            val result = try {
                task.process()
            } catch (e: Throwable) {
                callback.onError(e)
                return@thread
            }
            callback.onResult(result)
        }
    }
}

/** Stand-in for the SDK's executor of the download step. */
class NetSourceDownLogic(task: NetSourceDownCloudTask) : RealExecutor<com.heytap.nearx.tangramconfig.bean.UpdateConfigItem, SourceDownRet>(task)

/** Stand-in for the SDK's executor of the plugin unpacking step. */
class PluginFileHandlerLogic(task: PluginFileHandlerCloudTask) : RealExecutor<SourceDownRet, com.heytap.nearx.tangramconfig.bean.TapManifest>(task)
