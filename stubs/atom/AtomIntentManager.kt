package atom

import android.content.Context
import android.util.Log

/**
 * Stand-in for the dynamic-rule engine's atom-intent manager (outside code, not in the build).
 * It keeps the context it is given; start() runs no atom intents, since no engine is present.
 */
class AtomIntentManager private constructor() {
    var context: Context? = null

    fun start() {
        Log.d("AtomIntentManager", "start: no atom intent engine available")
    }

    companion object {
        @JvmStatic
        val instance: AtomIntentManager by lazy { AtomIntentManager() }
    }
}
