/*
 * Versioned config whose scene_entry_list JSON array Gson deserializes into SceneEntry objects.
 */
package com.oplus.metis.v2.scene

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SceneEntryConfig(
    @SerializedName("version") val version: Int,
    @SerializedName("scene_entry_list") val entry: List<SceneEntry>
)
