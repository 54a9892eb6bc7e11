/*
 * Holds one order's number, time, duration, locations and optional expiry and remaining traffic,
 * with status, type and warning level stored as integer codes defined in the companion.
 */
package com.oplus.metis.v2.thirdparty.outboundtravel.entity

import androidx.annotation.Keep

@Keep
data class Order(
    val duration: Int, // 有效时间
    val expirationTimesTamp: Long?, // 过期时间戳
    val locationCodeList: List<String>, // 位置代码列表
    val locationName: String, // 位置名称
    val mccList: List<String>, // MCC 列表
    val orderNo: String, // 订单号
    val orderTime: Long, // 订单时间
    val remainTraffic: Int?, // 剩余流量
    val status: Int, // 订单状态 [0, 1, 2]
    val type: Int, // 订单类型 [0, 1, 2]
    val warningType: Int // 警告类型 [0, 1, 2]
) {
    /**
     * Each group of codes spans 0 to 2, matching the ranges noted on the status, type and
     * warningType fields; nothing here checks field values against them.
     */
    companion object OrderCompanion {
        const val TYPE_ONE = 0
        const val TYPE_TWO = 1
        const val TYPE_THREE = 2
        const val STATUS_NOT_ENABLED = 0
        const val STATUS_ENABLED = 1
        const val STATUS_EXPIRED = 2
        const val WARNING_TYPE_1 = 0
        const val WARNING_TYPE_2 = 1
        const val WARNING_TYPE_3 = 2
    }
}
