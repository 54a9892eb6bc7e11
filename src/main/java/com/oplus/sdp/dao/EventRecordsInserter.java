package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.EventRecord;

public final class EventRecordsInserter extends com.oplus.sdp.k1.h {
    public EventRecordsInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `EventRecords` (`id`,`event`,`timestamp`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object obj) {
        EventRecord eventRecord = (EventRecord) obj;
        eventRecord.getClass();
        // 0 turns into NULL through nullif, so the row id is generated
        statement.D(1, 0L);
        // The event and timestamp go to positions 2 and 3, matching the column list.
        statement.D(2, eventRecord.event);
        statement.D(3, eventRecord.timestamp);
    }
}
