package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class EventRecordsEventDeleter extends com.oplus.sdp.k1.t {
    public EventRecordsEventDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Removes every row of this event regardless of its timestamp.
        return "DELETE FROM EventRecords WHERE event = ?";
    }
}
