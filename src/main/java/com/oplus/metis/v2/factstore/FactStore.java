package com.oplus.metis.v2.factstore;

/**
 * The fact store as the collectors see it: FactCollectorFacade initializes it once, and the
 * schedule collector tells it when the calendar may be queried.
 */
public interface FactStore {
    /** Hands out the shared store. */
    Holder holder = new Holder();

    void initialize();

    void onScheduleQueryAllowed();

    final class Holder {
        private volatile FactStore instance;

        public FactStore getInstance() {
            FactStore local = instance;
            if (local == null) {
                synchronized (this) {
                    local = instance;
                    if (local == null) {
                        local = new FactStoreImpl();
                        instance = local;
                    }
                }
            }
            return local;
        }
    }
}
