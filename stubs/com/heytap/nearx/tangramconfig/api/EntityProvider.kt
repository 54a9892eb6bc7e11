package com.heytap.nearx.tangramconfig.api

/**
 * Stand-in for the HeyTap cloud config SDK's EntityProvider: told when a config it serves
 * changes.
 */
interface EntityProvider<T> {
    fun onConfigChanged(configId: String, version: Int, path: String)
}
