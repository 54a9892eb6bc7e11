/*
 * Keeps a list of screen monitors, forwards screen off, screen on and user-present broadcasts to
 * them, and answers on-demand queries for lock and interactive state. The broadcast callback is
 * registered when the list goes from empty to one monitor and unregistered when it becomes empty
 * again. addMonitor and removeMonitor lock on this instance, and delivery copies the list under
 * the same lock before notifying on TaskExecutor.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.oplus.sdp.screen

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.oplus.sdp.broadcast.ActionBroadcastAbility
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.koin2.ScopedKoinProvider
import com.oplus.sdp.logcache.LogFacade
import com.oplus.sdp.screenability.ScreenAbility
import com.oplus.sdp.screenability.ScreenMonitor
import com.oplus.sdp.screeninteractive.ScreenInteractiveState
import com.oplus.sdp.screenlock.ScreenLockState

internal class AndroidScreenAbility(private val context: Context) : ScreenAbility, ActionBroadcastAbility.ActionCallback,
	KoinProvider {

	private val callbackLazy: Lazy<ActionBroadcastAbility> = lazy {
		// Resolve from the component's own scope if it has one, else from the root scope
		val component: KoinProvider = this
		(if (component is ScopedKoinProvider) component.scope else component.getKoin().scopeRegistry.rootScope)
			.get(ActionBroadcastAbility::class, null, null)
	}

	/**
	 * Guarded by this instance's lock inside this class.
	 */
	@JvmField val monitors = ArrayList<ScreenMonitor>()

	companion object {
		@JvmField val SCREEN_EVENT_ACTIONS = listOf(
			Intent.ACTION_SCREEN_OFF,
			Intent.ACTION_SCREEN_ON,
			Intent.ACTION_USER_PRESENT,
		)
	}

	@Synchronized
	override fun removeMonitor(monitor: ScreenMonitor) {
		monitors.remove(monitor)
		// Also runs when the removed monitor was never present and the list was already empty, so
		// unregisterCallback can be called with nothing registered.
		if (monitors.isEmpty()) {
			LogFacade.debug("DataCollector_AndroidScreenAbility", "no screen monitor, so removeCallback")
			callbackLazy.value.unregisterCallback(this)
		}
	}

	@Synchronized
	override fun addMonitor(monitor: ScreenMonitor) {
		if (monitors.contains(monitor)) {
			LogFacade.debug("DataCollector_AndroidScreenAbility", "$monitor already added")
		} else {
			monitors.add(monitor)
			// Size 1 right after an add means the list was empty, so only the first monitor
			// registers; duplicates return early and never re-register.
			if (monitors.size == 1) {
				LogFacade.debug(
					"DataCollector_AndroidScreenAbility",
					"first screen monitor, so addOrUpdateCallback"
				)
				callbackLazy.value.registerActions(
					this,
					SCREEN_EVENT_ACTIONS
				)
			}
		}
	}

	override fun onActionReceived(context: Context, intent: Intent?) {
		TaskExecutor.execute {
			// Copying under the lock lets monitors be added or removed during delivery without the
			// loop seeing the change or failing on concurrent modification.
			val current = synchronized(this) { ArrayList(monitors) }
			current.forEach { it.onScreenEvent(intent) }
		}
	}

	/**
	 * Any Throwable, including a failed service lookup or cast, maps to UNKNOWN rather than
	 * propagating.
	 */
	override fun getScreenLockState(): ScreenLockState = try {
		val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
		val enable = keyguardManager.isKeyguardLocked
		if (enable) ScreenLockState.LOCKED else ScreenLockState.UNLOCKED
	} catch (e: Throwable) {
		LogFacade.debug("DataCollector_AndroidScreenAbility", "getScreenLockState error => ${e.message}")
		ScreenLockState.UNKNOWN
	}

	/**
	 * Reports whether the device is interactive, not only whether the display is lit.
	 */
	override fun getScreenInteractiveState(): ScreenInteractiveState {
		return try {
			val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
			val enabled = (powerManager.isInteractive)
			if (enabled) ScreenInteractiveState.SCREEN_ON else ScreenInteractiveState.SCREEN_OFF
		} catch (e: Throwable) {
			LogFacade.debug("DataCollector_AndroidScreenAbility", "getScreenInteractiveState error => ${e.message}")
			ScreenInteractiveState.UNKNOWN
		}
	}

}
