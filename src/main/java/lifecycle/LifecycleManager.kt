package lifecycle

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.sdp.appstate.SdpApplication
import java.io.File

/**
 * The dynamic-rule engine's intent lifecycle manager: lifecycles by intent id and a registry of
 * state listeners. save writes the lifecycles as JSON to fileName in the app's files directory,
 * which load reads back and refresh deletes.
 */
class LifecycleManager private constructor() {
    val lock = Any()
    val fileName: String = "lifecycle.json"
    val lifecycles: MutableMap<String, Lifecycle> = HashMap()
    val registry = Registry()

    fun load() {
        synchronized(lock) {
            val file = File(SdpApplication.appContext.filesDir, fileName)
            if (!file.isFile) return
            try {
                val type = object : TypeToken<HashMap<String, Lifecycle>>() {}.type
                val saved: Map<String, Lifecycle>? = Gson().fromJson(file.readText(), type)
                lifecycles.clear()
                saved?.let { lifecycles.putAll(it) }
            } catch (e: Exception) {
                Log.e("LifecycleManager", "load failed: ${e.message}")
            }
        }
    }

    fun save(manager: LifecycleManager) {
        synchronized(lock) {
            try {
                File(SdpApplication.appContext.filesDir, manager.fileName).writeText(Gson().toJson(manager.lifecycles))
            } catch (e: Exception) {
                Log.e("LifecycleManager", "save failed: ${e.message}")
            }
        }
    }

    /** The states of one intent and the one it is in now. */
    class Lifecycle {
        val states: MutableList<String> = ArrayList()
        var state: String? = null

        fun currentState(): String? = state
    }

    /** Listeners told of each state change, and the last state of each intent. */
    class Registry {
        val listeners: MutableList<Any> = ArrayList()
        val states: MutableMap<String, String> = HashMap()
        val entries: MutableMap<String, Any> = HashMap()
    }

    /** Told when an intent's lifecycle moves to a new state. */
    fun interface StateListener {
        fun onStateChanged(intentId: String, state: String)
    }

    companion object {
        @get:JvmName("shared")
        val instance: LifecycleManager by lazy { LifecycleManager() }

        @JvmStatic
        fun getInstance(): LifecycleManager = instance
    }
}
