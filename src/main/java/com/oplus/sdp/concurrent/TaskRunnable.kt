/*
 * Runs one of several unrelated deferred jobs, picked by the integer kind. Kind 0 removes a config
 * map entry under the worker's lock, kind 1 forwards config-update progress, kind 2 replaces an
 * ontology individual, and kind 3 handles a broadcast Intent. Any other kind delivers an HTTP
 * result to an okhttp Callback. Each branch casts the three untyped constructor values to its own
 * types, so the caller must pass values that match the chosen kind or the cast throws
 * ClassCastException.
 */
package com.oplus.sdp.concurrent

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.util.IntentDataBuilder
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.log2.SceneUtils as ReceiverUtils
import com.oplus.sdp.config.ConfigValue
import okhttp3.Callback
import com.oplus.sdp.coroutine.RealCall
import okhttp3.Response
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.logcache.LogFacade
import org.apache.jena.ontology.Individual
import com.oplus.sdp.receiver.IntentDispatchRunnable
import com.oplus.sdp.receiver.ThermalReceiver
import com.oplus.sdp.dispatcher.DelayedDispatcher
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.utrace.sdk.ULog
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * target, argument and extra have no fixed type; for example kind 3 expects (Intent,
 * ThermalReceiver, Context) in that order.
 */
