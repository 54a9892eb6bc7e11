package filedata

import org.json.JSONObject
import rulefile.RuleFileManager
import java.io.File

/**
 * Reads one named member of an intent's stored rule file: its text for a string, its JSON for
 * anything else, and "" when the intent has no rule file or the file has no such member.
 */
class FileDataReader {
    fun read(intentId: String, dataName: String): String {
        val path = RuleFileManager.getFilePath(intentId) ?: return ""
        return try {
            JSONObject(File(path).readText()).opt(dataName)?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
