/*
 * Replays the saved flight and train traveling event states through
 * TravelingAdapter.onEventStateChanged at most once per DAY_MILLIS, so that their stored facts are
 * processed again. The timestamp is moved forward before the replay starts, and a state the
 * manager does not return is skipped.
 */
package com.oplus.metis.v2.thirdparty.traveling

import com.oplus.sdp.factinput.FactInputWatcher as EventAdapterManager
import com.oplus.sdp.fact.FactData as SavedEventState
import com.oplus.sdp.crypto.Logger2 as Logger
import com.oplus.sdp.timer.TimerTaskManager

class TimerTaskCallback : TimerTaskManager.TimerListener {
    override fun onTimer() {
        Logger.debug(TravelingAdapter.TAG, "timerTask.")
        val currentTime = System.currentTimeMillis()
        // Example: a tick 25 hours after the last stamp passes this check, while a tick 23 hours
        // after it does nothing.
        if ((currentTime > TravelingAdapter.currentTimeMillis + TravelingAdapter.DAY_MILLIS)) {
            TravelingAdapter.currentTimeMillis = currentTime
            val adapterManager = EventAdapterManager.Holder.INSTANCE
            val flightTravelEvent: SavedEventState? =
                adapterManager.getEventState(TravelingAdapter.EVENT_CODE_FLIGHT_TRAVELING)
            val trainTravelEvent: SavedEventState? =
                adapterManager.getEventState(TravelingAdapter.EVENT_CODE_TRAIN_TRAVELING)
            flightTravelEvent?.let {
                TravelingAdapter.onEventStateChanged(it)
            }
            trainTravelEvent?.let {
                TravelingAdapter.onEventStateChanged(it)
            }
        }
    }
}
