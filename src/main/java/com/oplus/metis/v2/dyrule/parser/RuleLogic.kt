/*
 * Turns a tree of conditions joined by and, or and not into triple text for the Jena engine.
 * Children report state -1, which and/or treat as false, 1 as true, or 0 with a body of triples.
 * evalAnd passes each 0-state body through bindVariables to unify objects of triples that share
 * subject and predicate, then renames those variables in the joined text with replaceVariables.
 * evalOr wraps each body as one alternative in the or template, and each child receives the app id
 * and ruleId before its eval runs.
 */
package com.oplus.metis.v2.dyrule.parser

import android.util.Log

import ff.JenaEngine

import jf.EvalResult
import jf.FactTriple
import jf.PatternSplitter

import java.util.regex.Pattern

class RuleLogic : Condition() {
    /**
     * A null op makes eval return -1; a value other than the three OP_ constants makes it return
     * 1.
     */
    var op: String? = null
    var items = ArrayList<Condition>()

    companion object {
        const val OP_AND = "and"
        const val OP_OR = "or"
        const val OP_NOT = "not"
        private const val TAG = "RuleLogic"

        // Splits double-space separated text into triples; parts that are not "(s p o)" keep their raw text
        fun parseTriples(
            triples: String,
            triplesExist: ArrayList<PatternSplitter>?
        ): ArrayList<PatternSplitter> {
            val result = if (triplesExist != null) triplesExist else ArrayList<PatternSplitter>()
            for (it in triples.trim().split("  ")) {
                val pt = it.trim()
                var patternSplitter = if (pt.startsWith("(") &&
                    pt.endsWith(")")
                ) {
                    // The inner text is split on single spaces, so "(?a p ?b)" gives three parts,
                    // while "(?a p)" or an object containing a space is kept whole as raw text.
                    val segs = pt.substring(1, pt.length - 1).split(" ")
                    if (segs.size == 3) {
                        PatternSplitter(segs[0], segs[1], segs[2])
                    } else {
                        PatternSplitter(it, null, null)
                    }
                } else {
                    PatternSplitter(it, null, null)
                }
                result.add(patternSplitter)
            }
            return result
        }

        // Maps objects of new triples to those of existing triples with the same subject and predicate,
        // drops the matched triples and appends the remaining ones to triplesExist
        fun bindVariables(
            triples: String,
            triplesExist: ArrayList<String>
        ): HashMap<String, String> {
            val triplesNew = parseTriples(triples, null)
            val triplesExistDst = ArrayList<PatternSplitter>()
            triplesExist.forEach { item ->
                parseTriples(item, triplesExistDst)
            }
            // Maps a new object variable to the existing one, e.g. new "(?u_2 name ?n_2)" against
            // existing "(?u_1 name ?n_1)" gives ?n_2 to ?n_1.
            val replacePair = HashMap<String, String>()
            val iterator = triplesNew.iterator()
            while (iterator.hasNext()) {
                val newTriple = iterator.next()
                if (newTriple.isTriple) {
                    val srcTriple = triplesExistDst.find {
                        // Subjects also match when they are equal after dropping a leading '?' and
                        // the text from the last '_', so ?u_1 and ?u_2 both reduce to u; a subject
                        // with no '_' is compared whole.
                        val isSameSubject = newTriple.subject == it.subject
                                || (newTriple.subject!!.removePrefix("?").substringBeforeLast('_') ==
                            it.subject!!.removePrefix("?").substringBeforeLast('_'))
                        (isSameSubject && newTriple.predicate == it.predicate)
                    }
                    if (srcTriple != null) {
                        replacePair[newTriple.obj!!] = srcTriple.obj!!
                        iterator.remove()
                    }
                }
            }
            // This is appended even when every triple matched, which adds an empty entry, so the
            // caller's list gains one entry per call.
            triplesExist.add(triplesNew.joinToString("  ").trim())
            return replacePair
        }

        fun replaceVariables(
            sparqlStr: String,
            replacePair: HashMap<String, String>
        ): String {
            var newSparql = sparqlStr
            replacePair.forEach { pair ->
                // the variable only matches when followed by whitespace, ')' or ','
                val key = (if (pair.key.startsWith("?")) {
                    pair.key.replace("?", "\\?")
                } else {
                    pair.key
                }) + "(?=\\s|\\)|,)"
                newSparql = Pattern.compile(key).matcher(newSparql).replaceAll(pair.value)
            }
            return newSparql
        }
    }

