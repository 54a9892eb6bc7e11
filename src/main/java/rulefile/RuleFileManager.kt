package rulefile

import android.util.Log
import com.oplus.sdp.appstate.SdpApplication
import org.json.JSONObject
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * The dynamic-rule engine's rule-file store: rule files live under the app's files directory in
 * "dyrules", where MdpImpl.saveDyFile saves each downloaded one, one "<intentId>.json" each. When a
 * rule file has been downloaded (addRule), it is moved there under the id it declares; other
 * listeners hear of it too.
 */
object RuleFileManager {
    private const val TAG = "RuleFileManager"

    fun interface RuleFileListener {
        fun onRuleFileUpdated(path: String?)
    }

    val listeners: MutableList<RuleFileListener> = ArrayList()

    val ruleRootPath: String
        get() = File(SdpApplication.appContext.filesDir, "dyrules").apply { mkdirs() }.path

    init {
        listeners.add(RuleFileListener { path -> path?.let { install(File(it)) } })
    }

    fun getFilePath(intentId: String): String? {
        val file = File(ruleRootPath, "$intentId.json")
        return if (file.isFile) file.path else null
    }

    /** Moves a downloaded rule file into ruleRootPath as "<id>.json"; a file without an id stays. */
    fun install(file: File): String? {
        return try {
            val id = JSONObject(file.readText()).getString("id")
            Files.move(file.toPath(), File(ruleRootPath, "$id.json").toPath(), StandardCopyOption.REPLACE_EXISTING).toString()
        } catch (e: Exception) {
            Log.e(TAG, "install rule file ${file.path} failed: ${e.message}")
            null
        }
    }
}
