package jf

/**
 * The dynamic-rule engine's per-rule cache: the fact-variable counter of each rule.
 */
object RuleCache {
    val counts: HashMap<String, Int> = HashMap()
}
