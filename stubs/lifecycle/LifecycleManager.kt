package lifecycle

/**
 * Stand-in for the dynamic-rule engine's intent lifecycle manager (outside code, not in the
 * build): lifecycles by intent id and a registry of state listeners. Nothing is persisted, so
 * load finds no data and save writes nothing.
 */
class LifecycleManager private constructor() {
    val lock = Any()
    val fileName: String = "lifecycle.json"
    val lifecycles: MutableMap<String, Lifecycle> = HashMap()
    val registry = Registry()

    fun load() {
    }

    fun save(manager: LifecycleManager) {
    }

    /** The states of one intent and the one it is in now. */
    class Lifecycle {
        val states: MutableList<String> = ArrayList()
        var state: String? = null

        fun currentState(): String? = state
    }

    class Registry {
        val listeners: MutableList<Any> = ArrayList()
        val states: MutableMap<String, String> = HashMap()
        val entries: MutableMap<String, Any> = HashMap()
    }

    companion object {
        @get:JvmName("shared")
        val instance: LifecycleManager by lazy { LifecycleManager() }

        @JvmStatic
        fun getInstance(): LifecycleManager = instance
    }
}
