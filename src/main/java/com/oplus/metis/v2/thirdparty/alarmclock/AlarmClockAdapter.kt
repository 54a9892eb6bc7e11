/*
 * Keeps the morning-broadcast switch fact in sync with the alarm clock provider. Both the one-off
 * pull in requestMorningBroadcastSwitch and pushes from the channel's observer go through
 * onSwitchChanged, which writes the value onto the BreenoIndividual ontology. A failed observer
 * registration is retried by one background job, which stop cancels.
 */
package com.oplus.metis.v2.thirdparty.alarmclock

import android.content.Context
import androidx.annotation.Keep
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.model.BreenoFact
import com.oplus.sdp.worker.OntologyUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
object AlarmClockAdapter : AlarmClockProviderChannel.MorningSwitchListener {
    private const val TAG = "AlarmClockAdapter"

    private const val MAX_RETRY_TIME = 5
    /**
     * Base retry step. Retry n waits n times this, so the waits are 1, 2, 3, 4 and 5 hours, about
     * 15 hours in all.
     */
    private const val DELAY_TIME = 1 * 60 * 60 * 1000L // 1小时

    private val channel = AlarmClockProviderChannel(this)

    /**
     * Resolved on first access, not when the object initialises.
     */
    private val mainFactClient by lazy(MainFactClientProvider)
    private var registerObserverJob: Job? = null

    // 晨间播报开关状态发生变化，更新原子事实
    override fun onSwitchChanged(isOpen: Boolean?) {
        // A null state leaves the stored fact untouched and nothing is fired.
        if (isOpen == null) {
            return
        }

        mainFactClient.breenoDao.apply {
            createFact(null, BreenoFact())
            OntologyUtils.updateDataTypeObject(
                OntologyUtils.getIndividualByIndividualName("BreenoIndividual"),
                "isMorningBroadcastSwitchOn",
                isOpen)
            // Called last, once the new switch value is on the individual.
            fire()
        }
    }

    // 主动请求晨间播报开关状态
    fun requestMorningBroadcastSwitch() {
        val isMorningSwitchOpen = AlarmClockProviderChannel.getMorningSwitch()
        onSwitchChanged(isMorningSwitchOpen)
    }

    fun startObserveMorningBroadcastSwitchChange(context: Context) {
        // On an immediate failure the retry job takes over. On success no job is started.
        if (!channel.registerMorningSwitchChangeObserver(context)) {
            retryStartObserveMorningBroadcastSwitchChange(context)
        }
    }

    fun stopObserveMorningBroadcastSwitchChange(context: Context) {
        context.contentResolver?.unregisterContentObserver(channel.observer)
        // Cancelling also stops a pending retry from registering the observer after this call.
        registerObserverJob?.cancel()
    }

    private fun retryStartObserveMorningBroadcastSwitchChange(context: Context) {
        // The handle is kept so that stop can cancel it. GlobalScope means the job is not tied to
        // any caller's lifecycle.
        registerObserverJob = GlobalScope.launch {
            var delayMultiple = 0

            // 第n次重试前等待n小时，最大重试5次为上限
            while (delayMultiple < 5) {
                delayMultiple++
                delay(DELAY_TIME * delayMultiple)
                SceneUtils.queryMetisValue(
                    TAG,
                    "retry registerMorningSwitchChangeObserver, retryTime:${delayMultiple}"
                )

                val registerResult = channel.registerMorningSwitchChangeObserver(context)
                if (registerResult) {
                    SceneUtils.queryMetisValue(
                        TAG,
                        "registerMorningSwitchChangeObserver success!"
                    )
                    return@launch
                }
            }

            // 单任务进行重试，不考虑单次超时情况，重试5次失败任务直接中止
            SceneUtils.updateMetisValue(
                TAG,
                "already retry ${MAX_RETRY_TIME} times, registerMorningSwitchChangeObserver failed!"
            )
        }
    }
}
