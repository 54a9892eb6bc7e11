/*
 * Resolves dotted rule tokens into Operand values. processBuildIn dispatches on the first segment:
 * $call tokens go to local functions, engine builtins or a fixed atom-intent result; $facts and
 * $prepare tokens build chains of Jena triple patterns; $event tokens read lifecycle state or
 * stored data; anything else is parsed as a literal. Engine calls resolve nested builtin arguments
 * recursively and merge their triple prefixes before invoking the builtin. intentId and ruleId
 * start empty and are read during resolution, so setIds must run before tokens are processed.
 */
package com.oplus.metis.v2.dyrule.parser

import android.util.Log
import com.oplus.metis.v2.dyrule.RuleEngine
import d7.NumberChecks
import ff.JenaEngine
import lifecycle.LifecycleManager
import filedata.FileDataReader
import org.apache.jena.graph.Node_Literal
import jf.EvalResult
import jf.FactTriple
import jf.RuleCache
import jf.RuleException
import lf.EngineBuiltinManager
import mf.LocalFunctions
import org.apache.jena.datatypes.xsd.XSDDatatype
import org.apache.jena.sparql.util.NodeFactoryExtra
import org.apache.jena.sparql.util.FmtUtils
import org.apache.jena.shared.PrefixMapping

abstract class Condition {

    companion object {

        const val BUILD_IN_TYPE_CALL = "\$call"
        const val BUILD_IN_TYPE_CALL_LOCAL = "local"
        const val BUILD_IN_TYPE_CALL_ENGINE = "engine"
        const val BUILD_IN_TYPE_FACTS = "\$facts"
        const val BUILD_IN_TYPE_EVENTS = "\$event"
        const val BUILD_IN_TYPE_PREPARE = "\$prepare"
        const val BUILD_IN_TYPE_ATOM_INTENT = "atomIntent"
        const val BUILD_IN_TYPE_VALUE = "value"
        /**
         * Used to separate triple patterns when they are joined into one prefix string.
         */
        const val SPACE_BETWEEN_TRIPLE = "  "

        /**
         * Divisor for percent literals, so "50%" becomes 0.5.
         */
        const val NUM_PERCENT = 100.0f

        const val MAX_SIZE = 3

        const val TAG = "Condition"
    }
    val spacesBetweenTriple: String = SPACE_BETWEEN_TRIPLE
    /**
     * Selects the lifecycle in processEvents and the data set read by FileDataReader.
     */
    var intentId: String = ""
    /**
     * Key into RuleCache.counts, so variable numbering is per rule.
     */
    var ruleId: String = ""

    @Throws(RuleException::class)
    abstract fun eval(cond: String): EvalResult

    fun setIds(intentId: String, ruleId: String) {
        this.intentId = intentId
        this.ruleId = ruleId
    }

