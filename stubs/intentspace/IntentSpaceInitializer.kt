package intentspace

/**
 * Stand-in for the dynamic-rule engine's intent-space initializer (outside code, not in the
 * build); referencing it initializes nothing further.
 */
object IntentSpaceInitializer
