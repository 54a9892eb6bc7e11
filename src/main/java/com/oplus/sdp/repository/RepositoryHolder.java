package com.oplus.sdp.repository;

import com.oplus.contextaware.intent.frameworks.drivers.db.dabase.IntentDatabase;
import com.oplus.contextaware.intent.frameworks.drivers.db.entities.DisappearCardEntity;

import java.util.List;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Repository of the disappeared cards kept in IntentDatabase's disappear_card table; one shared
 * instance, created on first use.
 */
public final class RepositoryHolder {
    public static final kotlin.Lazy<RepositoryHolder> instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RepositoryHolder::new);

    /**
     * Cards that disappeared between startTime and endTime (milliseconds, both inclusive), oldest
     * first.
     */
    public final List<DisappearCardEntity> queryByTimeRange(long startTime, long endTime) {
        return IntentDatabase.Companion.getInstance().disappearCardDao().queryByTimeRange(startTime, endTime);
    }
}
