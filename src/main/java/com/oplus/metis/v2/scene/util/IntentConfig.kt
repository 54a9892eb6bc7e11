/*
 * Gson-parsed description of one intent: ids, service and policy references, raw string payloads
 * for params, business data and card options, and scene selection state.
 */
package com.oplus.metis.v2.scene.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only number, name, sceneType, sceneIds and isSelected are non-null; the other fields accept null
 * when a key is missing. Some JSON keys differ from the property names: PackageName keeps its
 * capital letter, and scene_ids binds to a single Long. isExited and isSelected are var, so they
 * can be changed after parsing.
 */
@Keep
data class IntentConfig(
    @SerializedName("number") val number: Int,
    @SerializedName("intent_id") val intentId: Long?,
    @SerializedName("name") val name: String,
    @SerializedName("service_id") val serviceId: Long?,
    @SerializedName("intent_flag") val intentFlag: Int?,
    @SerializedName("policy_name") val policyName: String?,
    @SerializedName("is_exited") var isExited: Boolean?,
    @SerializedName("opush") val opush: Boolean?,
    @SerializedName("force_rebuild") val forceRebuild: Boolean?,
    @SerializedName("intent_params") val intentParams: String?,
    @SerializedName("business_data") val businessData: String?,
    @SerializedName("card_options") val cardOptions: String?,
    @SerializedName("instance_id") val instanceId:Long?,
    @SerializedName("PackageName") val packageName:String?,
    @SerializedName("min_life_time") val minLifeTime:String?,
    @SerializedName("client") val client:String?,
    @SerializedName("scene_type") val sceneType:String,
    @SerializedName("scene_ids") val sceneIds: Long,
    @SerializedName("is_selected")var isSelected: Boolean
)
