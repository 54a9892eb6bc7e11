package com.heytap.nearx.tangramconfig.api

/**
 * Stand-in for the HeyTap cloud config SDK's step task: one step of a config update.
 */
interface ICloudStepTask<In, Out> {
    fun process(): Out

    fun configId(): String
}
