package intentspace

/**
 * The dynamic-rule engine's exception for an intent file that cannot be parsed.
 */
class IntentParseException(message: String? = null) : Exception(message)
