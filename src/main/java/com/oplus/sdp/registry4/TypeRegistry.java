/*
 * A global static map from Class to PairProvider handler. lookup reads the map directly, while
 * register resolves a class through its ancestry and caches the handler it finds, so later lookups
 * hit directly.
 */
package com.oplus.sdp.registry4;

import java.util.HashMap;

public final class TypeRegistry {
    public static HashMap handlers = new HashMap<>();

    public static PairProvider lookup(Class cls) {
        // Returns null for any class that was neither mapped directly nor resolved by an earlier
        // register call; this method does not walk supertypes.
        return (PairProvider) handlers.get(cls);
    }

    // Looks for a handler of a superclass or of a directly implemented interface
    // and caches it under the given class.
    public static boolean register(Class type) {
        if (type == null) {
            return false;
        }
        if (!handlers.containsKey(type)) {
            Class current = type;
            do {
                // The start class is skipped here because it is already known to be absent. e.g.
                // with B extending A and A mapped, register(B) stores B→A's handler and returns
                // true. The walk stops before Object, so an Object mapping is never inherited.
                if (type != current && handlers.containsKey(current)) {
                    HashMap map = handlers;
                    map.put(type, map.get(current));
                    return true;
                }
                Class interfaces[] = current.getInterfaces();
                int i = 0;
                int count = interfaces.length;
                while (i < count) {
                    Class iface = interfaces[i];
                    if (handlers.containsKey(iface)) {
                        HashMap map = handlers;
                        map.put(type, map.get(iface));
                        return true;
                    }
                    i++;
                }
                current = current.getSuperclass();
            } while (current != null && current != java.lang.Object.class);
            // Nothing is cached on failure, so the next call walks the hierarchy again.
            return false;
        } else {
            return true;
        }
    }
}
