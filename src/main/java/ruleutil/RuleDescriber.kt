package ruleutil

import android.util.Log
import com.oplus.metis.v2.dyrule.parser.Rule

/**
 * Writes the rule script of one section (install, uninstall, refresh or one of the rules) of a
 * user intent, as Rule.parse gives it; a missing rule or one whose condition fails gives "".
 */
object RuleDescriber {
    fun buildScript(intentId: String, section: String, rule: Rule?): String {
        val script = rule?.parse(intentId) ?: ""
        Log.d("RuleDescriber", "buildScript $intentId $section: $script")
        return if (script.isEmpty()) "" else script + "\n\n"
    }
}
