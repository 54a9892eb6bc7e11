package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's ConnectionServiceImpl.

import android.os.Bundle
import com.oplus.pantaconnect.sdk.DeviceType
import com.oplus.pantaconnect.sdk.connection.ConnectionType
import java.util.concurrent.CompletableFuture

/**
 * The connection service as this app sees it when the device connection service is not
 * reachable: every request answers "not done" (false), lists are empty, no local device or
 * model is known, and no callback is ever called.
 */
class ConnectionServiceImpl : ConnectionService {

    private fun no(): CompletableFuture<Boolean> = CompletableFuture.completedFuture(false)

    override fun startGlobalDeviceDiscovery(deviceDiscoveryOptions: DeviceDiscoveryOptions?, discoveryCallback: GlobalDeviceDiscoveryCallback) = no()

    override fun probeDevices(displayDeviceList: List<DisplayDevice?>, deviceDiscoveryCallback: GlobalDeviceDiscoveryCallback?) = no()

    override fun stopGlobalDeviceDiscovery() = no()

    override fun requestConnection(displayDevice: DisplayDevice?, globalDeviceConnectOptions: GlobalDeviceConnectOptions?, connectionCallback: GlobalDeviceConnectionCallback) {
    }

    override fun startGlobalDeviceAdvertising(deviceAdvertisingOptions: DeviceAdvertisingOptions?, globalDeviceConnectionCallback: GlobalDeviceConnectionCallback) = no()

    override fun startGlobalDeviceAdvertising(qrCodeRequestOption: QrCodeRequestOption?, globalDeviceConnectionCallback: GlobalDeviceConnectionCallback): CompletableFuture<String> =
        CompletableFuture.completedFuture("")

    override fun stopGlobalDeviceAdvertising() = no()

    override fun stopGlobalDeviceQrCode() = no()

    override fun closeConnection(deviceConnectInfo: DisplayDevice?, options: GlobalDeviceConnectOptions?) = no()

    override fun getConnectionList(deviceId: String?, type: ConnectionType?): CompletableFuture<List<GlobalDeviceConnectionInfo>> =
        CompletableFuture.completedFuture(emptyList())

    override fun enableConnectionHolding(deviceId: String, type: ConnectionType, enable: Boolean) = no()

    override fun registerDisplayDeviceStateListener(pairStateChangedCallback: DisplayDeviceChangedCallback?) {
    }

    override fun unregisterDisplayDeviceStateListener() = no()

    override fun getDisplayDeviceList(): CompletableFuture<List<DisplayDevice>> = CompletableFuture.completedFuture(emptyList())

    override fun confirmConnection(displayDevice: DisplayDevice, pairAction: PairAction, confirmType: ConfirmType) {
    }

    override fun enableDiscoverability(deviceType: DeviceType?, isDiscoverable: Boolean, timeoutSec: Long) = no()

    override fun getLocalDeviceInfo(): CompletableFuture<DisplayDevice?>? = CompletableFuture.completedFuture(null)

    override fun getAvailableDevices(): CompletableFuture<List<DisplayDevice>> = CompletableFuture.completedFuture(emptyList())

    override fun cancelConnection(displayDevice: DisplayDevice) = no()

    override fun getOSVersion(deviceId: String): Int = -1

    override fun getModelId(): CompletableFuture<String> = CompletableFuture.completedFuture("")

    override fun getModelIdResUri(level: Int, google: String, country: String): CompletableFuture<String> = CompletableFuture.completedFuture("")

    override fun fetchDeviceStatus(deviceId: String?, connectionType: String): Int = -1

    override fun isCellularStatus(): Boolean = false

    override fun getBlacklist(): List<String> = emptyList()

    override fun getP2pStatus(deviceId: String?): CompletableFuture<P2pStatus> = CompletableFuture.completedFuture(P2pStatus(deviceId, false))

    override fun isP2pPhysicalSupported(deviceId: String): CompletableFuture<Bundle> = CompletableFuture.completedFuture(Bundle())

    override fun registerP2PPhysicalCallback(callback: P2PPhysicalCallback) {
    }

    override fun unregisterP2PPhysicalCallback() {
    }
}
