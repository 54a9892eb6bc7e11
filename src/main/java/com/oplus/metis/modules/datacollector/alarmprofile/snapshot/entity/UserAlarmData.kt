package com.oplus.metis.modules.datacollector.alarmprofile.snapshot.entity

import androidx.annotation.Keep

/**
 * 闹钟数据
 *
 * @param alarmId 闹钟id
 * @param alarmHour 闹钟的小时
 * @param alarmMin 闹钟的分钟
 * @param alarmLabel 标签
 * @param isAlarmEnable 是否启用
 * @param repeatRule 重复规则
 * @param isCustomRepeatAlarm 是否是自定义重复
 * @param isWorkday 是否工作日触发
 * @param isHoliday 是否非工作日触发
 * @param alarmTriggerTime 闹钟触发时间
 * @param isAlarmSnoozeEnable 是否启用再响一次
 * @param isAlarmSnoozeHappen 是否发生再响一次
 * @param alarmUpdateType 闹钟更新类型
 */
@Keep
data class UserAlarmData(
    val alarmId: Long,
    val alarmHour: Int,
    val alarmMin: Int,
    val alarmLabel: String?,
    val isAlarmEnable: Boolean,
    val repeatRule: String?,
    val isCustomRepeatAlarm: Boolean?,
    val isWorkday: Boolean?,
    val isHoliday: Boolean?,
    val alarmTriggerTime: Long,
    val isAlarmSnoozeEnable: Boolean?,
    val isAlarmSnoozeHappen: Boolean?,
    val alarmUpdateType: Int?,
)
