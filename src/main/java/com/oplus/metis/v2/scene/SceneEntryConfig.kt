package com.oplus.metis.v2.scene

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Kept from shrinking; both version and the entry list are non-null.
 */
@Keep
data class SceneEntryConfig(
    @b("version") val version: Int,
    @b("scene_entry_list") val entry: List<SceneEntry>
)