    private fun isBuildIn(sparql: String): Boolean {
        // Expressions starting with "and(" or "or(" go into the and template unchanged; evalAnd
        // wraps all other expressions in double quotes.
        return sparql.startsWith("$OP_AND(") || sparql.startsWith("$OP_OR(")
    }

    private fun evalAnd(appId: String): EvalResult {
        var evalValue = ArrayList<String>()
        val evalSparql = ArrayList<String>()
        var needReplacePair = HashMap<String, String>()
        for (item in items) {
            item.setIds(appId, ruleId)
            val result = item.eval(appId)
            // A -1 child fails the whole and at once, and a 1 child adds nothing, so only 0-state
            // children reach the code after this when.
            when (result.state) {
                -1 -> {
                    return result
                }
                1 -> {
                    continue
                }
                else -> {
                    // Every child's body, nested logic too, goes through bindVariables so that
                    // shared variables are unified.
                    val retTriples = bindVariables(result.value, evalValue)
                    needReplacePair.putAll(retTriples)
                }
            }

            if (result.sparql.expression.isNotEmpty()) {
                if (isBuildIn(result.sparql.expression)) {
                    evalSparql.add(result.sparql.expression.trim())
                } else {
                    evalSparql.add("\"${result.sparql.expression.trim()}\"")
                }
            }
        }
        // The list is empty only when no child returned state 0, meaning every child was 1, so the
        // conjunction holds without any triples.
        if (evalValue.size == 0) {
            return EvalResult(1, "")
        }
        val value = JenaEngine.template.and?.format(evalSparql.joinToString(", ")) ?: ""
        // The children's bodies one after another; alternatives of a nested or give one body each.
        var triples = JenaEngine.and(evalValue)
        // Renaming runs once on the joined text, so the object variable of a removed triple is
        // also rewritten wherever it appears in the remaining bodies.
        if (!needReplacePair.isEmpty()) {
            triples = replaceVariables(triples, needReplacePair)
        }
        return EvalResult(0, triples, FactTriple(value))
    }

    private fun evalOr(appId: String): EvalResult {
        val evalValue = ArrayList<String>()
        var value = ""
        for (item in items) {
            Log.d(TAG, "evalOr item = $item")
            item.setIds(appId, ruleId)
            val result = item.eval(appId)
            Log.d(TAG, "eval result.value = ${result.value}")
            Log.d(TAG, "eval result.sparql = ${result.sparql}")
            // This mirrors evalAnd: a -1 child is skipped, a 1 child makes the whole or true at
            // once, and the or fails with -1 only when no child gave state 0.
            when (result.state) {
                -1 -> {
                    continue
                }
                1 -> {
                    return result
                }
                else -> {
                    // Each child's body is one alternative (a nested or gives several).
                    evalValue.add(result.value.trim())
                }
            }
        }

        if (evalValue.size == 0) {
            return EvalResult(-1, "")
        }
        // Alternatives are joined with JenaEngine.OR and wrapped by the or template; the result
        // serves as both the body and the fact expression, and it is empty if no template is set.
        value = JenaEngine.template.or?.format(evalValue.joinToString(JenaEngine.OR)) ?: ""

        return EvalResult(0, value, FactTriple(value))
    }

    private fun evalNot(appId: String): EvalResult {
        return EvalResult(0, "")
    }

    override fun eval(intentId: String): EvalResult {
        op ?: return EvalResult(-1, "")
        if (items.isEmpty()) {
            return EvalResult(-1, "")
        }
        return when (op) {
            OP_AND -> evalAnd(intentId)
            OP_OR -> {
                evalOr(intentId)
            }
            OP_NOT -> {
                evalNot(intentId)
            }
            else -> EvalResult(1, "")
        }
    }

    override fun toString(): String {
        return "$items"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as RuleLogic

        if (op != other.op) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
