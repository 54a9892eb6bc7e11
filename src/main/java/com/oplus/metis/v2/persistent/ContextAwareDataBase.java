/*
 * Declares a Room database that exposes eight DAOs: rules, events, configs, statuses, records,
 * snapshots, logs and counters.
 */
package com.oplus.metis.v2.persistent;

import androidx.room.RoomDatabase;

import dao.CounterDao;
import dao.EventDao;
import dao.ConfigDao;
import dao.LogDao;
import dao.RecordDao;
import dao.RuleDao;
import dao.SnapshotDao;
import dao.StatusDao;

/**
 * Stays abstract because Room generates the concrete subclass and the body of each getter.
 */
public abstract class ContextAwareDataBase extends RoomDatabase {
    public abstract RuleDao getRuleDao();

    public abstract EventDao getEventDao();

    public abstract ConfigDao getConfigDao();

    public abstract StatusDao getStatusDao();

    public abstract RecordDao getRecordDao();

    public abstract SnapshotDao getSnapshotDao();

    public abstract LogDao getLogDao();

    public abstract CounterDao getCounterDao();
}
