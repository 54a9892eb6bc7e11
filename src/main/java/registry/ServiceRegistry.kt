package registry

import android.app.Service

/**
 * The dynamic-rule engine's service registry: it
 * keeps the factories it is given.
 */
object ServiceRegistry {
    val factories: MutableList<() -> Service> = ArrayList()

    fun register(factory: () -> Service) {
        factories.add(factory)
    }
}
