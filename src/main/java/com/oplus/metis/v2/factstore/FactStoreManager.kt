package com.oplus.metis.v2.factstore

import com.oplus.metis.v2.ontology.KnowledgeManager
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.collector.GpsSwitchListener
import com.oplus.sdp.collector.ResidenceType
import com.oplus.sdp.device.DeviceKind
import com.oplus.sdp.fact.BluetoothState
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.model.BooleanValue
import com.oplus.sdp.worker.OntologyUtils

/**
 * The shared fact store the collectors report to. Each observation is written as a property of
 * the host device individual ("HostDevice") in the ontology, and the rule engine is fired so the
 * rules see the new fact.
 */
class FactStoreManager private constructor() : FocusModeReceiver, GpsSwitchListener {

    /** The residence fences the residence collector asked for, by type: latitude and longitude. */
    private val fences = HashMap<ResidenceType, DoubleArray>()

    companion object {
        private const val TAG = "FactStoreManager"
        private const val HOST_DEVICE = "HostDevice"

        private val lazyInstance: FactStoreManager by lazy { FactStoreManager() }

        @JvmStatic
        fun getInstance(): FactStoreManager = lazyInstance
    }

    private fun update(reason: String, vararg values: Pair<String, Any?>) {
        val host = OntologyUtils.getIndividualByIndividualName(HOST_DEVICE)
        if (host == null) {
            SceneUtils.queryMetisStatus(TAG, "no host device, drop $reason")
            return
        }
        for ((property, value) in values) {
            // A null value removes the property, so a cleared state is not read as the old one.
            if (value == null) {
                OntologyUtils.deleteDataTypeProperty(host, property)
            } else {
                OntologyUtils.updateDataTypeObject(host, property, value)
            }
        }
        KnowledgeManager.getInstance().fire(reason, null)
    }

    private fun updateObject(reason: String, property: String, value: Any?) {
        val host = OntologyUtils.getIndividualByIndividualName(HOST_DEVICE) ?: return
        if (value == null) {
            OntologyUtils.deleteObjectTypeProperty(host, property)
        } else {
            OntologyUtils.updateObjectTypeObject(host, property, value)
        }
        KnowledgeManager.getInstance().fire(reason, null)
    }

    override fun setEnabled(enabled: Boolean) = update("switch_state", "isSwitchEnabled" to enabled)

    /** MobileDataCollector's mobile data switch, a stamped value as MobileDataMapper reads it. */
    override fun setFocusMode(enabled: Boolean) =
        updateObject("mobile_data", "isMobileDataOn", BooleanValue(enabled, System.currentTimeMillis()))

    override fun onFocusModeChanged(enabled: Boolean) = update("zen_mode", "hasZenModeState" to enabled)

    override fun setTimeZoneAutoEnabled(enabled: Boolean) = update("time_zone", "isAutoTimezone" to enabled)

    override fun setVerifyCodeReminderEnabled(enabled: Boolean) =
        update("verify_code_reminder", "isVerifyCodeReminderOn" to enabled)

    override fun updateScreenState(screenLocked: Boolean?, screenOn: Boolean?) =
        update("screen_state", "isScreenLocked" to screenLocked, "isScreenOn" to screenOn)

    override fun updateSleepRange(sleepTime: String?, wakeTime: String?) =
        update("sleep_range", "sleepTime" to sleepTime, "wakeTime" to wakeTime)

    /** The SMS text and call state go under the names facts/FactTypeMap gives MSM_RECEIVER and MOBILE_CALL. */
    override fun updateSmsContent(smsContent: String?) = update("sms", "hasSmsEvent" to smsContent)

    override fun dispatchState(state: Int) = update("mobile_call", "hasMobileCallEvent" to state)

    override fun onConnected(bluetoothState: BluetoothState?) =
        updateObject("bluetooth_connected", "hasBtState", bluetoothState)

    override fun onDisconnected(bluetoothState: BluetoothState?) =
        updateObject("bluetooth_disconnected", "hasBtState", bluetoothState)

    override fun reportInitialState(bluetoothState: BluetoothState?, enabled: Boolean) {
        update("bluetooth_switch", "isBtOn" to enabled)
        if (bluetoothState != null) {
            updateObject("bluetooth_state", "hasBtState", bluetoothState)
        }
    }

    override fun onWifiSwitchChanged(enabled: Boolean) = update("wifi_switch", "isWifiOn" to enabled)

    override fun onWifiConnectionChanged(ssid: String?, bssid: String?, connected: Boolean) =
        update(
            "wifi_connection",
            "wifiSsid" to if (connected) ssid else null,
            "wifiBssid" to if (connected) bssid else null,
            "isWifiConnected" to connected
        )

    override fun onGpsSwitchChanged(enabled: Boolean) = update("gps_switch", "isGpsSwitchOn" to enabled)

    override fun updateDevice(deviceId: String?, deviceKind: DeviceKind?) =
        update("device", "connectedDeviceId" to deviceId, "connectedDeviceKind" to deviceKind?.name)

    override fun updateSceneState(active: Boolean, packageName: String?, pid: Int, videoRelayAvailable: Boolean) =
        update(
            "scene_state",
            "isVideoPlaying" to active,
            "sceneApp" to if (active) packageName else null,
            "scenePid" to if (active) pid else null,
            "isRelayAvailable" to videoRelayAvailable
        )

    override fun updateMeetingState(pid: Int, packageName: String?, inMeeting: Boolean) =
        update(
            "meeting_state",
            "isInMeeting" to inMeeting,
            "meetingApp" to if (inMeeting) packageName else null,
            "meetingPid" to if (inMeeting) pid else null
        )

    override fun onRecordRemoved(packageName: String?, pid: Int) {
        val host = OntologyUtils.getIndividualByIndividualName(HOST_DEVICE) ?: return
        // Only the record of that app and process is cleared; another app's state stays.
        if (packageName == OntologyUtils.getStringDataTypeObject(host, "sceneApp") &&
            pid == OntologyUtils.getIntDataTypeObject(host, "scenePid")
        ) {
            update("scene_state", "isVideoPlaying" to false, "sceneApp" to null, "scenePid" to null)
        }
        if (packageName == OntologyUtils.getStringDataTypeObject(host, "meetingApp") &&
            pid == OntologyUtils.getIntDataTypeObject(host, "meetingPid")
        ) {
            update("meeting_state", "isInMeeting" to false, "meetingApp" to null, "meetingPid" to null)
        }
    }

    override fun addFence(latitude: Double, longitude: Double, type: ResidenceType) {
        synchronized(fences) { fences[type] = doubleArrayOf(latitude, longitude) }
        val prefix = type.name.lowercase()
        update("residence_fence", "${prefix}Latitude" to latitude, "${prefix}Longitude" to longitude)
    }

    override fun removeFence(type: ResidenceType) {
        synchronized(fences) { fences.remove(type) }
        val prefix = type.name.lowercase()
        update("residence_fence", "${prefix}Latitude" to null, "${prefix}Longitude" to null)
    }

    override fun clearFences() {
        val types = synchronized(fences) { fences.keys.toList().also { fences.clear() } }
        for (type in types) {
            val prefix = type.name.lowercase()
            update("residence_fence", "${prefix}Latitude" to null, "${prefix}Longitude" to null)
        }
    }

    override fun unregister() = update("sleep_range", "sleepTime" to null, "wakeTime" to null)

    override fun stop() {
        SceneUtils.queryMetisValue(TAG, "stop")
    }
}
