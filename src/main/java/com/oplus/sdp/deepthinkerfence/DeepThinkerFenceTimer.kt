/*
 * Schedules a one-shot wake-up alarm that broadcasts a fixed action to DeepThinkerFenceReceiver,
 * and tears it down again. The receiver is registered once, on first use of the object, so it is
 * in place before any alarm from startTimer fires; cancelTimer cancels the alarm and unregisters
 * the receiver.
 */
package com.oplus.sdp.deepthinkerfence

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.log2.SceneUtils

public object DeepThinkerFenceTimer {
    private const val DEEP_THINKER_FENCE_ACTION = "com.oplus.deepthinker.fence"
    private var alarmManager: AlarmManager? = null
    private var pendingIntent: PendingIntent? = null
    private var receiver: DeepThinkerFenceReceiver? = null
    private var regCount = 0

    init {
        // 注册广播，并设置接收权限为“oplus.permission.OPLUS_COMPONENT_SAFE”
        // 以 exported 方式注册，由该权限保护
        val intentFilter = IntentFilter()
        intentFilter.addAction(DEEP_THINKER_FENCE_ACTION)
        receiver = DeepThinkerFenceReceiver()
        SdpApplication.instance.registerReceiver(
            receiver,
            intentFilter,
            "oplus.permission.OPLUS_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    public fun startTimer(intervalTime: Long, context: Context) {
        SceneUtils.queryMetisValue(
            "RetryDeepThinkerFence",
            "intervalTime$intervalTime"
        )
        regCount++
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent().apply {
            action = DEEP_THINKER_FENCE_ACTION
        }
        // Request code 0 and the same action make each call match the previous PendingIntent;
        // FLAG_CANCEL_CURRENT replaces it, so only the latest alarm remains.
        pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP uses wall-clock time and wakes the device; an intervalTime of 60000 fires
        // about one minute after the call.
        alarmManager?.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + intervalTime,
            pendingIntent!!
        )
    }

    public fun cancelTimer() {
        kotlin.runCatching {
            pendingIntent?.let {
                alarmManager?.cancel(it)
            }
            // The receiver is registered only in init, so it is not registered again after this; a
            // second cancelTimer makes unregisterReceiver throw, which is caught and passed to
            // SceneUtils.
            receiver?.let {
                SdpApplication.instance.unregisterReceiver(it)
            }
        }.onFailure {
            SceneUtils.queryMetisValue(
                "RetryDeepThinkerFence",
                "cancelTimer:$it"
            )
        }
    }
}
