/*
 * Adapts a device-connection SDK to the ONetManager interface. It registers with the SDK, tracks
 * two volatile states (the SDK link and its ability client), and passes SDK events to every
 * listener stored by id. register() opens the link unless a system setting turns it off; retries
 * are scheduled on a main-looper handler with growing delays. When the link opens, sdkDelegate
 * marks the SDK initialized and starts the ability client, whose callback marks it ready.
 * hasLocalAbility, queryVideoRelayState and getConnectedDevice depend on those states, and a link
 * error resets both states and restarts the retry loop.
 */
package com.oplus.metis.modules.datacollector.deviceAbility.base.onet

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.oplus.sdp.onetsdk.LinkListener
import com.oplus.onet.callback.IAbilityCallback
import com.oplus.onet.callback.INearbyDevicesCallback
import com.oplus.sdp.onetsdk.DeviceListener
import com.oplus.onet.device.ONetDevice
import com.oplus.sdp.onetsdk.SdkProvider
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.devicemapping.DeviceInfoMapper
import com.oplus.metis.modules.datacollector.deviceAbility.base.devices.DeviceListConverter
import com.oplus.sdp.exceptions.SdkNotSupportedException
import com.oplus.sdp.exceptions.SdkNotRegisteredException
import com.oplus.sdp.connectivity.DeviceConnectionListener
import com.oplus.metis.modules.datacollector.deviceAbility.base.manager.ONetManager
import com.oplus.sdp.devicemapping.FlagsConverter
import java.util.ArrayList
import org.json.JSONArray
import com.oplus.sdp.settings.SystemSettingsAccess
import com.oplus.sdp.abilitystate.AbilityState
import com.oplus.sdp.common.CommonUtils

