package com.oplus.sdp.report;

/**
 * Client side of a log report: the callback type that report listeners (upload.ReportListenerAdapter)
 * implement.
 */
public final class ReportClient {
    private ReportClient() {
    }

    /**
     * Callback of a finished report. Its implementers take no calls yet.
     */
    public interface ReportCallback {
    }
}
