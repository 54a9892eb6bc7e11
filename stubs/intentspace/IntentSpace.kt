package intentspace

/**
 * Stand-in for the dynamic-rule engine's intent space (outside code, not in the build): the
 * intents installed by rule files, keyed by intent id. Nothing is persisted, so readPersistData
 * finds no data and save writes nothing.
 */
class IntentSpace {
    val lock = Any()
    val fileName: String = "intent_space.json"
    var intents: MutableMap<String, IntentRecord> = HashMap()

    fun find(id: String): IntentRecord? = synchronized(lock) { intents[id] }

    fun findIntent(id: String): IntentRecord? = find(id)

    fun save(space: IntentSpace) {
    }

    /** One installed intent, the tasks it runs and the intents it contains. */
    class IntentRecord {
        var runningTask: Any? = null
        val tasks: MutableList<Any> = ArrayList()
        val children: MutableList<IntentRecord> = ArrayList()

        fun stop(task: Any) {
            tasks.remove(task)
        }
    }

    companion object {
        private val shared: IntentSpace by lazy { IntentSpace() }

        @JvmStatic
        fun getInstance(): IntentSpace = shared

        @JvmStatic
        fun readPersistData(fileName: String): IntentSpace? = null
    }
}
