/*
 * Recomputes the shared agenda through AgendaDao.updateNextTravelInfo, then calls fire on a fresh
 * AgendaDao; the agenda alarm's receiver queues it on EventHubBus.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.log2.SceneUtils;

/**
 * Defines the {@link UpdateTravelInfoTask}
 */
public final class UpdateTravelInfoTask implements Runnable {
    @Override
    public void run() {
        SceneUtils.queryMetisValue("AgendaDao", "do updateNextTravelInfoTask!");

        AgendaDao dao = new AgendaDao();
        AgendaDao.updateNextTravelInfo();
        dao.fire();
    }
}