    /**
     * Result of resolving one token. value is the usable result, prefix holds the triple patterns
     * built for $facts/$prepare, and sparql holds the FactTriple built for $facts. equals and
     * hashCode compare all four fields.
     */
    class Operand(
        // 类型：内置类型名称；
        val type: String,
        // 结果：值；
        val value: String,
        // 条件前缀：$fact 构造的条件语句前缀；
        var prefix: String,
        // SPARQL语句：$fact 构造的 sparql 语句；
        var sparql: FactTriple
    ) {
        constructor(type: String, value: String) : this(type, value, "", FactTriple())

        constructor(type: String, value: String, prefix: String) : this(type, value, prefix, FactTriple())

        override fun toString(): String {
            return """
                type： $type,
                value: $value,
                prefix: $prefix,
                sparql: $sparql
            """.trimIndent()
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + prefix.hashCode()
            result = 31 * result + sparql.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Operand) return false

            if (type != other.type) return false
            if (value != other.value) return false
            if (prefix != other.prefix) return false
            if (sparql != other.sparql) return false

            return true
        }
    }

    /**
     * Splits on every "." and looks only at the first segment. "$facts.a.b" gives
     * ["$facts","a","b"], while "3.5" falls through to processValue with the whole string.
     */
    fun processBuildIn(cond: String): Operand {
        val words = cond.split(".")
        return when (words[0]) {
            BUILD_IN_TYPE_CALL -> processCall(cond, words)
            BUILD_IN_TYPE_FACTS, BUILD_IN_TYPE_PREPARE -> processFactsPrepare(words)
            BUILD_IN_TYPE_EVENTS -> processEvents(words)
            else -> processValue(cond)
        }
    }

    /**
     * Drops the first two segments; if a "." is missing, substringAfter keeps the string as is.
     * "$call.local.Foo(a.b)" yields "Foo(a.b)". A bare "$call" makes words[1] throw.
     */
    private fun processCall(s: String, words: List<String>): Operand {
        var arg = s.substringAfter(".", s)
        arg = arg.substringAfter(".", arg)
        return when(words[1]) {
            BUILD_IN_TYPE_CALL_LOCAL -> processLocalCall(arg)
            BUILD_IN_TYPE_ATOM_INTENT -> processAtomIntentCall(arg)
            BUILD_IN_TYPE_CALL_ENGINE -> processEngineCall(arg)
            else -> {
                // An unrecognised call kind resolves to "false" rather than failing.
                Operand(BUILD_IN_TYPE_CALL, "false")
            }
        }
    }

    /**
     * Splits only on commas at bracket depth zero, without trimming. "a,f(b,c),d" gives
     * ["a","f(b,c)","d"]. Input with no "(" uses a plain split, so "" gives [""].
     */
    fun stringToArgs(argsString: String): MutableList<String> {
        if (!argsString.contains("(")) {
            return argsString.split(",").toMutableList()
        }

        val result = mutableListOf<String>()
        var bracketCount = 0
        var start = 0
        for (i in argsString.indices) {
            if (argsString[i] == '(') bracketCount++
            if (argsString[i] == ')') bracketCount--
            if (bracketCount == 0 && argsString[i] == ',') {
                val element = argsString.substring(start, i)
                result.add(element)
                start = i + 1
            }
            // Adds the text after the last top-level comma, which is "" when the string ends in a
            // comma, as in "a," giving ["a",""].
            if (i == argsString.length - 1) {
                val element = argsString.substring(start)
                result.add(element)
            }
        }
        return result
    }

    /**
     * Parses "name(args)". The regex skips commas that are followed by ")" before any other
     * bracket, so commas inside an innermost call stay with their argument. Nested $call/$event
     * arguments are resolved with processBuildIn and $facts arguments through a fact query; others
     * pass through trimmed.
     */
    fun processLocalCall(names: String): Operand {
        var name = names.trim()
        var argsList: Array<String> = emptyArray()
        val resultList = ArrayList<String>()

        if (name.indexOf("(") >= 0) {
            val args = name.substringAfter("(", "").removeSuffix(")")
            argsList = args.split(",(?![^()]*+\\))".toRegex()).map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
            name = name.substringBefore("(")
        }

        argsList.forEach {
            // Checked in this order, so an argument containing both $call and $facts goes to
            // processBuildIn.
            if (it.contains(BUILD_IN_TYPE_CALL) || it.contains(BUILD_IN_TYPE_EVENTS)) {
                resultList.add(processBuildIn(it).value)
            } else if (it.contains(BUILD_IN_TYPE_FACTS)) {
                resultList.add(processFactsArgs(it).value)
            } else {
                resultList.add(it)
            }
        }
        // LocalFunctions is keyed by capitalised names: "getWeather" is looked up as "GetWeather".
        name = name.replaceFirstChar { char -> char.uppercase() }
        val argsResult = resultList.toTypedArray()
        // A missing function or a null result gives an empty value.
        val value = LocalFunctions.functions[name]?.call(*argsResult)?.value() ?: ""
        Log.d(TAG, "processLocalCall name:$name argsList:$resultList value:$value")
        // 这几个本地函数直接返回 true
        return if (name == "CheckUserHasDriverLicense" || name == "GetUserTransportPreference" ||
            name == "GetUserProfileWorkingDay") {
            // These three names yield "true" whatever the function returned, although the function
            // is still called.
            Operand(BUILD_IN_TYPE_CALL, "true")
        } else {
            Operand(BUILD_IN_TYPE_CALL, value)
        }
    }

    /**
     * Lowercases the first letter, so "IsFoo(x)" looks up "isFoo". An unregistered name comes back
     * as type engine with the raw text, which a caller in the loop below rewraps as
     * "$call.engine.<text>".
     */
    fun processEngineCall(func: String): Operand {
        Log.d(TAG, "processEngineCall = $func")
        val name = func.trim().substringBefore("(").replaceFirstChar { char -> char.lowercase() }
        return if (EngineBuiltinManager.builtins.containsKey(name)) {
            val args = func.substringAfter("(", "").trimEnd(')')
            val argsArray = stringToArgs(args)
            val sparqlBuilder = ArrayList<String>()
            val childTypesBuilder = ArrayList<String>()
            val varMap = HashMap<String, String>()
            for (i in 0 until argsArray.size) {
                var r: Operand? = null
                val arg = argsArray[i].trim()
                // Only arguments starting with $call, $event or $facts are resolved; the rest are
                // used as written.
                if (arg.startsWith(BUILD_IN_TYPE_CALL) || arg.startsWith(BUILD_IN_TYPE_EVENTS)) {
                    r = processBuildIn(arg)
                    r ?. let { a ->
                        if (a.type == BUILD_IN_TYPE_CALL_ENGINE && a.prefix.isEmpty()) {
                            // Rebuilds the unresolved engine text into a full token so the outer
                            // builtin receives it as an expression.
                            r = Operand(a.type,
                                StringBuilder().append(BUILD_IN_TYPE_CALL).append(".")
                                    .append(BUILD_IN_TYPE_CALL_ENGINE).append(".")
                                    .append(a.value).toString(),
                                a.prefix, a.sparql)
                        } else {
                            r = a
                        }
                    }
                } else if (arg.startsWith(BUILD_IN_TYPE_FACTS)) {
                    r = processFactsPrepare(arg.split("."))
                }
                // Each resolved argument is replaced by its value. Its triple prefix is passed to
                // RuleLogic.bindVariables, which fills childTypesBuilder and returns variable
                // mappings merged into varMap; for a repeated key the later mapping wins.
                r?.let { a ->
                    argsArray[i] = a.value
                    if (a.prefix.isNotEmpty()) {
                        val vi = RuleLogic.bindVariables(a.prefix, childTypesBuilder)
                        varMap.putAll(vi)
                    }
                    if (a.sparql.expression.isNotEmpty()) {
                        sparqlBuilder.add(a.sparql.expression)
                    }
                }
            }

            // var 处理
            var jenaPrefix = childTypesBuilder.joinToString(SPACE_BETWEEN_TRIPLE)
            // Renames variables in the joined prefix so they match the mappings applied to the
            // arguments below.
            if (varMap.isNotEmpty()) {
                jenaPrefix = RuleLogic.replaceVariables(jenaPrefix, varMap)
            }
            // Only arguments equal, after trimming, to a mapped variable are replaced; partial
            // matches are left unchanged.
            for (i in argsArray.indices) {
                if (varMap.containsKey(argsArray[i].trim())) {
                    argsArray[i] = varMap[argsArray[i].trim()]!!
                }
            }
            // 执行 jena call
            processJenaCall(name, jenaPrefix, argsArray)
        } else {
            Operand(BUILD_IN_TYPE_CALL_ENGINE, func.trim())
        }
    }

    /**
     * Invokes the registered builtin with the prefix and arguments; an unknown name resolves to
     * value "false".
     */
    private fun processJenaCall(name: String, prefix: String, args: List<String>): Operand {
        val builtins = EngineBuiltinManager.builtins
        if (builtins.containsKey(name)) {
            val r: Operand
            if (builtins.containsKey(name)) {
                r = builtins[name]!!.call(prefix, args)
            } else {
                Log.d("EngineBuiltinManager", "not support for $name")
                r = Operand(BUILD_IN_TYPE_VALUE, "false")
            }
            return r
        }
        return Operand(BUILD_IN_TYPE_VALUE, "false")
    }

    /**
     * "$event.lc.<state>" tests the intent's lifecycle. Any other second segment reads data for
     * intentId and that key and uses its string form. At least two segments are needed or args[1]
     * throws.
     */
    private fun processEvents(args: List<String>): Operand {
        val arg = args[1].trim()
        val value: String
        if (arg == "lc") {
            if (args.size < 3) throw RuleException("\$event.lc has no child.")
            val intentState = args[2].trim()
            val lm = LifecycleManager.instance
            val lifecycles = lm.lifecycles
            // 1 表示意图当前状态与 intentState 一致
            val result = if (lifecycles.containsKey(intentId)) {
                val lifecycle = lifecycles[intentId]
                if (lifecycle != null) {
                    if (intentState == lifecycle.currentState()) {
                        1
                    } else if (!lifecycle.states.contains(intentState)) {
                        2
                    } else {
                        3
                    }
                } else {
                    4
                }
            } else {
                -1
            }
            value = if (result == 1) "true" else "false"
        } else {
            val envFacts = FileDataReader().read(intentId, arg)
            value = envFacts.toString()
        }
        return Operand(BUILD_IN_TYPE_EVENTS, value)
    }

    /**
     * Builds chained triples. For "$facts.a.b" the first step formats (":a", ":b", "?b_1") and the
     * value is "?b_1". For "$facts.a.b.c" a second step formats ("?b_1", ":c", "?c_2"), making
     * "?c_2" the value. Fewer than three segments throws.
     */
    fun processFactsPrepare(items: List<String>): Operand {
        if (items.size <= 2) throw RuleException("invalid has no child.")
        var query: String
        val builder = StringBuilder()
        var subject = items[2]
        var predicate = ""
        var i = 1
        while (i < items.size) {
            if (predicate == "") {
                predicate = items[i++]
            }
            if (!subject.isBlank()) subject = "?$subject"
            // 每条规则的变量序号自增
            val counts = RuleCache.counts
            // The counter advances on every step and is not reset here, so variable names stay
            // unique across tokens of the same rule.
            counts[ruleId] = counts.getOrDefault(ruleId, 0) + 1
            val varObject = "${subject}_${counts[ruleId]!!}"
            var obj = items[i++]
            val template = JenaEngine.template
            // With no template triple, the step adds nothing to the prefix, but the counter and
            // variable names still advance.
            query = if (template.triple == null) {
                ""
            } else {
                val triple = template.triple!!
                // Adds the default ":" prefix unless the term is a variable or already prefixed.
                // Objects starting with rdf, rdfs, dc or owl are kept as written.
                if (!predicate.startsWith("?") && !predicate.startsWith(":")) {
                    predicate = ":$predicate"
                }
                if (!obj.startsWith("?") && !obj.startsWith(":")
                    && !(obj.startsWith("rdfs")
                            || obj.startsWith("rdf")
                            || obj.startsWith("dc")
                            || obj.startsWith("owl"))) {
                    obj = ":$obj"
                }
                // varObject lacks "?" only when the subject segment is blank; then "?" plus the
                // object is used instead.
                triple.format(predicate, obj, if (!varObject.startsWith("?")) "?$obj" else varObject)
            }
            builder.append(query).append(spacesBetweenTriple)
            // The current segment becomes the subject for the next step, and this step's variable
            // becomes its predicate.
            subject = if (i < items.size) items[i] else items[i - 1]
            predicate = varObject
        }
        val varType = items[0]
        if (varType == BUILD_IN_TYPE_FACTS) {
            val jenaPrefix = builder.toString().trim()
            val jenaBody = processSparqlFacts(items)
            return Operand(BUILD_IN_TYPE_FACTS, predicate, jenaPrefix, jenaBody)
        } else if (varType == BUILD_IN_TYPE_PREPARE) {
            val jenaPrefix = builder.toString().trim()
            return Operand(BUILD_IN_TYPE_PREPARE, predicate, jenaPrefix)
        }
        // Reached only when the first segment is neither $facts nor $prepare.
        return Operand(BUILD_IN_TYPE_VALUE, "should not run here, please check!")
    }

    /**
     * Turns the path into one property-path pattern. ["$facts","a","b","c"] gives ":a :b/:c ?x . "
     * with "?x" as the result variable.
     */
    @Throws(RuleException::class)
    private fun processSparqlFacts(words: List<String>): FactTriple {
        if (words.size <= 1) throw RuleException("facts has no child.")
        if (words.size == 2) return FactTriple(words[1])
        val obj = words[1].let { if (it.startsWith(":")) it else ":$it" }
        val middle = words.subList(2, words.size).toMutableList()
        var query = ""
        for (i in 0 until middle.size) {
            if (!middle[i].startsWith(":")) middle[i] = ":" + middle[i]
        }
        if (middle.size != 0) {
            query = "$obj ${middle.joinToString("/")} ?x . "
        } else {
            query = obj
        }
        return FactTriple("", query, "?x")
    }

    /**
     * "50%" becomes "'0.5'^^xsd:double", and a non-numeric percent keeps its text without "%".
     * Other input is parsed as a Jena node and printed with the standard prefixes. Plain string
     * literals lose their surrounding quotes, and any remaining double quotes become single
     * quotes.
     */
    fun processValue(cond: String): Operand {
        val tmpValue = if (cond.endsWith("%")) {
            var trim = cond.substring(0, cond.length - 1)
            if (NumberChecks.isNumeric(trim)) {
                val value = trim.toInt() / NUM_PERCENT
                trim = "\'${value}\'^^xsd:double"
            }
            trim
        } else {
            val node = NodeFactoryExtra.parseNode(cond)
            var nodeValue = FmtUtils.stringForNode(node, PrefixMapping.Standard)
            if (node is Node_Literal && node.getLiteralDatatype() == XSDDatatype.XSDstring) {
                nodeValue = nodeValue.substring(1, nodeValue.length - 1)
            }
            nodeValue.replace("\"", "'")
        }

        return Operand(BUILD_IN_TYPE_VALUE, tmpValue.trim())
    }

    /**
     * Needs at least three segments. It drops "$facts." and queries the shared RuleEngine,
     * creating it once under a lock if it is absent.
     */
    private fun processFactsArgs(s: String): Operand {
        val factsSplit = s.split(".")

        if (factsSplit.size < 3) {
            throw RuleException("facts has no child.")
        }

        val content = s.substringAfter(".", s)
        if (RuleEngine.instance == null) {
            synchronized(RuleEngine::class.java) {
                if (RuleEngine.instance == null) {
                    RuleEngine.instance = RuleEngine()
                }
            }
        }
        val value = RuleEngine.instance!!.queryFacts(content)
        return Operand(BUILD_IN_TYPE_FACTS, value)
    }

    /**
     * Always returns the fixed value "atomintent"; the argument is not read.
     */
    private fun processAtomIntentCall(arg: String): Operand {
        return Operand(BUILD_IN_TYPE_ATOM_INTENT, "atomintent")
    }
}
