package com.oplus.metis.v2.thirdparty.metis

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.oplus.metis.v2.fact.MainFactClient
import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.bean.ExpressOrderFact
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.crypto.DeviceConfig
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.mdp2.ActionRunnable
import java.util.Calendar

/**
 * Express (parcel delivery) data adapter. Its time window, intervals and last entry time are set
 * from the application configuration at service start. On each timer tick of CallbackRegistry it
 * asks the network service for the device's express data when a query falls due inside the window;
 * the service answers with message 11010, whose orders handleExpressData stores as facts.
 */
object ExpressServiceAdapter : BaseEventAdapter(), CallbackRegistry.Callback2 {
    private const val TAG = "ExpressServiceAdapter"
    private const val KEY_LAST_ENTER = "utrace_express_last_enter_timestamp"
    /** Any ActionRunnable code other than 0, 1 and 2 fetches the express data. */
    private const val ACTION_FETCH_EXPRESS = 3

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
        val duid = DeviceConfig.getDuid(SdpApplication.appContext)
        TaskExecutor.Holder.INSTANCE.worker.execute(ActionRunnable(duid, ACTION_FETCH_EXPRESS))
    }

    /**
     * Stores each order of the answer (one JSON object or an array of them) under the express
     * service, replacing the stored order of the same number, then fires the rules. An answer that
     * is no JSON is logged and dropped.
     */
    @JvmStatic
    fun handleExpressData(json: String) {
        Logger2.debug(TAG, "handleExpressData length=" + json.length)
        lastExpressData = json
        val orders = try {
            val element = JsonParser.parseString(json)
            if (element.isJsonArray) element.asJsonArray else JsonArray().apply { add(element) }
        } catch (e: RuntimeException) {
            Logger2.warn(TAG, "handleExpressData: not JSON, " + e.message)
            return
        }
        val serviceDao = MainFactClient.getInstance().expressServiceDao
        for (item in orders) {
            if (!item.isJsonObject) {
                continue
            }
            val order = item.asJsonObject
            val fact = ExpressOrderFact()
            fact.orderNumber = order["orderNumber"]?.asString
            fact.orderState = order["orderState"]?.asInt
            fact.timeStamp = order["timeStamp"]?.asLong ?: System.currentTimeMillis()
            fact.expressParam = order.toString()
            serviceDao.replaceExpressOrder(fact)
        }
        serviceDao.fire()
    }
}
