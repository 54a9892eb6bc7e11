package runtime

import android.util.Log
import com.oplus.metis.v2.dyrule.scheduler.UserIntent
import rulefile.RuleFileManager
import java.io.File

/**
 * The dynamic-rule engine's developer test runner (clearRule types): heap use, parse timing of
 * the stored rule files, and a parse loop that runs until stopPower.
 */
object DyRuleParseTestRunner {
    private const val TAG = "DyRuleParseTestRunner"

    @Volatile
    var isRunning = false
    val perfStats = ParsePerformanceStats()

    private fun ruleFiles(): List<String> =
        File(RuleFileManager.ruleRootPath).listFiles { f -> f.name.endsWith(".json") }?.map { it.path } ?: emptyList()

    fun runMemoryTest(type: String) {
        val runtime = Runtime.getRuntime()
        val before = runtime.totalMemory() - runtime.freeMemory()
        System.gc()
        val after = runtime.totalMemory() - runtime.freeMemory()
        Log.d(TAG, "runMemoryTest($type): used ${before / 1024} KB, after gc ${after / 1024} KB")
    }

    /** Parses each stored rule file count times for each run count and records the times. */
    fun runParserTest() {
        for (file in ruleFiles()) {
            val complexity = UserIntent.loadFromFile(file)?.rules?.size ?: 0
            ParsePerformanceStats.counts.forEach { count ->
                perfStats.record(complexity, count, LongArray(count) {
                    val start = System.nanoTime()
                    UserIntent.loadFromFile(file)?.loadCompositeIntent()
                    (System.nanoTime() - start) / 1000
                })
            }
        }
    }

    fun runPower() {
        while (isRunning) {
            ruleFiles().forEach { UserIntent.loadFromFile(it)?.loadCompositeIntent() }
            Thread.sleep(1000L)
        }
    }
}
