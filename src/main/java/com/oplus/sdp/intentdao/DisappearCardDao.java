package com.oplus.sdp.intentdao;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.DisappearCardEntity;

import java.util.List;

/**
 * Data access for the disappear_card table of IntentDatabase. The dump (CoreDumpUtil) reads its rows by
 * time range through repository.RepositoryHolder.
 */
public interface DisappearCardDao {
    /**
     * Rows whose currentTime lies between startTime and endTime, both inclusive, oldest first.
     */
    List<DisappearCardEntity> queryByTimeRange(long startTime, long endTime);
}
