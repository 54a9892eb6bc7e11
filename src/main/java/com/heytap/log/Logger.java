/*
 * Sets up and tears down a logging SDK for one app process. init reads a Settings object, clamps
 * its size and time limits into a WriterConfig, then builds the writer, dynamic config manager,
 * sink, core, lifecycle helper, upload manager, config controller and crash handler in that order,
 * since later parts are handed earlier ones or this logger. It then deletes leftover zip archives
 * and schedules a CDN config request, possibly after a random delay. Output goes through the
 * LogPrinter; quit stops worker threads and restores the previous crash handler, and release drops
 * references.
 */
package com.heytap.log;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.log.nx.obus.TaskStatisicsBean;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.control.ConfigController;
import com.oplus.sdp.core.LogCore;
import com.oplus.sdp.core.LogDaemon;
import com.oplus.sdp.core.LogSink;
import com.oplus.sdp.discrete.DiscreteConfig;
import com.oplus.sdp.event3.LifecycleHelper;
import com.oplus.sdp.logan.LoganCore;
import com.oplus.sdp.logan.LoganWorker;
import com.oplus.sdp.logan.LoganWriter;
import com.oplus.sdp.logan.WriterConfig;
import com.oplus.sdp.logupload.ConfigCallback;
import com.oplus.sdp.logupload.DynamicManager;
import com.oplus.sdp.logupload.TraceConfigManager;
import com.oplus.sdp.monitor.CrashHandler;
import com.oplus.sdp.monitor.LogEventListener;
import com.oplus.sdp.monitor.LogTask;
import com.oplus.sdp.monitor.SafeRunnable;
import com.oplus.sdp.statistics2.ContextHolder;
import com.oplus.sdp.statistics2.StatisticsManager;
import com.oplus.sdp.trace.TraceConfig;
import com.oplus.sdp.upload.UploadManager;
import com.oplus.sdp.util.AppUtil;
import com.oplus.sdp.util.LogPrinter;
import com.oplus.sdp.util.PreferenceStore;
import com.oplus.sdp.util.TaskRunner;
import com.oplus.sdp.writer.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public because collaborators built in init get this logger and read its state back
 * through it, for example manager.logger.settings in the cleanup code below.
 */
