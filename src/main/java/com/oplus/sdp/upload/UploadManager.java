package com.oplus.sdp.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.log.Logger;
import com.heytap.log.Settings;
import com.oplus.sdp.core.LogCore;
import com.oplus.sdp.discrete.DiscreteConfig;
import com.oplus.sdp.logupload.ConfigCallback;
import com.oplus.sdp.logupload.DynamicManager;
import com.oplus.sdp.writer.LogWriter;

/**
 * Runs the CDN config requests and log upload requests on its own handler thread. No log server
 * is set up for this app (configUrl and backupConfigUrl stay empty and there is no uploader), so
 * each request ends in its failure callback after the logs are flushed.
 */
public final class UploadManager {
    /**
     * Listener handed with a report request; ReportListenerAdapter holds it for the report client.
     */
    public interface ReportListener {
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

    public static final class CdnRequest {
        public final String business;
        public UploadCallback callback;

        public CdnRequest(String business) {
            this.business = business;
        }
    }

    public static final class UploadRequest {
        public final String business;
        public final long beginTime;
        public final long endTime;
        public final boolean isForce;
        public final String traceId;
        public final String userIds;

        public UploadRequest(String business, long beginTime, long endTime, boolean isForce, String traceId,
                             String userIds) {
            this.business = business;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.isForce = isForce;
            this.traceId = traceId;
            this.userIds = userIds;
        }
    }

    public final Settings settings;
    public final DynamicManager dynamicManager;
    public final LogCore logCore;
    public final Logger logger;
    public LogWriter logWriter;
    public volatile boolean active;
    public final DiscreteConfig discreteConfig;
    public final HandlerThread handlerThread;
    public final Handler handler;
    public String configUrl = "";
    public String backupConfigUrl = "";
    public ConfigCallback configCallback;

    public UploadManager(Settings settings, DynamicManager dynamicManager, LogCore logCore, Logger logger) {
        this.settings = settings;
        this.dynamicManager = dynamicManager;
        this.logCore = logCore;
        this.logger = logger;
        this.discreteConfig = new DiscreteConfig(logger);
        this.handlerThread = new HandlerThread("hlog-upload");
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), this::handleMessage);
        this.active = true;
    }

    public final void enqueue(UploadRequest request, long delay) {
        Message message = Message.obtain();
        message.obj = request;
        handler.sendMessageDelayed(message, delay);
    }

    private boolean handleMessage(Message message) {
        Object obj = message.obj;
        if (obj instanceof CdnRequest) {
            CdnRequest request = (CdnRequest) obj;
            logger.logInfo("UpMgr", "cdn request for " + request.business + ": "
                    + (TextUtils.isEmpty(configUrl) && TextUtils.isEmpty(backupConfigUrl) ? "no config url" : "no config client"));
            if (request.callback != null) {
                request.callback.onFailure();
            }
            return true;
        }
        if (obj instanceof UploadRequest) {
            UploadRequest request = (UploadRequest) obj;
            if (logWriter != null) {
                logWriter.flushSync();
            }
            logger.logInfo("UpMgr", "upload traceId " + request.traceId + ": no upload server");
            ConfigCallback callback = configCallback;
            if (callback != null) {
                callback.onFailure(request.traceId, -110, "no upload server");
            }
            return true;
        }
        return false;
    }
}
