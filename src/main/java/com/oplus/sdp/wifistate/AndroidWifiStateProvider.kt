@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.oplus.sdp.wifistate

import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.oplus.sdp.broadcast.ActionBroadcastAbility
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.koin2.ScopedKoinProvider
import com.oplus.sdp.logcache.LogFacade
import com.oplus.sdp.wifi.WifiStateMonitor

/**
 * Wi-Fi state from WifiManager: tells every monitor when Wi-Fi is switched on or off and when it
 * connects to or leaves a network, and listens for the broadcasts only while a monitor is present.
 */
internal class AndroidWifiStateProvider(private val context: Context) : WifiStateProvider,
	ActionBroadcastAbility.ActionCallback, KoinProvider {

	private val callbackLazy: Lazy<ActionBroadcastAbility> = lazy {
		val component: KoinProvider = this
		(if (component is ScopedKoinProvider) component.scope else component.getKoin().scopeRegistry.rootScope)
			.get(ActionBroadcastAbility::class, null, null)
	}

	private val monitors = ArrayList<WifiStateMonitor>()

	// The network last connected to, so a disconnect reports the one that was left.
	private var ssid = ""
	private var bssid = ""

	private val wifiManager: WifiManager
		get() = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

	@Synchronized
	override fun addMonitor(monitor: WifiStateMonitor) {
		if (!monitors.contains(monitor)) {
			monitors.add(monitor)
			if (monitors.size == 1) {
				callbackLazy.value.registerActions(
					this, listOf(WifiManager.WIFI_STATE_CHANGED_ACTION, WifiManager.NETWORK_STATE_CHANGED_ACTION)
				)
			}
		}
	}

	@Synchronized
	override fun removeMonitor(monitor: WifiStateMonitor) {
		monitors.remove(monitor)
		if (monitors.isEmpty()) {
			callbackLazy.value.unregisterCallback(this)
		}
	}

	override fun isEnabled(): Boolean = wifiManager.isWifiEnabled

	/** The current network as (ssid, bssid), both empty when there is none. */
	override fun getConnectionInfo(): Pair<String, String> {
		val info = wifiManager.connectionInfo
		val ssid = info?.ssid?.takeUnless { it == WifiManager.UNKNOWN_SSID }?.removeSurrounding("\"") ?: ""
		return Pair(ssid, info?.bssid ?: "")
	}

	@Synchronized
	override fun updateConnection(ssid: String, bssid: String) {
		this.ssid = ssid
		this.bssid = bssid
	}

	override fun onActionReceived(context: Context, intent: Intent?) {
		val current = synchronized(this) { ArrayList(monitors) }
		when (intent?.action) {
			WifiManager.WIFI_STATE_CHANGED_ACTION -> {
				val enabled = when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
					WifiManager.WIFI_STATE_ENABLED -> true
					WifiManager.WIFI_STATE_DISABLED -> false
					else -> return
				}
				current.forEach { it.onWifiStateChanged(enabled) }
			}
			WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
				@Suppress("DEPRECATION")
				val connected = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)?.isConnected == true
				val (lastSsid, lastBssid) = synchronized(this) { Pair(ssid, bssid) }
				if (connected) {
					val (newSsid, newBssid) = getConnectionInfo()
					// The broadcast repeats while connected: only a new network is reported.
					if (newBssid.isEmpty() || newBssid == lastBssid) return
					updateConnection(newSsid, newBssid)
					current.forEach { it.onWifiConnectedChanged(newSsid, newBssid, true) }
				} else if (lastBssid.isNotEmpty()) {
					updateConnection("", "")
					current.forEach { it.onWifiConnectedChanged(lastSsid, lastBssid, false) }
				}
			}
			else -> LogFacade.debug("DataCollector_AndroidWifiStateProvider", "ignore ${intent?.action}")
		}
	}
}
