@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.oplus.sdp.appswitch2

import com.oplus.sdp.callback4.Controller
import com.oplus.sdp.event2.AppFenceConfig
import com.oplus.sdp.event2.AppSwitchEvent
import com.oplus.sdp.fence.BaseFence
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.koin2.ScopedKoinProvider

/**
 * Passes each app switch result from the Controller to this fence's receiver through BaseFence.
 */
class AppSwitchFence(
	key: String,
	config: AppFenceConfig,
	callback: EventReceiver
) : BaseFence(key, config, callback) {

	private val fenceManagerLazy: Lazy<Controller> = lazy {
		// Resolve from the component's own scope if it has one, else from the root scope
		val component: KoinProvider = this
		(if (component is ScopedKoinProvider) component.scope else component.getKoin().scopeRegistry.rootScope)
			.get(Controller::class, null, null)
	}

	private val listener = object : Controller.Listener {
		override fun onResult(event: AppSwitchEvent) {
			BaseFence.dispatchEvent(this@AppSwitchFence, event)
		}
	}

	override fun onFirstSubscribe() {
		// The constructor only accepts an AppFenceConfig, the type this cast expects.
		fenceManagerLazy.value.attach(listener, fenceConfig as AppFenceConfig)
	}

	override fun onLastUnsubscribe() {
		// Calls release on the Controller rather than detaching only this listener.
		fenceManagerLazy.value.release()
	}

}
