package com.oplus.metis.v2.util;

import com.oplus.sdp.entry.ContextEntry;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The ContextEntry that Koin serves: it reads the ids not to persist from the loaded
 * application configuration, so a configuration update is seen on the next call.
 */
public final class MetisHelper implements ContextEntry {
    public static final Lazy<MetisHelper> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, MetisHelper::new);

    @Override
    public final List<Long> getNotPersistentList() {
        return AppConfigUtil.loadApplicationConfiguration().getNotPersistentList();
    }
}
