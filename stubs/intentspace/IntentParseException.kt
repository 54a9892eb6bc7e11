package intentspace

/**
 * Stand-in for the dynamic-rule engine's exception for an intent file that cannot be parsed.
 */
class IntentParseException(message: String? = null) : Exception(message)
