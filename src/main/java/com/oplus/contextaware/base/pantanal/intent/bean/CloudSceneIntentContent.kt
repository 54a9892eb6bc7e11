/*
 * Describes one scene entry with its id, score, integer func code and type; position,
 * policySuffix, typePad and createScene are mutable, so callers can change them after parsing.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudSceneIntentContent(

    @SerializedName("scene_id")
    val sceneId: Long,

    @SerializedName("scene_score")
    val sceneScore: Float,

    @SerializedName("func")
    val func: Int,

    @SerializedName("type")
    val type: String,

    @SerializedName("position")
    var position: String,

    @SerializedName("policy_suffix")
    var policySuffix: String,

    @SerializedName("type_pad")
    var typePad: String,

    @SerializedName("create_scene")
    var createScene: Boolean = false
)
