package com.oplus.sdp.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.log.Logger;
import com.heytap.log.Settings;
import com.google.gson.Gson;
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

    /** Told when an upload cannot be started or fails. */
    public interface UploaderListener {
        void onUploaderFailed(String message);
    }

    /** Gives the log directory for the settings. */
    public interface PathResolver {
        String resolvePath(Settings settings);
    }

    /** Reads a JSON answer into the given type. */
    public static final class ResponseParser {
        public <T> T parse(String json, Class<T> type) {
            return new Gson().fromJson(json, type);
        }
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
        /** Upload code and extra channel text sent with the file; empty unless set. */
        public String code = "";
        public String extra = "";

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
    /** No HTTP client is set up for log uploads, so this stays null unless one is set. */
    public UploadHttpClient httpDelegate;
    public UploaderListener uploaderListener;
    public String primaryId = "";
    public String secondaryId = "";
    public final ResponseParser parser = new ResponseParser();
    /** Directory the upload zips are made in; removed after each upload. */
    public String uploadDir;
    public PathResolver pathResolver = s -> s.localCacheDir;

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

    /** Settings can upload only with a context and a business name. */
    public static boolean isValidConfig(Settings settings) {
        return settings != null && settings.context != null && !TextUtils.isEmpty(settings.business);
    }

    public final String normalizeId(String id) {
        return id == null ? "" : id.trim();
    }

    public final String resolvePrimaryId(String id) {
        return normalizeId(id);
    }

    public final String resolveSecondaryId(String id) {
        return normalizeId(id);
    }

    /** Reports a failed upload to the config callback and the listener. */
    public final void notifyUploadFailed(UploadRequest request, int code, String message) {
        logger.logError("UpMgr", "upload failed, code " + code + ": " + message);
        ConfigCallback callback = configCallback;
        if (callback != null && request != null) {
            callback.onFailure(request.traceId, code, message);
        }
        UploaderListener listener = uploaderListener;
        if (listener != null) {
            listener.onUploaderFailed(message);
        }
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
