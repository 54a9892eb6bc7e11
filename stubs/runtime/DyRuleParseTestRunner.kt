package runtime

import android.util.Log

/**
 * Stand-in for the dynamic-rule engine's developer test runner (outside code, not in the build):
 * the memory, parser and power tests are not available and only log that.
 */
object DyRuleParseTestRunner {
    @Volatile
    var isRunning = false
    val perfStats = ParsePerformanceStats()

    fun runMemoryTest(type: String) {
        Log.d("DyRuleParseTestRunner", "runMemoryTest($type): not available")
    }

    fun runParserTest() {
        Log.d("DyRuleParseTestRunner", "runParserTest: not available")
    }

    fun runPower() {
        Log.d("DyRuleParseTestRunner", "runPower: not available")
        isRunning = false
    }
}
