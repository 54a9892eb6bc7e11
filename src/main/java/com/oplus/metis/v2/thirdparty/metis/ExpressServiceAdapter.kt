package com.oplus.metis.v2.thirdparty.metis

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.fact.FactData
import java.util.Calendar

/**
 * Express (parcel delivery) data adapter. Its time window, intervals and last entry time are set
 * from the application configuration at service start. On each timer tick of CallbackRegistry it
 * records when an express query falls due inside the window; the network service answers with
 * message 11010, whose data comes in through handleExpressData.
 */
object ExpressServiceAdapter : BaseEventAdapter(), CallbackRegistry.Callback2 {
    private const val TAG = "ExpressServiceAdapter"
    private const val KEY_LAST_ENTER = "utrace_express_last_enter_timestamp"

    @JvmField
    val instance: ExpressServiceAdapter = this

    /** Start and end of the daily query window, in milliseconds after midnight. */
    @JvmField
    var expressGetStartTime: Long = 0L

    @JvmField
    var expressGetEndTime: Long = 0L

    @JvmField
    var utraceInterval: Long = 0L

    @JvmField
    var lastEnterTimestamp: Long = 0L

    @JvmField
    var expressGetInterval: Long = 0L

    /** A random spread added to the interval so devices do not query at the same moment. */
    @JvmField
    var randomOffset: Long = 0L

    /** The last express data the network service returned. */
    @Volatile
    @JvmField
    var lastExpressData: String? = null

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        Logger2.debug(TAG, "onEventStateChanged: " + factData)
    }

    override fun onChanged() {
        val now = System.currentTimeMillis()
        val midnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val timeOfDay = now - midnight
        if (timeOfDay < expressGetStartTime || timeOfDay > expressGetEndTime) {
            return
        }
        if (now - lastEnterTimestamp < expressGetInterval + randomOffset) {
            return
        }
        lastEnterTimestamp = now
        PreferenceUtils.putLong2(SdpApplication.appContext, KEY_LAST_ENTER, now)
        Logger2.debug(TAG, "express query due, lastEnterTimestamp=$now")
    }

    @JvmStatic
    fun handleExpressData(json: String) {
        Logger2.debug(TAG, "handleExpressData length=" + json.length)
        lastExpressData = json
    }
}
