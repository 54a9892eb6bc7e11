package intentspace

import android.util.Log
import com.google.gson.Gson
import com.oplus.sdp.appstate.SdpApplication
import java.io.File

/**
 * The dynamic-rule engine's intent space: the intents installed by rule files, keyed by intent id.
 * save writes them (ids and children; running tasks are not kept) as JSON to fileName in the
 * app's files directory, which readPersistData reads back and refresh deletes.
 */
class IntentSpace {
    val lock = Any()
    val fileName: String = "intent_space.json"
    var intents: MutableMap<String, IntentRecord> = HashMap()

    fun find(id: String): IntentRecord? = synchronized(lock) { intents[id] }

    fun findIntent(id: String): IntentRecord? = find(id)

    fun save(space: IntentSpace) {
        synchronized(lock) {
            try {
                File(SdpApplication.appContext.filesDir, space.fileName).writeText(Gson().toJson(space.intents))
            } catch (e: Exception) {
                Log.e("IntentSpace", "save failed: ${e.message}")
            }
        }
    }

    /** One installed intent, the tasks it runs and the intents it contains. */
    class IntentRecord {
        @Transient
        var runningTask: Any? = null
        @Transient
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

        /** The space saved in fileName, or null when there is none or it cannot be read. */
        @JvmStatic
        fun readPersistData(fileName: String): IntentSpace? {
            val file = File(SdpApplication.appContext.filesDir, fileName)
            if (!file.isFile) return null
            return try {
                val type = object : com.google.gson.reflect.TypeToken<HashMap<String, IntentRecord>>() {}.type
                IntentSpace().apply { intents = Gson().fromJson(file.readText(), type) ?: HashMap() }
            } catch (e: Exception) {
                Log.e("IntentSpace", "readPersistData failed: ${e.message}")
                null
            }
        }
    }
}
