package jf

/**
 * The dynamic-rule engine's exception for a rule condition that cannot be evaluated.
 */
class RuleException(message: String? = null) : Exception(message)
