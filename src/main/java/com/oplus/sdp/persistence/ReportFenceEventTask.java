package com.oplus.sdp.persistence;

/**
 * Uploads one fence enter/exit event off the caller's thread, through
 * {@link ContextAwarePersistent#reportFenceEvent}.
 */
public final class ReportFenceEventTask implements Runnable {

    public final ContextAwarePersistent persistent;
    public final String fenceName;
    public final int enterOrExit;
    public final int fenceType;
    public final boolean forceUpload;
    public final boolean needHash;
    public final String auid;
    public final long cid;

    public ReportFenceEventTask(ContextAwarePersistent persistent, String fenceName, int enterOrExit, int fenceType,
                                boolean forceUpload, boolean needHash, String auid, long cid) {
        this.persistent = persistent;
        this.fenceName = fenceName;
        this.enterOrExit = enterOrExit;
        this.fenceType = fenceType;
        this.forceUpload = forceUpload;
        this.needHash = needHash;
        this.auid = auid;
        this.cid = cid;
    }

    @Override
    public final void run() {
        ContextAwarePersistent.reportFenceEvent(enterOrExit, fenceType, cid, fenceName, auid, forceUpload, needHash);
    }
}
