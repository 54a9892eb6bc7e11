/*
 * Watches Bluetooth ACL connect and disconnect broadcasts and adapter state broadcasts, and turns
 * connection events into facts, a persisted record and, optionally, statistics. collect registers
 * one broadcast receiver and reports whether the adapter is on. stopCollect unregisters it, and
 * the registered flag makes repeated calls to either method harmless. The receiver does no
 * processing itself: it posts each intent to the event bus as a ServiceRefreshTask carrying this
 * collector. handleConnectionEvent takes an action and an intent, reports a BluetoothState to the
 * fact store sink, stores a BtStateInfo row and, when the upload switch is on, uploads a hash of
 * the device name.
 */
package com.oplus.sdp.collector3

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import com.oplus.contextaware.persistent.entity.BtStateInfo
import com.oplus.metis.v2.factstore.FactStoreManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.fact.BluetoothState
import com.oplus.sdp.model.TimedValue
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.log2.SceneUtils.logDebug
import com.oplus.sdp.log2.SceneUtils.logError
import com.oplus.sdp.log2.SceneUtils.queryMetisInt as logInfo
import com.oplus.sdp.metisstats.MetisStatistics
import androidx.core.content.ContextCompat
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.task.ServiceRefreshTask
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BluetoothDataCollector : DataCollector, KoinComponent {
    private val context: Context by inject()
    private var registered: Boolean = false
    
    /**
     * Resolved on first use by casting the fact store manager singleton; if the store does not
     * implement FocusModeReceiver, the cast throws ClassCastException at that point.
     */
    private val dataSink: FocusModeReceiver by lazy { FactStoreManager.getInstance() as FocusModeReceiver }

    private val receiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // Processing is handed to the event bus instead of being done in onReceive; the task
            // carries code 9, the raw intent and this collector.
            EventHubBus.INSTANCE.post(ServiceRefreshTask(9, intent, this@BluetoothDataCollector))
        }
    }

    companion object {
        private val lazyInstance: BluetoothDataCollector by lazy { BluetoothDataCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): BluetoothDataCollector = lazyInstance

        private const val TAG = "BluetoothDataCollector"

        /**
         * Any action other than ACL_CONNECTED, including an adapter state change, counts as a
         * disconnect: state stays 0 and onDisconnected is called. Without BLUETOOTH_CONNECT the
         * method returns before reading the device, so nothing is reported, stored or uploaded.
         */
        fun handleConnectionEvent(collector: BluetoothDataCollector, action: String, intent: Intent) {

            val permission = ContextCompat.checkSelfPermission(collector.context, Manifest.permission.BLUETOOTH_CONNECT)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                logInfo(TAG, "bluetooth connect not granted")
                return
            }

            val currentTimeMillis = System.currentTimeMillis()
            // The device is null when the extra is absent, which leaves the name, address and
            // device class null.
            val device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
            var state = 0
            if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                state = 1
            }
            val btStateInfo = BtStateInfo()
            btStateInfo.btName = device?.name
            btStateInfo.connectState = state
            btStateInfo.timeStamp = currentTimeMillis

            val bluetoothState = BluetoothState()
            bluetoothState.address = device?.address
            when (state) {
                1 -> {
                    logInfo(TAG, " bluetooth connected .")
                    // This takes its own clock reading, so the fact's timestamp can differ
                    // slightly from the one stored in btStateInfo.
                    bluetoothState.state = TimedValue(true, System.currentTimeMillis())
                    collector.dataSink.onConnected(bluetoothState)
                }
                else -> {
                    logInfo(TAG, " bluetooth disconnected .")
                    bluetoothState.state = TimedValue(false, System.currentTimeMillis())
                    collector.dataSink.onDisconnected(bluetoothState)
                }
            }
            // The record is stored for both connect and disconnect, after the sink has been told.
            ContextAwarePersistent.getInstance().insertBtStateInfo(btStateInfo)
            if (AppConfigUtil.loadApplicationConfiguration().wifiBtUploadSwitch == 1) {
                if (btStateInfo.connectState == 1 || btStateInfo.connectState == 0) {
                    // Only the hash of the device name is uploaded, under a key that names the
                    // direction; for example, a connect produces BT_connected_hash.
                    val hash = ContextHolder.hash(btStateInfo.btName)
                    val data: MutableMap<String, String> = HashMap()
                    if (btStateInfo.connectState == 1) {
                        data["BT_connected_hash"] = hash.toString()
                    } else {
                        data["BT_disconnected_hash"] = hash.toString()
                    }
                    // If the device or its class is null, this records the text "null", because
                    // toString on a null receiver returns that string.
                    data["deviceClass"] = device?.bluetoothClass?.deviceClass.toString()
                    MetisStatistics.uploadResearchData(data)
                }
            }
        }
    }

    override fun init() {
    }

    override fun collect(params: Bundle): Int {

        logDebug(TAG, "collect >>")
        // Registration and the initial-state report happen only on the first collect after
        // creation or after stopCollect.
        if (!registered) {
            kotlin.runCatching {
                val intentFilter = IntentFilter()
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                context.registerReceiver(receiver, intentFilter)
            }.onFailure { logError(TAG, "registerReceiver failed: ${it.message}") }
            registered = true
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            // A missing adapter counts as disabled.
            val bluetoothStatus = adapter?.isEnabled ?: false
            // The first argument is passed as null; only the enabled flag is reported.
            dataSink.reportInitialState(null, bluetoothStatus)
        }
        return 0
    }

    override fun stopCollect(params: Bundle) {
        logDebug(TAG, "stopCollect >>")
        if (registered) {
            // The registered guard prevents a second stop from unregistering a receiver that is no
            // longer registered, which would throw IllegalArgumentException.
            context.unregisterReceiver(receiver)
            registered = false
        }
    }

}
