package jf

/**
 * The dynamic-rule engine's query fragment: the triple patterns a condition needs,
 * the expression (pattern or filter) it contributes, and the variable holding its value.
 */
data class FactTriple(
    var triples: String = "",
    var expression: String = "",
    var variable: String = ""
) {
    constructor(expression: String) : this("", expression, "")
}
