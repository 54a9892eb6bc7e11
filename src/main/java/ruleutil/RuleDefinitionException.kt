package ruleutil

/**
 * The dynamic-rule engine's exception for a rule file that lacks a required field.
 */
class RuleDefinitionException(message: String? = null) : Exception(message)
