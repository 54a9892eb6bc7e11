package filedata

/**
 * Stand-in for the dynamic-rule engine's event-data reader (outside code, not in the build): no
 * event data files exist, so every read gives "".
 */
class FileDataReader {
    fun read(intentId: String, dataName: String): String = ""
}