class ONetAdapter(
    private val context: Context
) : ONetManager {
    /**
     * Listeners keyed by caller id. Adding an existing id replaces the earlier listener, and every
     * SDK and ability callback iterates this map.
     */
    private val listeners: MutableMap<String, DeviceConnectionListener> = mutableMapOf()
    /**
     * Delay of the most recently scheduled registration retry, computed in registerDelayed. It is
     * reset to 0 when the link opens.
     */
    private var delayRegistrationMillis = 0L
    /**
     * Multiplier for the next retry delay. It starts at 1, grows after each scheduled retry and
     * returns to 1 on link open; for example, the third retry waits 3 × 1000 = 3000 ms.
     */
    private var delayedRegistrationTimes = 1
    /**
     * Bound to the main looper, so delayed registration and reinitialize messages are handled on
     * the main thread.
     */
    private val handler = SdkHandler(Looper.getMainLooper())
    /**
     * Volatile so writes made in SDK callbacks are visible to callers reading it on other threads.
     */
    @Volatile
    private var sdkState: TransferSDKState = TransferSDKState.NOT_INITIALIZE
    /**
     * Only advances while sdkState is INITIALIZED. Every link open or link error sets it back to
     * NOT_INITIALIZE.
     */
    @Volatile
    private var abilityState: TransferSDKState = TransferSDKState.NOT_INITIALIZE
    private val abilityHelper by lazy {
        FlagsConverter()
    }

    /**
     * mSdkDelegate: SDK初始化状态回调
     */
    private val sdkDelegate: LinkListener = object: LinkListener {
        override fun onLinkOpened() {
            Log.i(TAG, "IONetSdkDelegate: onOpen()")
            // sdkState must be INITIALIZED and abilityState NOT_INITIALIZE before
            // initAbilityClient runs below, or that method returns early without starting the
            // client.
            sdkState = TransferSDKState.INITIALIZED
            abilityState = TransferSDKState.NOT_INITIALIZE
            // Listeners hear onRegistered first; onReady follows only when abilityCallback reports
            // that the ability client is initialized.
            listeners.forEach {
                it.value.onRegistered()
            }
            initAbilityClient()
            // Resets the backoff so a later failure starts again at 1 s, and drops any pending
            // retry because the link is now open.
            delayRegistrationMillis = 0
            delayedRegistrationTimes = 1
            handler.removeMessages(MSG_SDK_DELAY_REGISTRATION)
        }

        override fun onLinkError() {
            Log.i(TAG, "IONetSdkDelegate: onClose()")
            listeners.forEach {
                it.value.onServiceDied()
            }
            // Removing before sending keeps at most one reinitialize message queued. Handling that
            // message enters registerDelayed and starts the retry loop.
            sdkState = TransferSDKState.NOT_INITIALIZE
            abilityState = TransferSDKState.NOT_INITIALIZE
            handler.removeMessages(MSG_SDK_REINITIALIZE)
            handler.sendEmptyMessage(MSG_SDK_REINITIALIZE)
        }
    }

    /**
     * mLinkeCallback: 设备连接状态回调
     */
    private val linkCallback: DeviceListener = object : DeviceListener {
        override fun onDeviceOnline(oNetDevice: ONetDevice, params: Bundle?) {
            // 2 when the device is among the online same-account devices, otherwise 3
            val connectStatus =
                if (checkConnectedDevice(CommonUtils.bytesToHex(oNetDevice.dvd))) {
                    2
                } else {
                    3
                }
            Log.i(TAG, "LinkCallback onDeviceConnected connectStatus $connectStatus")
            listeners.forEach {
                it.value.onDeviceConnected(
                    DeviceInfoMapper().toDeviceInfo(oNetDevice),
                    params,
                    connectStatus
                )
            }
        }

        override fun onDeviceUpdated(oNetDevice: ONetDevice, params: Bundle?) {
        }

        override fun serializeProfile(params: Bundle?): ByteArray? {
            return ByteArray(0)
        }

        override fun onDeviceFound(oNetDevice: ONetDevice) {
        }

        override fun onDeviceOffline(oNetDevice: ONetDevice, params: Bundle?) {
            // 2 when the device is among the online same-account devices, otherwise 3
            val connectStatus = if (checkConnectedDevice(CommonUtils.bytesToHex(oNetDevice.dvd))) {
                2
            } else {
                3
            }
            Log.i(TAG, "LinkCallback onDeviceDisconnected connectStatus $connectStatus")
            listeners.forEach {
                it.value.onDeviceDisconnected(
                    DeviceInfoMapper().toDeviceInfo(oNetDevice),
                    params,
                    connectStatus
                )
            }
        }
    }

    /**
     * IAbilityCallback: 能力客户端的状态回调
     */
    private val abilityCallback: IAbilityCallback = object: IAbilityCallback.Stub() {
        // This is the only place abilityState becomes INITIALIZED, which unlocks the ability
        // queries.
        override fun onInitialized() {
            Log.d(TAG, "IAbilityCallback onInitialized")
            abilityState = TransferSDKState.INITIALIZED
            listeners.forEach {
                it.value.onReady()
            }
        }

        override fun onError(i: Int, bundle: Bundle) {
            Log.d(TAG, "IAbilityCallback onError i:$i bundle:$bundle")
            // Resetting to NOT_INITIALIZE lets the next hasLocalAbility call start the ability
            // client again.
            abilityState = TransferSDKState.NOT_INITIALIZE
        }
    }

    /**
     * Overrides nothing; it is only handed to the SDK by startMonitorNearbyDevicesChanged.
     */
    private val nearbyDevicesCallback = object: INearbyDevicesCallback.Stub() {}

    override fun init() {
    }

    override fun release() {
    }

    override fun addListener(listenerId: String, listener: DeviceConnectionListener) {
       this.listeners[listenerId] = listener
    }

    override fun removeListener(listenerId: String) {
        this.listeners.remove(listenerId)
    }

    /**
     * Also drives initialization lazily. If the SDK is not initialized, it calls register(); if
     * only the ability client is missing, it starts it. In both cases it returns false, so callers
     * get true only after a later call once both states are INITIALIZED. INITIALIZING and
     * NOT_SUPPORTED states also give false.
     */
    override fun hasLocalAbility(abilityType: Int, appId: String): Boolean {
        val remoteId = FlagsConverter.convertAbility(abilityType)
        // -1 means the ability type has no SDK mapping.
        if(remoteId == -1){
            return false
        }
        Log.d(TAG, "hasLocalAbility $sdkState")
        when (sdkState) {
            TransferSDKState.NOT_INITIALIZE -> register()
            TransferSDKState.INITIALIZED -> when (abilityState) {
                TransferSDKState.NOT_INITIALIZE -> initAbilityClient()
                TransferSDKState.INITIALIZED -> {
                    val instance = SdkProvider.getSdk()
                    return instance?.getAbilityClient2()?.checkLocalAbility(remoteId, appId) ?: false
                }
                else -> {}
            }
            else -> {}
        }
        return false
    }

    override fun queryVideoRelayState(appId: String): AbilityState {
        var state = AbilityState.UNKNOWN
        // Throws SdkNotSupportedException or SdkNotRegisteredException unless both the SDK and the
        // ability client are INITIALIZED.
        checkState(sdkState, "SDKState", true)
        checkState(abilityState, "AbilityState", true)
        SdkProvider.getSdk()?.getAbilityClient2()?.getLocalServiceProfile(appId)?.let {
            var videoRelayUri: Uri? = null
            try {
                // The profile entry holds a JSON array string, and the first element's "value" is
                // used as the content URI. An empty array leaves the URI null, so the state stays
                // UNKNOWN.
                val res = it.getString("ContentProvider")
                val jsonArray = res?.let {
                    JSONArray(res)
                }
                videoRelayUri = jsonArray?.let { json ->
                    if (json.length() > 0) {
                        Uri.parse(json.getJSONObject(0).optString("value"))
                    } else null
                }
            } catch (exception: NullPointerException) {
                Log.e(TAG, exception.toString())
            }
            videoRelayUri?.let { uri ->
                state = AbilityState.UNKNOWN
                var videoRelayStatus = 0
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver
                        .query(uri, null, null, null, null)
                    // Requires exactly one row. Zero rows, several rows, a null cursor or a failed
                    // query all leave the status at 0, which maps to UNKNOWN.
                    if (cursor != null
                        && cursor.count == 1
                        && cursor.moveToFirst()
                    ) {
                        videoRelayStatus = cursor
                            .getInt(cursor.getColumnIndex(ARG_KEY_FLAG))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Closed in finally, so the cursor is released on every path, including the
                    // exception path.
                    if (cursor != null) {
                        cursor.close()
                    }
                }
                Log.d("DataCollector_ONetVideoRelayFlagObserver", "queryState $videoRelayStatus")

                // 1 maps to AVAILABLE and 2 to UNAVAILABLE; any other value keeps UNKNOWN.
                when (videoRelayStatus) {
                    2 -> state = AbilityState.UNAVAILABLE
                    1 -> state = AbilityState.AVAILABLE
                }
            }
        }
        return state
    }

    override fun register() {
        Log.d(TAG, "register")
        // Defaults to -1 when the setting is absent. Only SWITCH_OFF (0) blocks registration, so a
        // missing setting still proceeds.
        val result = SystemSettingsAccess.getInt(
            context.contentResolver,
            "key_settings_strengthen_service_onet",
            -1
        )
        Log.d(TAG, "AppSettings isONetEnabled: $result")
        if (result == SWITCH_OFF) {
            Log.d(TAG, "ONet switch is off")
            // The scheduled retry calls register() again, so the setting is re-read on each
            // attempt until it is switched on.
            registerDelayed()
            return
        }
        // INITIALIZING is included, so a repeated call re-issues register2 while a link is
        // pending. INITIALIZED and NOT_SUPPORTED do nothing, and a null SDK instance leaves the
        // state unchanged.
        when (sdkState) {
            TransferSDKState.NOT_INITIALIZE, TransferSDKState.INITIALIZING -> {
                SdkProvider.getSdk()?.let { instance ->
                    sdkState = TransferSDKState.INITIALIZING
                    System.currentTimeMillis()
                    instance.register2(context, sdkDelegate, linkCallback)
                }
            }

            else -> {}
        }
    }
    override fun unregister() {
        // Only undoes startMonitorNearbyDevicesChanged, and only while the SDK is INITIALIZED. The
        // link itself stays registered.
        if (checkState(sdkState, "SDKState", false)) {
            SdkProvider.getSdk()?.let { instance ->
                instance.unRegisterNearbyDevicesChanged2()
            }
        }
    }

    /**
     * 开始监听是否有匹配的设备链接上
     */
    override fun startMonitorNearbyDevicesChanged() {
        Log.d(TAG, "startMonitorNearbyDevicesChanged " + "mSDKState $sdkState")
        // Silently does nothing unless the SDK is INITIALIZED.
        if (checkState(sdkState, "SDKState", false)) {
            SdkProvider.getSdk()?.let { instance ->
                Log.d(TAG, "startMonitorNearbyDevicesChanged registerNearbyDevicesChanged")
                instance.registerNearbyDevicesChanged2(nearbyDevicesCallback)
            }
        }
    }

    override fun getConnectedDevice(filterByAccountLevel:Boolean): ArrayList<ONetDevice>{
        Log.d(TAG, "getConnectedDevice")
        // Throws unless the SDK is INITIALIZED. After that, cached devices are filtered to online
        // ones, and optionally to account level 1.
        checkState(sdkState, "SDKState", true)
        val bundle = Bundle()
        bundle.putInt(
            "cached_dev_bundle_key_online_state",
            1
        )
        if (filterByAccountLevel) {
            bundle.putInt(
                "cached_dev_bundle_key_account_level",
                1
            )
        }
        val oNetDeviceList = SdkProvider.getSdk().getCachedDevices(bundle)
        Log.d(TAG, "getConnectedDevice oNetDeviceList $oNetDeviceList")
        val arrayList = ArrayList<ONetDevice>()
        // A null cache result yields an empty list rather than null.
        if (oNetDeviceList != null) {
            return DeviceListConverter(2).convert(oNetDeviceList)
        }
        return arrayList
    }

    /**
     * 初始化能力C端，检查是否支持跨设备数据传输
     */
    private fun initAbilityClient() {
        Logger2.debug(
            ONET_TAG,
            "initAbilityClient => SDKState $sdkState AbilityState $abilityState"
        )
        // Both guards together ensure a single init per link. Calls made while INITIALIZING or
        // after success return here.
        if (!checkState(sdkState, "SDKState", false)) {
            return
        }
        if (abilityState != TransferSDKState.NOT_INITIALIZE) {
            return
        }
        val abilityClient = SdkProvider.getSdk()?.getAbilityClient2()
        if (abilityClient == null) {
            // NOT_SUPPORTED stays until the next link open or error resets abilityState to
            // NOT_INITIALIZE.
            abilityState = TransferSDKState.NOT_SUPPORTED
            Logger2.debug(ONET_TAG, "initAbilityClient => not support")
            return
        }
        abilityState = TransferSDKState.INITIALIZING
        Logger2.debug(ONET_TAG, "initAbilityClient => init")
        // The outcome arrives asynchronously through abilityCallback's onInitialized or onError.
        abilityClient.init(abilityCallback)
    }

    private fun registerDelayed() {
        Logger2.debug(
            ONET_TAG,
            "registerONetDelay => SDKState $sdkState AbilityState $abilityState"
        )
        // Once the link is open, no retry is scheduled, which ends the loop.
        when(sdkState) {
            TransferSDKState.INITIALIZED -> {
                return
            }
            else -> {}
        }

        // Keeps at most one pending retry, so calls from register() and the handler do not stack
        // messages.
        if (handler.hasMessages(MSG_SDK_DELAY_REGISTRATION)) {
            Logger2.debug(ONET_TAG, "mHandler already has delay register msg")
            return
        }

        // The delay grows linearly and is capped: 1 s, 2 s, 3 s … up to 60 s from the 60th retry
        // on. The counter keeps rising past the cap until a link open resets it.
        delayRegistrationMillis =
            (delayedRegistrationTimes * SDK_DELAY_REGISTRATION_MINIMUM_MILLIS).coerceAtMost(
                SDK_REGISTRATION_MAX_DELAY_MILLIS
            )
        Logger2.debug(
            ONET_TAG,
            "mDelayOfSdkDelayRegistration:${delayRegistrationMillis / 1000}s | " +
                    "mSDKDelayedRegistrationTimes:$delayedRegistrationTimes"
        )
        handler.sendEmptyMessageDelayed(MSG_SDK_DELAY_REGISTRATION, delayRegistrationMillis)
        delayedRegistrationTimes++
    }

    /**
     * Scans the SDK's cache of online, account-level-1 devices, comparing the hex form of each dvd
     * with deviceId. It returns false when the cache is null or has no match.
     */
    private fun checkConnectedDevice(deviceId: String): Boolean {
        Log.d(TAG, "checkConnectedDevice")
        val bundle = Bundle()
        bundle.putInt(
            "cached_dev_bundle_key_online_state",
            1
        )
        bundle.putInt(
            "cached_dev_bundle_key_account_level",
            1
        )
        val oNetDeviceList = SdkProvider.getSdk().getCachedDevices(bundle)
        Log.d(TAG, "getConnectedDevice oNetDeviceList $oNetDeviceList")
        oNetDeviceList?.forEach {
            if(CommonUtils.bytesToHex(it.dvd) == deviceId){
                return true
            }
        }
        return false
    }

    private inner class SdkHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Registers and immediately schedules the next attempt. Retries continue until
                // onLinkOpened removes the pending message or sdkState is INITIALIZED when
                // registerDelayed runs.
                MSG_SDK_DELAY_REGISTRATION -> {
                    register()
                    registerDelayed()
                }
                MSG_SDK_REINITIALIZE -> {
                    // After a link error, re-registration waits for the current backoff delay
                    // rather than happening immediately. Right after a successful open, that delay
                    // is 1 s.
                    registerDelayed()
                }
            }
        }

    }

    /**
     * State of the ONet SDK and of its ability client.
     */
    private enum class TransferSDKState {
        /**
         * Only abilityState ever takes this value; sdkState is set only to the other three states
         * in this class.
         */
        NOT_SUPPORTED,
        NOT_INITIALIZE,
        INITIALIZING,
        INITIALIZED
    }

    /**
     * Registration state of a connection SDK as its adapters track it: not supported on this
     * device, not registered yet, registering, registered.
     */
    enum class SdkState {
        NOT_SUPPORTED,
        INIT,
        REGISTERING,
        REGISTERED
    }

    companion object {
        private const val TAG = "DataCollector_ONetAdapter"
        private const val ONET_TAG = "ONetAdapter"
        /**
         * Message ids for SdkHandler; each id has its own removeMessages and hasMessages
         * bookkeeping.
         */
        private const val MSG_SDK_DELAY_REGISTRATION = 1002
        private const val MSG_SDK_REINITIALIZE = 1001
        private const val SWITCH_OFF = 0
        private const val ARG_KEY_FLAG = "VideoRelayStatus"
        /**
         * Base step and upper bound for the linear backoff in registerDelayed.
         */
        private const val SDK_DELAY_REGISTRATION_MINIMUM_MILLIS = 1000L
        private const val SDK_REGISTRATION_MAX_DELAY_MILLIS = 60000L

        /**
         * Returns true only when [currentState] is [TransferSDKState.INITIALIZED].
         * For any other state it returns false, or throws when
         * [raiseExceptionOnMismatch] is set.
         */
        private fun checkState(
            currentState: TransferSDKState,
            nameToLog: String,
            raiseExceptionOnMismatch: Boolean
        ): Boolean {
            // NOT_SUPPORTED maps to SdkNotSupportedException; NOT_INITIALIZE and INITIALIZING map
            // to SdkNotRegisteredException. nameToLog only appears in the exception message.
            return when (currentState) {
                TransferSDKState.NOT_SUPPORTED -> {
                    if (raiseExceptionOnMismatch) {
                        throw SdkNotSupportedException("$nameToLog isn't supported")
                    }
                    false
                }
                TransferSDKState.NOT_INITIALIZE,
                TransferSDKState.INITIALIZING -> {
                    if (raiseExceptionOnMismatch) {
                        throw SdkNotRegisteredException("$nameToLog isn't registered, please call after registered")
                    }
                    false
                }
                TransferSDKState.INITIALIZED -> true
            }
        }

    }
}
