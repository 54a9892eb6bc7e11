package com.oplus.metis.v2.scene.util

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Kept from shrinking. Only name, sceneType, sceneIds, number and isSelected are non-null.
 * isExited and isSelected are var, so both can change after construction.
 */
@Keep
data class IntentConfig(
    @b("number") val number: Int,
    @b("intent_id") val intentId: Long?,
    @b("name") val name: String,
    @b("service_id") val serviceId: Long?,
    @b("intent_flag") val intentFlag: Int?,
    @b("policy_name") val policyName: String?,
    @b("is_exited") var isExited: Boolean?,
    @b("opush") val opush: Boolean?,
    @b("force_rebuild") val forceRebuild: Boolean?,
    @b("intent_params") val intentParams: String?,
    @b("business_data") val businessData: String?,
    @b("card_options") val cardOptions: String?,
    @b("instance_id") val instanceId:Long?,
    @b("PackageName") val packageName:String?,
    @b("min_life_time") val minLifeTime:String?,
    @b("client") val client:String?,
    @b("scene_type") val sceneType:String,
    @b("scene_ids") val sceneIds: Long,
    @b("is_selected")var isSelected: Boolean
)
