/*
 * Gson-mapped record pairing a numeric id with a mutable scene name.
 */
package com.oplus.metis.v2.scene

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SceneEntry(
    @SerializedName("id") val id: Long,
    @SerializedName("scene_name") var sceneName: String,
)