class TaskRunnable(val kind: Int, val target: Any?, val argument: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val holder = this.target as ThreadHolder
                val entry = holder.worker
                // The same lock guards configMap, so the lookup and the removal below happen as
                // one step; a null lock throws NullPointerException through the !! operator.
                synchronized(entry.lock!!) {
                    val name = entry.configMap as MutableMap<String, Any?>
                    val channelName = this.argument as String
                    // The key joins the channel name and the ConfigValue's name with no separator,
                    // so channel "a" with name "b" gives "ab".
                    val configKey = channelName + (this.extra as ConfigValue).name
                    // Only drop the entry if it still maps to this value
                    if (name.containsKey(configKey) && name[configKey] === extra) {
                        name.remove(configKey)
                    }
                }
                return
            }
            1 -> {
                val callback = target as InnerConfigUpdateListener
                // The listener is passed explicitly to a static helper together with the
                // check-update info and the version info.
                InnerConfigUpdateListener.notifyConfigUpdateProgress(callback,
                    argument as CheckupdateInfo,
                    extra as ConfigVersionInfo
                )
                return
            }
            2 -> {
                target as Individual
                argument as String
                extra as Individual
                // target is the individual being replaced, argument is a name and extra is the
                // replacement individual.
                OntologyUtils.replaceIndividual(target, argument, extra)
                return
            }
            3 -> {
                val intent = target as Intent
                val receiver = argument as ThermalReceiver
                val context = extra as Context
                val action = intent.action
                ReceiverUtils.queryMetisInt("MetisReceiver", "receive action:${action}")
                // A null action, or an action not matched below, does nothing beyond the log line
                // above.
                if (action != null) {

                    // A when branch may use a non-constant expression, so this local value works
                    // as a match case.
                    val sconnectActionSenseless = "com.oplus.onet.dynamic.broadcast.SENSELESS";
                    when (action) {
                        "oplus.intent.action.sms.verify_code" -> {
                            val extras = intent.extras
                            val verifyCode = extras?.getString("verify_code")
                            val messageTitle = extras?.getString("message_title")
                            val appName = extras?.getString("app_name")
                            val messageContent = extras?.getString("message_content")
                            // The code and message body are masked so they never reach the log
                            ReceiverUtils.queryMetisInt("MetisReceiver", "verifyCode:${if (verifyCode == null) "null" else "***"} | messageTtile:$messageTitle| appName:$appName | msgContent:${if (messageContent == null) "null" else "***"}")
                            val intBuilder: IntentDataBuilder.Builder
                            // The SMS intent is built and dispatched only when this device-type
                            // check passes; otherwise the broadcast is only logged.
                            if (MetisUtils.hasMajorDeviceType(false)) {
                                val nameVal = -1L
                                intBuilder = IntentDataBuilder.Builder(nameVal, "com.oplus.metis.smart.connection.intent.sms" , "", "metis", false, true, "NOT_UBIQUITOUS_SERVICE",false)
                                // putExtra takes the value first and the key second.
                                intBuilder.putExtra(verifyCode, "verification_code")
                                intBuilder.putExtra(messageContent, "sms_content")
                                intBuilder.putExtra(appName, "app_name")
                                intBuilder.putExtra(messageTitle, "message_title")
                                val intentDataBuilder = IntentDataBuilder(intBuilder)
                                DelayedDispatcher.INSTANCE.dispatch(IntentDispatchRunnable(intentDataBuilder, 0))
                            }
                            return
                        }
                        "android.location.PROVIDERS_CHANGED" -> {
                            val deviceDao = FactManager.getInstance().mainFactClient.deviceDao
                            val locationManager = context.getSystemService("location") as LocationManager
                            val isGpsEnabled = locationManager.isProviderEnabled("gps")
                            val isNetworkEnabled = locationManager.isProviderEnabled("network")
                            val individual = DeviceDao.findDeviceIndividual("HostDevice")
                            val booleanDataTypeObject = OntologyUtils.getBooleanDataTypeObject(individual, "isGpsSwitchOn")
                            ReceiverUtils.queryMetisInt("MetisReceiver", "locationSwitchChanged isGpsEnabled = $isGpsEnabled isNetworkEnabled = $isNetworkEnabled gpsSwitchStatus = $booleanDataTypeObject")
                            // The update runs only when no GPS fact is stored yet or the stored
                            // fact differs from "either provider on". For example, stored true
                            // with GPS off and network on gives true, so nothing happens; with
                            // both off it gives false, so focus mode is set false and the event
                            // fires.
                            if (booleanDataTypeObject == null || booleanDataTypeObject != (isGpsEnabled || isNetworkEnabled)) {
                                if (!isGpsEnabled && !isNetworkEnabled) {
                                    val lazy = receiver.focusModeLazy
                                    (lazy.value as FocusModeReceiver).setFocusMode(false)
                                } else {
                                    val lazy2 = receiver.focusModeLazy
                                    (lazy2.value as FocusModeReceiver).setFocusMode(true)
                                }
                                // The counter event fires only on an actual change, never on a
                                // repeated broadcast with the same state.
                                deviceDao.emergencyFire("location_switch_changed_count")
                            }
                            return
                        }
                        "oplus.intent.action.THERMAL_LEVEL_CHANGE" -> {
                            val extras2 = intent.extras
                            // Bundle.getInt returns 0 for a missing key, so these values are null
                            // only when the intent has no extras at all.
                            val lev = extras2?.getInt("thermallevel")
                            val temp = extras2?.getInt("currenttemperature")
                            val accessSettingsString = "thermal level: ${lev} | current temperature: ${temp}";
                            ReceiverUtils.queryMetisInt("MetisReceiver", accessSettingsString)
                            // The temperature is written to the host device individual only when
                            // extras exist; a missing key stores 0.
                            temp?.let { value ->

                                val deviceDao2 = FactManager.getInstance().mainFactClient.electricDeviceDao
                                val individual2 = OntologyUtils.getIndividualByIndividualName("HostDevice")
                                OntologyUtils.updateDataTypeObject(individual2, "deviceTemperature", value)
                            }
                            return
                        }
                        sconnectActionSenseless -> {
                            val extras3 = intent.extras
                            val connectState = extras3?.getInt("connected_state")
                            var connectDevice = extras3?.getString("connected_device")
                            val deviceJson = "SenselessBroadcastReceiver updateONetDevice connectState:${connectState} connectDevice:$connectDevice";
                            LogFacade.debug("DataCollector_MetisReceiver", deviceJson)
                            try {
                                // Malformed JSON, or a missing deviceId or deviceType, throws
                                // JSONException, which is caught below and logged.
                                val jsonObj = JSONObject(connectDevice)
                                val deviceId = jsonObj.getString("deviceId")
                                var deviceType = jsonObj.getInt("deviceType")
                                val DEVICE_STATE_BLUETOOTH_CONNECTED = 3
                                if (connectState != null && connectState == DEVICE_STATE_BLUETOOTH_CONNECTED) {
                                } else {
                                    val STATE_CONNECTED = 2;
                                    // Only connectState 2 leads to a device update; 3 and any
                                    // other value do nothing after the log.
                                    if (connectState != null && connectState == STATE_CONNECTED) {
                                        val deviceLine = "SenselessBroadcastReceiver STATE_CONNECTED deviceId:$deviceId"
                                        LogFacade.debug("DataCollector_MetisReceiver", deviceLine)
                                        // The device type code read from the JSON is mapped before
                                        // the focus-mode receiver records the device.
                                        val lazy3 = receiver.focusModeLazy
                                        (lazy3.value as FocusModeReceiver).updateDevice(deviceId, ReceiverUtils.deviceTypeFromCode(deviceType))
                                    }
                                }
                            } catch (e: JSONException) {
                                ULog.d("DataCollector_MetisReceiver", "updateONetDevice fail: ", e)
                            }
                            return
                        }
                    }
                }
                return
            }
            else -> {
                // This branch handles every kind other than 0 to 3.
                val call = target as RealCall.AsyncCall.Task
                val callback2 = argument as Callback
                val response: Response = extra as Response

                // Cancellation is checked at delivery time, so a call canceled after its response
                // arrived reports onFailure with IOException("Canceled") instead of onResponse.
                if (call.call.canceler.isCanceled()) {
                    callback2.onFailure(call.call, IOException("Canceled"))
                } else {
                    callback2.onResponse(call.call, response)
                }
                return
            }
        }
    }
}
