/*
 * Models a member request body: an optional Message with event data, signing fields, and nested
 * kept value types.
 */
package com.oplus.metis.v2.net.member

import androidx.annotation.Keep

@Keep
data class MemberParams(
    val message: Message? = null
) {
    @Keep
    data class Message(
        val eventInfo: HashMap<String, Any?>?,
        val messageId: String?
    ) {
        /**
         * Declared in the class body, so the generated equals, hashCode, copy and toString ignore
         * it; set it after construction.
         */
        var registerToken: String? = null

    }

    @Keep
    data class IntentInfo(
        val intentId: Int,
        val policyName: String
    )

    //签名
    var sign: String? = null
    var timestamp: Long? = null
    @Keep
    data class ShopInfo(
        val isEnter: Boolean,
        val poiIdList: ArrayList<String>
    )
    //存储证书信息
    var certList: List<String>? = null

}
