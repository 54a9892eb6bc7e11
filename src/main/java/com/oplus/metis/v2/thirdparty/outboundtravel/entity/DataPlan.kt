package com.oplus.metis.v2.thirdparty.outboundtravel.entity

import androidx.annotation.Keep

@Keep
data class DataPlan(
    val backgroundUrl: String, // 背景 URL
    val dataPlanDescription: String, // 数据计划描述
    val dataVolume: Int, // 流量套餐大小
    val duration: Int, // 有效时间
    val id: Int, // 唯一标识 ID
    val locationCodeList: List<String>, // 位置代码列表
    val locationId: Int, // 位置 ID
    val locationName: String, // 位置名称
    val mccList: List<String>, // MCC 列表
    val name: String, // 数据计划的名称
    val price: Int // 数据套餐的售价
)
