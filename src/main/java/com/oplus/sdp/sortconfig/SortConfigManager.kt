package com.oplus.sdp.sortconfig

import android.content.Context

/**
 * Holds the sort config of the recommendation sort: the config JSON last loaded (local or
 * downloaded), empty until one is loaded.
 */
class SortConfigManager private constructor() {
    @Volatile
    var context: Context? = null

    @Volatile
    var configJson: String = ""

    companion object {
        const val TAG = "SortConfigManager"

        @JvmField
        val instanceLazy: Lazy<SortConfigManager> = lazy { SortConfigManager() }
    }
}
