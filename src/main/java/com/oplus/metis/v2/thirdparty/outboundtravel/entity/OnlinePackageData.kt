/*
 * Bundles order and data-plan lists with a location code and a minimum price held as a string.
 */
package com.oplus.metis.v2.thirdparty.outboundtravel.entity

import androidx.annotation.Keep

@Keep
data class OnlinePackageData(
    val orderList: List<Order>, // 订单列表
    val dataPlanList: List<DataPlan>, // 数据计划列表
    val locationCode: String, // 位置代码
    val minPrice: String // 最低价格
)
