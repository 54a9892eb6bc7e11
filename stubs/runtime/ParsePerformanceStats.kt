package runtime

/**
 * Stand-in for the dynamic-rule engine's parse timing record (outside code, not in the build):
 * parse times in microseconds per rule complexity and run count; none are recorded here.
 */
class ParsePerformanceStats {
    private val times = HashMap<String, LongArray>()

    fun timesFor(complexity: Int, count: Int): LongArray = times["$complexity:$count"] ?: LongArray(count)

    companion object {
        val counts: List<Int> = listOf(1, 10, 100)
    }
}
