/*
 * Runs after a log bundle has been zipped. It checks the manager's configuration and IDs, builds
 * an upload URL, sends the zip through the manager's HTTP delegate, and then records either a
 * success statistic or a failure through notifyUploadFailed. All of this happens while holding the
 * manager's lock, and it writes manager state such as primaryId and secondaryId. Once the request
 * has been sent or has thrown, the upload directory is deleted, and the resolved settings path is
 * deleted too when it contains "kws". A zip failure skips the upload and forwards the zipper's
 * code and message.
 */
package com.oplus.sdp.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.log.Logger;
import com.heytap.log.UrlProvider;
import com.heytap.log.nx.obus.TaskStatisicsBean;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.model.UploadResponseBody;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.util.AppUtil;
import com.oplus.sdp.util.FileUtils;
import com.oplus.utrace.hlog.HLogUtils;

import java.io.File;

/**
 * Zip数据上传回调方法
 *
 */
public final class UploadCallback implements FileUtils.UploadZipCallback {
    /**
     * May be null; onZipped then takes the else branch and uploads nothing.
     */
    public final UploadManager.UploadRequest request;

    public final UploadManager manager;

    /**
     * UploadCallback构造方法
     *
     * @param manager 上传管理实例Manager
     * @param request 上传请求request
     * @see UploadManager
     */
    public UploadCallback(UploadManager manager, UploadManager.UploadRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    /**
     * 压缩完成回调，执行具体的上传逻辑
     *
     * <p>该方法内部会调用FileUtils.delete()方法删除具体上传的日志文件</p>
     *
     * @param sequence uploadTask sequence
     * @param zipFile Zipper文件
     */
    public final void onZipped(int sequence, File zipFile) {
        Logger l = manager.logger;

        // The zip length is read only when logging is enabled.
        if (l.isEnabled()) {
            l.printDebug("UpMgr", ValueUtils.newStringBuilder("FileZipper file length : ").append(zipFile.length()).toString());
        }
        // Locking the manager makes concurrent onZipped calls on the same manager run one at a
        // time, so the primaryId and secondaryId written below are not interleaved.
        synchronized (manager) {
            if (manager.httpDelegate != null && request != null) {
                try {
                    String packageName;
                    // A null or empty packageName in settings falls back to the app context's
                    // package name, or "" when AppUtil has no context.
                    if (TextUtils.isEmpty(manager.settings.packageName)) {
                        Context context = AppUtil.appContext;
                        packageName = context != null ? context.getPackageName() : "";
                    } else {
                        packageName = manager.settings.packageName;
                    }
                    // The early returns here and at the ID check leave the try block before the
                    // deletion after the catch, so on those paths the zip and upload directory
                    // stay on disk.
                    if (!UploadManager.isValidConfig(manager.settings)) {
                        UploadManager.UploaderListener listener = manager.uploaderListener;
                        if (listener != null) {
                            listener.onUploaderFailed("\u6821\u9a8c\u4e1a\u52a1\u63d0\u4f9b\u975e\u6cd5ID\u4fe1\u606f\uff0c\u65e0\u6cd5\u53d1\u8d77\u4e0a\u4f20\u65e5\u5fd7");
                        }
                        return;
                    }
                    // Without an idProvider the device ID is never read and resolvePrimaryId
                    // receives "".
                    manager.primaryId = manager.resolvePrimaryId(manager.settings.idProvider == null ? "" : HLogUtils.getDeviceId());
                    manager.secondaryId = manager.resolveSecondaryId(manager.normalizeId(manager.settings.businessId));
                    // The upload goes ahead if at least one ID is non-empty; for example,
                    // primaryId "" with a non-empty secondaryId still uploads.
                    if (TextUtils.isEmpty(manager.secondaryId) && TextUtils.isEmpty(manager.primaryId)) {
                        manager.logger.logError("UpMgr",
                                "\u4e1a\u52a1\u63d0\u4f9b\u975e\u6cd5ID\u4fe1\u606f\uff0c\u65e0\u6cd5\u53d1\u8d77\u4e0a\u4f20\u65e5\u5fd7");
                        UploadManager.UploaderListener listener = manager.uploaderListener;
                        if (listener != null) {
                            listener.onUploaderFailed("\u4e1a\u52a1\u63d0\u4f9b\u975e\u6cd5ID\u4fe1\u606f\uff0c\u65e0\u6cd5\u53d1\u8d77\u4e0a\u4f20\u65e5\u5fd7");
                        }
                        return;
                    }
                    String url = UrlProvider.buildUploadUrl(request.business, request.traceId, zipFile.getName(), sequence, "",
                            request.code, packageName, manager.settings, manager.primaryId, manager.secondaryId);
                    if (manager.logger.isEnabled()) {
                        manager.logger.printDebug("UpMgr", "+doUpload Code: " + url);
                    }
                    UploadRequestBody requestBody = new UploadRequestBody();
                    requestBody.url = url;
                    requestBody.file = zipFile;
                    // Any exception from sendRequest lands in the catch below and is reported with
                    // code -111.
                    UploadResponse response = manager.httpDelegate.sendRequest(requestBody);
                    if (AppUtil.isDebuggable()) {
                        Log.i("UpMgr", "" + AppRecommendUtils.encodeString("uhttp:" + request.business + "-" + request.traceId));
                    }
                    if (manager.logger.isEnabled() && response != null) {
                        manager.logger.printDebug("UpMgr", "+nxResponse Code: " + response.code);
                    }
                    // Only response code 200 counts as success. A null response, or any other code
                    // such as 500, is reported with -110 and a message naming the code and body.
                    if (response != null && response.code == 200) {
                        manager.parser.parse(response.body, UploadResponseBody.class);
                        Logger logger = manager.logger;
                        logger.printDebug("UpMgr", "+nxResponse Status: 0");
                        // traceId must parse as a long; a value like "abc" throws
                        // NumberFormatException, which the catch reports as -111 after the status
                        // line has already been logged.
                        TaskStatisicsBean bean = new TaskStatisicsBean(Long.parseLong(request.traceId), request.business,
                                request.extra, 0, null, zipFile.length(), sequence);
                        Logger statLogger = manager.logger;
                        statLogger.uploadTask(statLogger.context, "sdk_report_task", bean);
                        // Records this traceId as uploaded in the logger's config manager, using
                        // the same parse as the statistic above.
                        manager.logger.configManager.markUploaded(Long.parseLong(request.traceId));
                    } else {
                        String message;
                        if (response == null) {
                            message = "upload error:response is null";
                        } else {
                            message = "upload error:response code is " + response.code + ", msg is " + response.body;
                        }
                        manager.notifyUploadFailed(request, -110, message);
                        manager.logger.logError("upload_log_info", "traceId : " + request.traceId + " Upload failed:" + message);
                    }
                } catch (Exception e) {
                    manager.notifyUploadFailed(request, -111, e.toString());
                    manager.logger.logError("upload_log_info", "upload network exception:" + e.toString());
                }
                // Runs after both the success path and the failure path of the request, deleting
                // the whole upload directory.
                FileUtils.delete(manager.uploadDir);
                String path = manager.pathResolver.resolvePath(manager.settings);
                // Only a resolved path containing "kws" is deleted; any other path is left in
                // place.
                if (!TextUtils.isEmpty(path) && path.contains("kws")) {
                    FileUtils.delete(path);
                }
            } else {
                manager.logger.logError("upload_log_info", "upload fail : HttpDelegate is null");
                UploadManager.UploaderListener listener = manager.uploaderListener;
                if (listener != null) {
                    listener.onUploaderFailed("upload fail : HttpDelegate is null");
                }
            }
        }
    }

    @Override
    /**
     * 压缩错误回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    public final void onZipFailed(int code, String message) {
        // Forwards the zipper's code and message unchanged, together with the stored request.
        this.manager.notifyUploadFailed(this.request, code, message);
    }
}
