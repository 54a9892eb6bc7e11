/*
 * Pairs an UploadManager with one of its ReportListener instances so a report completion can be
 * routed back to them. The class shown only stores both in final fields and defines no methods of
 * its own.
 */
package com.oplus.sdp.upload;

import com.oplus.sdp.report.ReportClient.ReportCallback;

/**
 * 日志上传完成回调适配器
 *
 */
public final class ReportListenerAdapter implements ReportCallback {
    public final UploadManager.ReportListener listener;
    public final UploadManager manager;

    /**
     * 日志上传完成回调适配器构造方法
     *
     * @param manager  UploadManager
     * @param listener ReportListener
     * @see UploadManager
     */
    public ReportListenerAdapter(UploadManager manager, UploadManager.ReportListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
