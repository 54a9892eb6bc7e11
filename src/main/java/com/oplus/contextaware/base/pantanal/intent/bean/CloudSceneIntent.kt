/*
 * Ties one intent id and policy to a level and a list of scene entries, as read from cloud JSON.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudSceneIntent(

    @SerializedName("intent_id")
    val intentId: Long,

    @SerializedName("policy")
    val policy: String,

    @SerializedName("level")
    val level: Int,

    @SerializedName("scene_list")
    val sceneList: List<CloudSceneIntentContent>
)
