package com.oplus.metis.v2.dyrule.client

import android.util.Log
import com.oplus.metis.v2.common.Vocabulary
import com.oplus.metis.v2.ontology.KnowledgeManager
import com.oplus.metis.v2.rule.MetisRule
import com.oplus.metis.v2.rule.RuleConfig
import com.oplus.metis.v2.rule.RuleManager
import com.oplus.sdp.dispatcher.DelayedDispatcher
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.to.RuleNodeUtil
import org.apache.jena.rdf.model.RDFNode
import org.apache.jena.rdf.model.Resource
import org.apache.jena.reasoner.rulesys.ClauseEntry
import org.apache.jena.reasoner.rulesys.Rule

/**
 * The main process's side of the dynamic rules: installs the rules the dynamic-rule service
 * submits into the rule manager (and so into the engine), and reads and writes the facts its
 * conditions name. A fact is named by a dotted path over the core ontology, "user.home.city":
 * the individual :user, then each property followed from there.
 */
object JenaHelper {
    private const val TAG = "Dyrule_JenaHelper"

    /** Each rule replaces an installed one of the same name and is registered under the app. */
    fun installRules(rules: List<Rule>, domain: String, subdomain: String, file: String, switchKey: String) {
        val manager = RuleManager.getInstance(SdpApplication.appContext)
        val sub = RuleConfig.Domain.Subdomain()
        sub.subdomain = subdomain
        sub.file = file
        sub.switchKey = switchKey
        val pkg = RuleNodeUtil.packageName
        // On the rule thread, behind the core rule load and between inference runs.
        DelayedDispatcher.INSTANCE.post {
            try {
                for (rule in rules) {
                    manager.rules.remove(RuleNodeUtil.joinKey(pkg, rule.name))?.let { manager.removeRule(it) }
                    val code = manager.registerRule(pkg, rule, domain, sub, true)
                    Log.d(TAG, "installRules ${rule.name} result=$code")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun findRule(pkgName: String, ruleName: String): MetisRule? =
        RuleManager.getInstance(SdpApplication.appContext).rules[RuleNodeUtil.joinKey(pkgName, ruleName)]

    fun condition(rule: Rule): List<ClauseEntry> = rule.head.toList()

    private fun resolve(segments: List<String>): RDFNode? {
        val model = KnowledgeManager.getInstance().coreModel ?: return null
        if (segments.isEmpty() || segments[0].isEmpty()) return null
        var node: RDFNode = model.getResource(Vocabulary.BASE + segments[0])
        for (segment in segments.drop(1)) {
            val subject = node as? Resource ?: return null
            node = subject.getProperty(model.getProperty(Vocabulary.BASE + segment))?.`object` ?: return null
        }
        return node
    }

    fun queryFact(key: String): RDFNode? = resolve(key.split("."))

    /** A literal as its text, a resource as its local name, nothing as "". */
    fun valueOf(node: RDFNode?): String = when {
        node == null -> ""
        node.isLiteral -> node.asLiteral().lexicalForm
        else -> node.asResource().localName ?: node.toString()
    }

    /** Sets property of the individual at path to the literal value, replacing the old one. */
    fun updateFact(path: String, property: String, value: String) {
        val model = KnowledgeManager.getInstance().coreModel ?: return
        val subject = resolve(path.split(".")) as? Resource ?: return
        val prop = model.getProperty(Vocabulary.BASE + property)
        subject.removeAll(prop)
        subject.addProperty(prop, value)
    }

    /** Removes the fact at a path: the last property of the individual the rest leads to. */
    fun removeFact(factString: String?) {
        val segments = factString?.split(".") ?: return
        if (segments.size < 2) return
        val model = KnowledgeManager.getInstance().coreModel ?: return
        val subject = resolve(segments.dropLast(1)) as? Resource ?: return
        subject.removeAll(model.getProperty(Vocabulary.BASE + segments.last()))
    }
}
