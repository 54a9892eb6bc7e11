package com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The fence around a specified place: the individual it marks "isNearUser" while the user is
 * near, and the fact client whose location DAO holds that individual.
 */
public final class SpecifiedFenceCollector {
    public static final Lazy<SpecifiedFenceCollector> lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SpecifiedFenceCollector::new);
    /** Null while the fact manager has no main client yet. */
    public MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
    /** URI of the place individual; null until a place is specified. */
    public String individualUri;
}