public class Logger {
    /**
     * These ints are decoded by AppRecommendUtils.decodeInts into both the writer key bytes and
     * the verification bytes, so both values come from this one table.
     */
    public static final int[] encryptionKeys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0,};
    /**
     * Holds a bare core until init replaces it with one wired to the writer, config manager and
     * sink; release sets it to null, after which getLogCore hands out fresh bare cores.
     */
    public LogCore logCore = new LogCore();
    /**
     * Copied from settings.debugMode; it gates printDebug output and feeds isEnabled.
     */
    public boolean consoleEnabled = false;
    public Context context;
    public UploadManager uploadManager;
    public LogWriter logWriter;
    public DynamicManager dynamicManager;
    public CrashHandler crashHandler;

    public LogSink logSink;
    public LifecycleHelper lifecycleHelper;
    public WriterConfig writerConfig;

    public Settings settings;
    public LogPrinter logPrinter;

    public ConfigController configController;
    public TraceConfigManager configManager;

    public StatisticsManager kitUploader;
    public AtomicInteger taskCount = new AtomicInteger(0);

    public final void init(Settings settings) {
        Log.i("Logger", "hlog sdk version : 1.0.2.3");
        Context context = settings.context;
        // A missing context returns before any field is set, so every component stays null.
        if (context == null) {
            Log.e("Logger", "init fail,context is null");
            return;
        }
        String processName = AppUtil.getProcessName(context);
        // A process whose name contains ":hlog" returns here without touching any field, so no
        // writer, uploader or crash handler is set up in it.
        if (!TextUtils.isEmpty(processName) && processName.contains(":hlog")) {
            if (settings.debugMode) {
                Log.e("Logger", "当前进程名 : " + processName + " " +
                        "该进程是:hlog 子进程,hlog sdk不进行初始化");
            }
            return;
        }
        consoleEnabled = settings.debugMode;
        // The context is passed to AppUtil.init and also stored directly in AppUtil.context.
        AppUtil.init(this.context = settings.context);
        AppUtil.context = this.context;

        this.settings = settings;
        String cacheDir = settings.cacheDir;
        String localCacheDir = settings.localCacheDir;
        // Days become milliseconds, e.g. 7 days × 86400000 = 604800000 ms.
        long remainDay = settings.retentionDays * 86400000L;
        // For example, namePrefix "log_" and business "pay" give "log_pay_".
        String fileNamePrefix = settings.namePrefix + settings.business + "_";
        // Key and verification bytes are decoded from the same int table, once through b2 and once
        // through a fresh wrapper array.
        int[][] b2 = new int[1][];
        int[] iArr = b2[0] = encryptionKeys;
        byte[] bytesKey = AppRecommendUtils.decodeInts(b2).getBytes();
        byte[] bytesVerify = AppRecommendUtils.decodeInts(new int[][]{iArr}).getBytes();
        // Megabytes become bytes, e.g. 50 × 1048576 = 52428800.
        long maxLocalSize = settings.maxLocalSize * 1048576L;
        long minTime = settings.minTimeSpan;
        long singleFileSize = settings.singleFileLimit;
        // The single-file limit has a floor of 83886080 bytes (80 MB); a setting of 10485760 is
        // raised to 83886080.
        if (singleFileSize < 83886080L) {
            singleFileSize = 83886080L;
        }
        long maxDayRemoteSize = settings.maxDayRemoteSize;
        // The daily remote size has a floor of 52428800 bytes (50 MB).
        if (maxDayRemoteSize < 52428800L) {
            maxDayRemoteSize = 52428800L;
        }
        int logMaxText = settings.logMaxText;
        // Anything at or below 10000 becomes 10000, and the later check only copies values above
        // 10000, so such settings leave WriterConfig's own default in place.
        if (logMaxText <= 10000) {
            logMaxText = 10000;
        }
        final WriterConfig writerConfig = new WriterConfig();
        writerConfig.rootPath = cacheDir;
        writerConfig.cacheDir = localCacheDir;
        writerConfig.maxLocalFileLimit = maxLocalSize;
        writerConfig.maxDayRemoteSize = maxDayRemoteSize < 52428800L ? 52428800L : maxDayRemoteSize;
        writerConfig.remainDay = remainDay;
        writerConfig.key = bytesKey;
        writerConfig.verification = bytesVerify;
        writerConfig.fileNamePrefix = fileNamePrefix;
        // A span below 500 ms also leaves WriterConfig's default untouched.
        if (minTime >= 500L) {
            writerConfig.minTimeSpan = minTime;
        }
        writerConfig.maxRemoteLogFileLimit = singleFileSize < 83886080L ? 83886080L : singleFileSize;
        if (logMaxText > 10000) {
            writerConfig.logMaxText = logMaxText;
        }

        // Stored before LogPrinter and LogWriter are built, since both receive this logger.
        this.writerConfig = writerConfig;
        consoleEnabled = settings.debugMode;
        logPrinter = new LogPrinter(this);

        logWriter = new LogWriter(this);
        dynamicManager = new DynamicManager(this);
        // A null loadConfig result means no stored config. Without a trace config in the settings,
        // initConfig uses the console and log levels; otherwise a TraceConfig filled only from
        // those two levels becomes currentConfig with configType 10, and loadConfig runs again.
        if (dynamicManager.loadConfig() == null) {
            if (settings.traceConfig == null) {
                dynamicManager.initConfig(settings.consoleLevel, settings.logLevel);
            } else {
                TraceConfig defaultConfig = new TraceConfig();
                defaultConfig.level = settings.logLevel;
                defaultConfig.console = settings.consoleLevel;
                dynamicManager.currentConfig = defaultConfig;
                dynamicManager.configType = 10;
                dynamicManager.loadConfig();
            }
        }
        logSink = new LogSink(logWriter);
        lifecycleHelper = new LifecycleHelper();
        // The core is built after the writer, config manager and sink because it takes all three.
        LogCore core = logCore = new LogCore(logWriter, dynamicManager, logSink, this);
        LifecycleHelper helper = lifecycleHelper;
        LogSink sink = logSink;
        helper.logger = this;
        Context application = AppUtil.application;
        // Without an Application, no lifecycle callbacks are registered and the listeners list is
        // never created.
        if (application != null) {
            ((Application) application).registerActivityLifecycleCallbacks(helper.lifecycleCallbacks);
            (helper.listeners = new ArrayList<>()).add(new LogEventListener(sink, core));
        }

        //注册当前nx
        String currentNx = this.context.getPackageName().replace(".", "");
        // The package name with dots removed, e.g. "com.example.app" to "comexampleapp", is
        // written under a fixed key only when the stored value is empty or differs ignoring case.
        String localNx = PreferenceStore.getInstance().getString("opush-nx-dto-");
        if (TextUtils.isEmpty(localNx)) {
            //当前存储是空的 - 直接add
            PreferenceStore.getInstance().putString("opush-nx-dto-", currentNx);
        } else {
            if (!localNx.equalsIgnoreCase(currentNx)) {
                //当前本地值!= local
                PreferenceStore.getInstance().putString("opush-nx-dto-", currentNx);
            }
        }

        // The upload manager gets the writer explicitly after construction.
        uploadManager = new UploadManager(settings, dynamicManager, logCore, this);
        if (logWriter != null) {
            uploadManager.logWriter = logWriter;
        }
        configController = new ConfigController(this);

        // The config manager is keyed by the same dotless package name.
        configManager = new TraceConfigManager(this, currentNx);

        // Installed at most once per logger; the previous default handler is kept so quit can
        // restore it.
        if (crashHandler == null) {
            CrashHandler handler = new CrashHandler(logSink, this);
            crashHandler = handler;
            handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        final LogTask logTask = new LogTask(logSink, logCore);
        // The log task runs off the calling thread, wrapped in SafeRunnable.
        TaskRunner.runInBackground(new SafeRunnable(logTask, this.context));

        // remove zip archives left over from earlier runs
        DynamicManager manager = this.dynamicManager;
        // Cleanup reaches the settings through the config manager's back reference, which is this
        // logger.
        Settings managerSettings = manager.logger.settings;
        String managerCacheDir = managerSettings.localCacheDir;
        // listFiles returns null for a missing or unreadable folder, and the loop is then skipped.
        File[] files = new File(managerCacheDir).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files whose name contains ".zip" at the top level are deleted;
                // subfolders are not searched, and only this first pass logs what it removes.
                if (!file.isDirectory() && file.getName().contains(".zip")) {
                    manager.logger.printDebug("DynMgr", "clearKitHistoryZipFiles com : " + file.getName());
                    manager.logger.printDebug("DynMgr", "clearKitHistoryZipFiles com : " + file.getPath());
                    file.delete();
                }
            }
        }
        // The same deletion is repeated in the "kws" and ".zip" subfolders of the local cache.
        String kwsDir = managerSettings.localCacheDir + File.separator + "kws";
        File[] kwsFiles = new File(kwsDir).listFiles();
        if (kwsFiles != null) {
            for (File file : kwsFiles) {
                if (!file.isDirectory() && file.getName().contains(".zip")) {
                    file.delete();
                }
            }
        }
        String zipDir = managerSettings.localCacheDir + File.separator + ".zip";
        File[] zipFiles = new File(zipDir).listFiles();
        if (zipFiles != null) {
            for (File file : zipFiles) {
                if (!file.isDirectory() && file.getName().contains(".zip")) {
                    file.delete();
                }
            }
        }

        // Runs after uploadManager and configManager exist, because the request needs the first
        // and its callback uses the second.
        needRequestSdpDataLogUpload();

        if (settings.enableStatUpload) {
            ContextHolder.Builder builder = new ContextHolder.Builder();
            builder.context = this.context;
            ContextHolder holder = new ContextHolder(builder);
            // A null context here throws IllegalStateException out of init after all other parts
            // are already wired, leaving kitUploader null.
            if (holder.context == null) {
                throw new IllegalStateException("hlog: AppContext is not initialization");
            }
            kitUploader = new StatisticsManager(this, holder);
        }
        logInfo("Logger", "sdk version : 1.0.2.3");
        // The business name is passed through encodeString before it is logged.
        logInfo("Logger", "sdk business : " + AppRecommendUtils.encodeString(this.settings.business));
    }

    /**
     * Queues one CDN config request for the business on the upload manager's handler. Nothing is
     * sent when the manager is null or inactive, or when the controller is in kit mode. Both
     * upload outcomes make the config manager recheck all push tasks.
     */
    private void needRequestSdpDataLogUpload() {
        String business = this.settings.business;
        UploadManager uploadManager = this.uploadManager;
        if (uploadManager != null) {
            UploadManager.UploadCallback callback = new UploadManager.UploadCallback() {
                @Override
                public void onSuccess() {
                    TraceConfigManager manager = configManager;
                    if (manager != null) {
                        manager.checkAllPushTask();
                    }
                }

                @Override
                public void onFailure() {
                    TraceConfigManager manager = configManager;
                    if (manager != null) {
                        manager.checkAllPushTask();
                    }
                }
            };
            if (uploadManager.active) {
                Logger owner = uploadManager.logger;
                ConfigController controller = owner.configController;
                if (controller != null && controller.kitMode) {
                    owner.logInfo("UpMgr", "kit \u6a21\u5f0f\u4e0d\u53d1\u8d77cdn\u8bf7\u6c42");
                } else {
                    Message message = Message.obtain();
                    UploadManager.CdnRequest request = new UploadManager.CdnRequest(business);
                    request.callback = callback;
                    message.obj = request;
                    DiscreteConfig discrete = uploadManager.discreteConfig;
                    Handler handler = uploadManager.handler;
                    boolean delayed;
                    // The random-delay path needs discrete mode enabled and a handler; otherwise
                    // the request takes the default path below.
                    if (discrete.enabled && handler != null) {
                        // spread the cdn requests of many devices over a random delay
                        long now = System.currentTimeMillis();
                        if (discrete.random == null) {
                            discrete.random = new Random();
                        }
                        PreferenceStore store = PreferenceStore.getInstance();
                        String key = discrete.prefKey;
                        SharedPreferences preferences = store.preferences;
                        long delay = 0L;
                        // The target time is persisted so that a restart before it elapses reuses
                        // the same slot instead of drawing a new delay.
                        long discreteTime = preferences.getLong(key, 0L);
                        if (discreteTime > 0L) {
                            // A stored time already in the past is cleared and the request goes
                            // out with zero delay.
                            if (discreteTime < now) {
                                PreferenceStore.getInstance().putLong(0L, discrete.prefKey);
                                discrete.logger.printDebug("Discrete",
                                        "makeRandomDiscreteLen \u79bb\u6563\u65f6\u95f4\u5df2\u8fc7\uff0c\u7acb\u5373\u6267\u884c\u8bf7\u6c42\uff01");
                            } else {
                                // A future time gives the remaining wait, e.g. stored 1000050000
                                // and now 1000000000 give 50000 ms; now plus delay equals the
                                // stored value, so the same time is written back.
                                delay = discreteTime - now;
                                discrete.logger.printDebug("Discrete",
                                        "makeRandomDiscreteLen \u79bb\u4e0a\u6b21\u7ea6\u5b9a\u7684\u79bb\u6563\u65f6\u95f4\u8fd8\u5dee \uff1a"
                                                + delay);
                                PreferenceStore.getInstance().putLong(now + delay, discrete.prefKey);
                            }
                        } else {
                            // With nothing stored, the delay is drawn uniformly from 2000 to
                            // maxDelay inclusive, e.g. maxDelay 10000 gives nextInt(8001) + 2000,
                            // so 2000 to 10000 ms; maxDelay must be at least 2000 or nextInt
                            // throws IllegalArgumentException.
                            int raiseLen = discrete.random.nextInt(discrete.maxDelay - 2000 + 1) + 2000;
                            delay = raiseLen;
                            long newDiscreteTime = now + delay;
                            PreferenceStore.getInstance().putLong(newDiscreteTime, discrete.prefKey);
                            discrete.logger.printDebug("Discrete", "makeRandomDiscreteLen raiseLen : " + raiseLen);
                            discrete.logger.printDebug("Discrete", "makeRandomDiscreteLen discreteTime : " + newDiscreteTime);
                        }
                        discrete.logger.printDebug("Discrete",
                                "needDiscrete \u903b\u8f91\u5c06\u5728" + delay
                                        + "\u6beb\u79d2\u540e\u5f00\u59cb\u8bf7\u6c42cdn");
                        handler.sendMessageDelayed(message, delay);
                        delayed = true;
                    } else {
                        delayed = false;
                    }
                    if (!delayed) {
                        uploadManager.logger.logInfo("UpMgr",
                                "\u4e0d\u9700\u8981\u79bb\u6563\uff0c\u8d70\u539f\u6709\u9ed8\u8ba4\u903b\u8f91");
                        // With both config URLs empty, sending waits 2000 ms; otherwise it is sent
                        // at once.
                        if (TextUtils.isEmpty(uploadManager.configUrl) && TextUtils.isEmpty(uploadManager.backupConfigUrl)) {
                            uploadManager.handler.sendMessageDelayed(message, 2000L);
                        } else {
                            uploadManager.handler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }

    public final boolean isEnabled() {
        // True when debug console output is on or the printer itself is enabled.
        return consoleEnabled || logPrinter.enabled;
    }

    /**
     * Applies a pushed JSON trace config. Missing fields take optString or optInt defaults, "" or
     * 0, and source is set to 2. A parse error is logged through the core and nothing is applied.
     * A config for a different business, compared ignoring case, is only logged.
     */
    public final void handleOPushConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        TraceConfigManager configManager = this.configManager;
        if (configManager != null) {
            TraceConfig dto = null;
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject object = new JSONObject(config);
                    TraceConfig parsed = new TraceConfig();
                    parsed.business = object.optString("business");
                    parsed.traceId = object.optLong("traceId");
                    parsed.imei = object.optString("imei");
                    parsed.openId = object.optString("openId");
                    parsed.beginTime = object.optLong("beginTime");
                    parsed.endTime = object.optLong("endTime");
                    parsed.force = object.optInt("force");
                    parsed.tracePkg = object.optString("tracePkg");
                    parsed.level = object.optInt("level");
                    parsed.console = object.optInt("console");
                    parsed.maxLogSize = object.optInt("maxLogSize");
                    parsed.configurationChecks = object.optInt("configurationChecks");
                    parsed.maxLogInCache = object.optInt("maxLogInCache");
                    parsed.nearxTraceSimpleRate = object.optInt("nearxTraceSimpleRate");
                    parsed.keyWords = object.optString("keyWords");
                    parsed.isUpload = object.optInt("isUpload", 0);
                    parsed.source = 2;
                    dto = parsed;
                } catch (JSONException e) {
                    configManager.logger.getLogCore().e("NearX-HLog_MultiConfigManager", e.toString());
                }
            }
            if (dto != null) {
                Logger owner = configManager.logger;
                if (owner.settings.business.equalsIgnoreCase(dto.business)) {
                    owner.printDebug("NearX-HLog_MultiConfigManager",
                            "checkOPushPushTask dto : " + dto.toString());
                    // The push info is appended, persisted when not empty, and the current config
                    // refreshed, in that order, so the refresh sees the appended entry.
                    configManager.appendPushInfo(dto);

                    if (!TextUtils.isEmpty(configManager.existPushInfo)) {
                        PreferenceStore.getInstance().putString(configManager.storeKey, configManager.existPushInfo);
                    }
                    configManager.refreshCurrentConfig();

                    long now = System.currentTimeMillis();
                    // A window that has already ended is uploaded at once for beginTime to
                    // endTime; force 0 maps to isForce true, and no user ids are sent.
                    if (now > dto.endTime) {
                        owner.uploadMulti(owner.settings.business, "" + dto.traceId,
                                dto.beginTime,
                                dto.endTime, dto.force == 0,
                                "", new ConfigCallback(configManager));
                    }
                } else {
                    owner.printDebug("NearX-HLog_MultiConfigManager",
                            "opush business is not equal to local business !");
                }
            }
        }
    }

    /**
     * Level 2; a call before init or without a printer is silently dropped.
     */
    public final void logInfo(String tag, String msg) {
        LogPrinter logPrinter = this.logPrinter;
        if (logPrinter != null) {
            logPrinter.print(2, tag, msg);
        }
    }

    /**
     * Level 4, passed straight to the printer, which must already exist.
     */
    public final void logWarn(String tag, String msg) {
        logPrinter.print(4, tag, msg);
    }

    /**
     * Level 5, passed straight to the printer, which must already exist.
     */
    public final void logError(String tag, String msg) {
        logPrinter.print(5, tag, msg);
    }

    /**
     * Writes to logcat only when the console is enabled and the message is not empty; the file
     * writer is not involved.
     */
    public final void printDebug(String debugTag, String debugMsg) {
        LogPrinter logPrinter = this.logPrinter;
        if (logPrinter != null) {
            Logger owner = (Logger) logPrinter.logger;
            if ((owner == null || owner.consoleEnabled) && !TextUtils.isEmpty(debugMsg)) {
                if (TextUtils.isEmpty(debugTag)) {
                    debugTag = "";
                }
                String delayedDebugMsg;
                if (!TextUtils.isEmpty(debugMsg) && debugMsg.contains("http")
                        && logPrinter.enabled && !((Logger) logPrinter.logger).consoleEnabled) {
                    delayedDebugMsg = AppRecommendUtils.encodeString(debugMsg);
                } else {
                    delayedDebugMsg = debugMsg;
                }
                // The tag loses any "NearX-HLog_" part, gains the "HLog-" prefix and is cut to 22
                // characters, e.g. "NearX-HLog_MultiConfigManager" gives "HLog-MultiConfigManager"
                // (23 characters), then "HLog-MultiConfigManage".
                String deBugTag = "HLog-";
                if (debugTag.contains("NearX-HLog_")) {
                    debugTag = debugTag.replace("NearX-HLog_", "");
                }
                deBugTag = deBugTag + debugTag;
                String debugTag4Console = deBugTag.length() > 22 ? deBugTag.substring(0, 22) : deBugTag;
                // The printer's label is placed in brackets before the message.
                Log.d(debugTag4Console, "[" + (String) logPrinter.label + "]" + delayedDebugMsg);
            }
        }
    }

    /**
     * Sync flushing blocks in flushSync; async flushing passes no callback. After release nulls
     * the writer, the call does nothing.
     */
    public final void flush(boolean sync) {
        if (logWriter != null) {
            logInfo("Logger", "flush : " + sync);
            if (sync) {
                logWriter.flushSync();
            } else {
                logWriter.flushAsync(null);
            }
        }
    }

    /**
     * Stops background work: the writer worker, the daemon worker and the upload thread, then
     * restores the crash handler and unregisters the controller. It needs a completed init,
     * because uploadManager and crashHandler are used without null checks. Call it before release,
     * since release nulls logCore and quit then does nothing.
     */
    public final void quit() {
        if (logCore != null) {
            Log.e("HLog", "HLog quit..................");
            LogCore core = logCore;
            NLogWriter nLogWriter = ((LogWriter) core.writer).nLogWriter;
            if (nLogWriter != null) {
                LoganWriter loganWriter = nLogWriter.loganWriter;
                if (loganWriter != null) {
                    LoganCore loganCore = loganWriter.core;
                    if (loganCore != null) {
                        try {
                            LoganWorker worker = loganCore.worker;
                            if (worker != null) {
                                // The running flag is cleared and the lock notified before
                                // interrupting, so a worker waiting on the lock wakes and sees it
                                // must stop; any exception here is ignored.
                                worker.running = false;
                                synchronized (worker.lock) {
                                    worker.lock.notify();
                                }
                                loganCore.worker.interrupt();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            LogDaemon daemon = core.daemon;
            if (daemon != null) {
                Thread daemonThread = daemon.worker;
                if (daemonThread != null && daemonThread.isAlive()) {
                    LogDaemon.Worker daemonWorker = daemon.worker;
                    daemonWorker.stopped = true;
                    daemonWorker.interrupt();
                }
            }
            UploadManager manager = uploadManager;
            HandlerThread handlerThread = manager.handlerThread;
            if (handlerThread != null) {
                // active becomes false only when quitSafely reports the looper was asked to quit,
                // so later CDN requests are skipped.
                manager.active = !handlerThread.quitSafely();
            }
            CrashHandler handler = crashHandler;
            // The handler saved in init goes back as the default, and the reference is cleared.
            Thread.setDefaultUncaughtExceptionHandler(handler.defaultHandler);
            handler.defaultHandler = null;
            ConfigController controller = this.configController;
            if (controller != null) {
                controller.unregister(context);
            }
        }
    }

    /**
     * Drops references and unregisters the lifecycle callbacks, but stops no thread and leaves the
     * crash handler installed, which is quit's job.
     */
    public final void release() {
        uploadManager = null;
        logCore = null;
        logSink = null;
        LifecycleHelper helper = this.lifecycleHelper;
        if (helper != null) {
            Context application = AppUtil.application;
            if (application != null) {
                ((Application) application).unregisterActivityLifecycleCallbacks(helper.lifecycleCallbacks);
            }
            lifecycleHelper = null;
        }
        context = null;
        logWriter = null;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Leveled view of this logger: verbose and debug go to printDebug, the others to logInfo,
     * logWarn and logError.
     */
    public final ISimpleLog getSimpleLog() {
        // Each call returns a new object bound to this logger.
        return new ISimpleLog() {
            @Override
            public void v(String tag, String msg) {
                printDebug(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                printDebug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                logInfo(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                logWarn(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                logError(tag, msg);
            }
        };
    }

    public final Settings getSettings() {
        return settings;
    }

    public final LogCore getLogCore() {
        LogCore core = logCore;
        // Never returns null: after release a new unwired core is returned on every call.
        return core == null ? new LogCore() : core;
    }

    public final UploadManager getUploadManager() {
        return uploadManager;
    }

    /**
     * @param context     context
     * @param eventId     event id
     * @param taskFeature task statistics
     */
    public final void uploadTask(Context context, String eventId, TaskStatisicsBean taskFeature) {
        // Statistics are reported only if enableStatUpload was set at init; otherwise they are
        // dropped.
        StatisticsManager kitUploader = this.kitUploader;
        if (kitUploader != null) {
            kitUploader.reportStatistic(context, eventId, taskFeature);
        }
    }

    /**
     * @param business  business
     * @param traceId   traceId
     * @param beginTime beginTime
     * @param endTime   endTime
     * @param isForce   isForce
     * @param userIds   userIds
     * @param callback  upload result callback
     */
    public final void uploadMulti(String business, String traceId, long beginTime, long endTime, boolean isForce,
                                  String userIds, ConfigCallback callback) {
        UploadManager manager = uploadManager;
        if (manager != null) {
            // A null callback keeps whatever callback the manager already holds.
            if (callback != null) {
                manager.configCallback = callback;
            }
            logInfo("Logger", "uploadMulti , traceId:" + traceId);
            UploadManager.UploadRequest ureq = new UploadManager.UploadRequest(business, beginTime,
                    endTime, isForce, traceId, userIds);
            // The request is queued with zero delay; after release it is silently dropped.
            uploadManager.enqueue(ureq, 0L);
        }
    }
}
