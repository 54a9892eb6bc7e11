package com.oplus.sdp.record;

/**
 * The service certificate of one biz; applyCert takes over a newer one read from storage.
 */
public final class BizCert {
    public final String bizName;
    public volatile String cert;

    public BizCert(String bizName, String cert) {
        this.bizName = bizName;
        this.cert = cert;
    }

    public final void applyCert(BizCert other) {
        this.cert = other.cert;
    }
}
