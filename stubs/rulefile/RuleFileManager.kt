package rulefile

import com.oplus.sdp.appstate.SdpApplication
import java.io.File

/**
 * Stand-in for the dynamic-rule engine's rule-file store (outside code, not in the build): rule
 * files live under the app's files directory in "dyrule", one "<intentId>.json" each; listeners
 * hear when a new rule file has been downloaded.
 */
object RuleFileManager {
    fun interface RuleFileListener {
        fun onRuleFileUpdated(path: String?)
    }

    val listeners: MutableList<RuleFileListener> = ArrayList()

    val ruleRootPath: String
        get() = File(SdpApplication.appContext.filesDir, "dyrule").apply { mkdirs() }.path

    fun getFilePath(intentId: String): String? {
        val file = File(ruleRootPath, "$intentId.json")
        return if (file.isFile) file.path else null
    }
}
