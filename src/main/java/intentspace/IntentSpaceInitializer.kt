package intentspace

import lifecycle.LifecycleManager

/**
 * Restores the dynamic-rule engine's persisted state once, before MasterManager fetches the
 * managers: the intent space from its file, then the intent lifecycles.
 */
object IntentSpaceInitializer {
    init {
        val space = IntentSpace.getInstance()
        synchronized(space.lock) {
            IntentSpace.readPersistData(space.fileName)?.let { space.intents = it.intents }
        }
        LifecycleManager.getInstance().load()
    }
}
