package jf

/**
 * The dynamic-rule engine's triple pattern: "(subject predicate obj)" when all three
 * terms are known, otherwise the raw text held in subject.
 */
class PatternSplitter(val subject: String?, val predicate: String?, val obj: String?) {
    val isTriple: Boolean
        get() = predicate != null && obj != null

    override fun toString(): String = if (isTriple) "($subject $predicate $obj)" else subject ?: ""
}
