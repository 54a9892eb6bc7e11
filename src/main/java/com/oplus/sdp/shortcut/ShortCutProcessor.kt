package com.oplus.sdp.shortcut

import com.oplus.apprecommend.utils.AppShortcutInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the app shortcuts the server recommended and picks those the shortcut card shows: the
 * ones that can be opened (have a jump link), for the currently suggested app when there is one.
 */
class ShortCutProcessor private constructor() {

    /** The shortcuts from the last server answer. */
    @JvmField
    var shortcutInfos: List<AppShortcutInfo> = emptyList()

    /** Trace id of the last server answer. */
    @JvmField
    var traceId: String? = null

    /** Package of the app currently suggested; null for none. */
    @JvmField
    var currentSuggestApp: String? = null

    /** The shortcuts the card shows. */
    @JvmField
    val shortcuts: MutableList<AppShortcutInfo> = CopyOnWriteArrayList()

    /** Title of the shortcut card; null while there is none to show. */
    @JvmField
    var headText: String? = null

    fun processShortcuts() {
        val app = currentSuggestApp
        val usable = shortcutInfos.filter { !it.jumpLinks.isNullOrEmpty() && (app == null || it.packageName == app) }
        shortcuts.clear()
        shortcuts.addAll(usable)
    }

    companion object {
        @JvmField
        val instanceLazy: Lazy<ShortCutProcessor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShortCutProcessor() }

        @JvmStatic
        fun getInstance(): ShortCutProcessor = instanceLazy.value
    }
}
