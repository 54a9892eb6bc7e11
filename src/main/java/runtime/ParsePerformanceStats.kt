package runtime

/**
 * The dynamic-rule engine's parse timing record: parse times in microseconds per rule complexity
 * (the number of rules in a file, 9 and more counted as 9) and run count.
 */
class ParsePerformanceStats {
    private val times = HashMap<String, LongArray>()

    fun record(complexity: Int, count: Int, values: LongArray) {
        times["${minOf(complexity, 9)}:$count"] = values
    }

    fun timesFor(complexity: Int, count: Int): LongArray = times["$complexity:$count"] ?: LongArray(count)

    companion object {
        val counts: List<Int> = listOf(1, 10, 100)
    }
}
