package atom

import android.content.Context
import android.util.Log
import com.oplus.metis.v2.dyrule.MasterManager

/**
 * The dynamic-rule engine's atom-intent manager: started when the dynamic-rule service is
 * created, it starts the engine (MasterManager), which maps the stored rule files and restores
 * the persisted intents and lifecycles.
 */
class AtomIntentManager private constructor() {
    var context: Context? = null

    fun start() {
        Log.d("AtomIntentManager", "start")
        MasterManager.getInstance().start()
    }

    companion object {
        @JvmStatic
        val instance: AtomIntentManager by lazy { AtomIntentManager() }
    }
}
