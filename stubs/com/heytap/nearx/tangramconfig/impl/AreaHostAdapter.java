package com.heytap.nearx.tangramconfig.impl;

// Stand-in for the cloud config SDK's AreaHostAdapter.

import com.heytap.nearx.tangramconfig.api.EntityConverter;

/**
 * Entity adapter for area host configs, appended to the controller by DynamicAreaHost. Its
 * factory makes no converter of its own, so the controller's other adapters handle the entities.
 */
public final class AreaHostAdapter {
    public static final Companion Companion = new Companion();

    private static final EntityConverter.Factory FACTORY = new EntityConverter.Factory();

    public static final class Companion {
        private Companion() {
        }

        public final EntityConverter.Factory getFACTORY() {
            return FACTORY;
        }
    }
}
