package runtime

import android.util.Log
import com.oplus.metis.v2.dyrule.scheduler.UserIntent
import lifecycle.LifecycleManager

/**
 * The dynamic-rule engine's event dispatcher: an event moves the lifecycle of the intent it names
 * to the state given as its action, the lifecycles are saved, and the registered listeners are
 * told. Its own listener, registered by MasterManager.start, loads that intent's install and
 * uninstall rules again so that "$event.lc.<state>" conditions are evaluated in the new state.
 */
object DyRuleEventDispatcher {
    var isListenerRegistered = false
    val lifecycleManager: LifecycleManager = LifecycleManager.getInstance()
    val lifecycleListener = LifecycleManager.StateListener { intentId, _ ->
        UserIntent.loadById(intentId)?.loadInstallAndUninstallRule(intentId)
    }

    fun dispatch(brand: String?, event: String?, action: String?) {
        Log.d("DyRuleEventDispatcher", "dispatch brand=$brand event=$event action=$action")
        if (event.isNullOrEmpty() || action.isNullOrEmpty()) return
        val listeners = synchronized(lifecycleManager.lock) {
            val lifecycle = lifecycleManager.lifecycles.getOrPut(event) { LifecycleManager.Lifecycle() }
            if (!lifecycle.states.contains(action)) lifecycle.states.add(action)
            lifecycle.state = action
            lifecycleManager.registry.states[event] = action
            lifecycleManager.registry.listeners.toList()
        }
        lifecycleManager.save(lifecycleManager)
        listeners.forEach { (it as? LifecycleManager.StateListener)?.onStateChanged(event, action) }
    }
}
