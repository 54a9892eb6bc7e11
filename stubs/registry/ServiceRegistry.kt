package registry

import android.app.Service

/**
 * Stand-in for the dynamic-rule engine's service registry (outside code, not in the build): it
 * keeps the factories it is given.
 */
object ServiceRegistry {
    val factories: MutableList<() -> Service> = ArrayList()

    fun register(factory: () -> Service) {
        factories.add(factory)
    }
}
