package runtime

import android.util.Log
import lifecycle.LifecycleManager

/**
 * Stand-in for the dynamic-rule engine's event dispatcher (outside code, not in the build): events
 * are logged and reach no rule, since no engine is present.
 */
object DyRuleEventDispatcher {
    var isListenerRegistered = false
    val lifecycleManager: LifecycleManager = LifecycleManager.getInstance()
    val lifecycleListener: Any = Any()

    fun dispatch(brand: String?, event: String?, action: String?) {
        Log.d("DyRuleEventDispatcher", "dispatch brand=$brand event=$event action=$action: no engine")
    }
}
