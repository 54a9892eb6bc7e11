package jf

/**
 * The dynamic-rule engine's condition result: state 1 holds, -1 fails, 0 carries
 * generated query text in value, with the query fragment in sparql.
 */
data class EvalResult(
    val state: Int,
    val value: String,
    val sparql: FactTriple = FactTriple()
)
