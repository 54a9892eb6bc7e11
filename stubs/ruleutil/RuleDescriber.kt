package ruleutil

/**
 * Stand-in for the dynamic-rule engine's script writer (outside code, not in the build): without
 * the engine no script is written, so every build gives "".
 */
object RuleDescriber {
    fun buildScript(intentId: String, section: String, rule: Any?): String = ""
}
