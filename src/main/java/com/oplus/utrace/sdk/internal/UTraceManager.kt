/*
 * Buffers trace spans into one SQLite file per time window and periodically hands finished files
 * to a core service bound over IPC. addTrace builds a record and posts it to ioThread. There,
 * addTraceInThread opens or reuses the current window's database and inserts the record, and the
 * first written record starts a self-rescheduling window loop. Each loop turn closes the database,
 * then processSendTask posts sendDBs and deleteExpiredDBs to ipcThread at most once per send
 * window; these bind the service, pass read-only descriptors and delete acknowledged or expired
 * files. uninit stops both threads, once.
 */
package com.oplus.utrace.sdk.internal

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import android.util.LruCache
import com.oplus.utrace.db.DBWrapper
import com.oplus.utrace.db.UTraceSQLiteHelper
import com.oplus.utrace.lib.IUTraceInterface
import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.PackageNames
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.sdk.UTraceApp
import com.oplus.utrace.sdk.UTraceContextV2
import com.oplus.utrace.utils.DEX_FILE_NAME
import com.oplus.utrace.utils.Interval
import com.oplus.utrace.utils.Logs
import com.oplus.utrace.utils.SafeHandlerThread
import com.oplus.utrace.utils.TraceUtil
import com.oplus.utrace.utils.getBaseName
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal object UTraceManager {

    /**
     * Read on each use, so a null UTraceApp.context makes the thread tasks return early instead of
     * failing.
     */
    private val context: Context? get() = UTraceApp.context

    /**
     * Lazy and nullable: if newHandlerThread yields null, every handler?.post here silently drops
     * the work, including records passed to addTrace.
     */
    internal val ioThread: SafeHandlerThread? by lazy { TraceUtil.newHandlerThread("UTrace.Sdk.IO") }
    /**
     * Runs the blocking service bind and the file sending, so a wait of up to ten seconds for the
     * core service never holds up record writes on ioThread.
     */
    internal val ipcThread: SafeHandlerThread? by lazy { TraceUtil.newHandlerThread("UTrace.Sdk.IPC") }

    /**
     * closeDB sets this to null at each window end but keeps dbWrapper; ensureOpenDB reads that
     * state as "open a new window file" and hands the new database to the existing wrapper through
     * setDb.
     */
    private var dbOpenHelper: UTraceSQLiteHelper? = null
    private var dbWrapper: DBWrapper? = null

    /**
     * Volatile because getDBDir is reached from both ioThread and ipcThread; the first non-null
     * context fixes the directory for the process.
     */
    @Volatile
    private var dbDirFile: File? = null
    //生成文件名
    @SuppressLint("SimpleDateFormat")
    private val dbNameFormatter = SimpleDateFormat("yyyy_MM_dd_HH_mm")
    /**
     * dbNameFormatter is used only in ensureOpenDB on ioThread, and this parser only in
     * deleteExpiredDBs on ipcThread; SimpleDateFormat keeps mutable state, so one instance shared
     * by both threads could yield wrong dates.
     */
    @SuppressLint("SimpleDateFormat")
    private val dbNameParser = SimpleDateFormat("yyyy_MM_dd_HH_mm")

    /**
     * Computed once by ensureDBNamePrefix; sendDBs uses it to pick this process's own files from
     * the shared directory.
     */
    @Volatile
    private var dbNamePrefix: String = ""

    /**
     * Base name of the most recently opened window file; sendDBs offers only files whose base name
     * sorts at or before it.
     */
    @Volatile
    private var dbFileBaseName: String = ""

    /**
     * Wall-clock ms of the last send started by processSendTask, compared by integer division with
     * dbSendWindow to allow one send per window.
     */
    private var dbSendTime = 0L

    /**
     * Cleared on the first written record so addTraceInThread starts only one window loop; read
     * and written on ioThread only.
     */
    private var startWindowTask = true

    /**
     * Names given on a START record, keyed by node, so later records of that node that pass no
     * name can reuse them.
     */
    private val mSpanNamesL1: LruCache<NodeID, String> by lazy {
        LruCache(SdkConfig.traceCacheMetrics.spanNameCacheSize)
    }
    /**
     * Receives names moved out of L1 when a non-START record arrives, so up to 32 recently ended
     * nodes still resolve their name.
     */
    private val mSpanNamesL2 = LruCache<NodeID, String>(32)
    private val mSpanNamesLock = Object()

    /**
     * When checkIfOverflow returns true, the record is dropped before any database is opened.
     */
    private val overflow = Overflow()
    /**
     * Set by uninit; addTrace, bindServiceSync and the send task check it so no new work starts
     * after shutdown.
     */
    private val isShutdown = AtomicBoolean(false)

    @SuppressLint("StaticFieldLeak")
    private var mConnection: MyServiceConnection? = null
    /**
     * Cached proxy reused by bindServiceSync; it is also cleared from onUnbound, which can run on
     * whatever thread calls unbindService, hence volatile.
     */
    @Volatile
    private var mAgentProxy: IUTraceInterface? = null

    /**
     * Outside debuggable builds, addTraceInThread logs a record at INFO only when this check
     * passes.
     */
    private val logInterval1 = Interval()

    /**
     * The record, span name included, is built on the caller's thread and written later on
     * ioThread. The defaults describe a span with no error, status code 0, empty info and no tags.
     * After uninit the call only logs.
     */
    fun addTrace(
        myCtx: UTraceContextV2,
        startTime: Long,
        endTime: Long,
        status: UTraceRecordV2.Status,
        recordType: UTraceRecordV2.RecordType,
        statusCode: Int = 0,
        info: String? = "",
        hasError: Int = UTraceRecordV2.StatusError.NO_ERROR.value,
        spanName: String? = null,
        tags: Map<String, String>? = emptyMap(),
    ) {
        Logs.d(
            "UTrace.Sdk.Manager", "addTrace()"
                    + " myCtx=" + myCtx
                    + " status=" + status
                    + " hasError=" + hasError
                    + " recordType=" + recordType
                    + " info=" + info
                    + " statusCode=" + statusCode
                    + " startTime=" + startTime
                    + " endTime=" + endTime
                    + " spanName=" + spanName
        )
        if (isShutdown.get()) return
        runCatching {
            // genSpanName runs here under mSpanNamesLock, so the name caches change in the order
            // callers invoke addTrace, not in ioThread order.
            val record = UTraceRecordV2(
                myCtx.traceID,
                myCtx.current,
                myCtx.parent,
                genSpanName(myCtx, status, spanName),
                startTime,
                endTime,
                status.value,
                info,
                hasError,
                statusCode,
                recordType.value,
                myCtx.spanType,
                tags,
            )
            // Failures inside the posted task are caught separately because they happen after this
            // call has returned.
            ioThread?.handler?.post {
                runCatching { addTraceInThread(record) }.onFailure { e ->
                    Logs.e("UTrace.Sdk.Manager", "addTrace error: ${e.message}", e)
                }
            }
        }.onFailure { e ->
            Logs.e("UTrace.Sdk.Manager", "addTrace error: ${e.message}", e)
        }
    }

    private fun addTraceInThread(record: UTraceRecordV2) {
        val myContext = context ?: run {
            Logs.d("UTrace.Sdk.Manager", "addTraceInThread() context=null")
            return
        }
        if (Logs.debuggable || logInterval1.check()) {
            Logs.println(
                if (Logs.debuggable) Log.DEBUG else Log.INFO,
                "UTrace.Sdk.Manager", "addTraceInThread() record=$record"
            )
        }
        // dbNamePrefix must be set before ensureOpenDB builds a file name from it.
        ensureDBNamePrefix(myContext)
        // A record reported as overflow neither starts the window loop nor opens a database.
        if (overflow.checkIfOverflow(record)) return
        if (startWindowTask) {
            postWindowTask()
            startWindowTask = false;
        }
        ensureOpenDB(myContext)
        dbWrapper?.insertSpan(record)
    }

    /**
     * Only the first call does any work. Close and unbind are posted to their own threads, and
     * quitSafely still runs messages already due, so those posts run before the loopers stop,
     * while delayed window turns are discarded.
     */
    internal fun uninit() {
        val shutdown = isShutdown.getAndSet(true)
        Logs.i("UTrace.Sdk.Manager", "uninit() shutdown=$shutdown")
        if (shutdown) return
        ioThread?.handler?.post {
            runCatching { dbOpenHelper?.close() }
                .onFailure { e ->
                    Logs.i("UTrace.Sdk.Manager", "uninit() close db fails. exception=$e")
                }
            dbOpenHelper = null; dbWrapper = null;
        }
        ipcThread?.handler?.post {
            mAgentProxy = null
            mConnection?.unbindService()
            mConnection = null
        }

        // The main looper cannot be quit, so a thread whose looper is the main one is left
        // running.
        listOf(ioThread, ipcThread).map { it?.looper }.forEach {
            if (it != null && it.thread != Looper.getMainLooper().thread) {
                it.quitSafely()
            }
        }
    }

    /**
     * Allows one retry. After a failure, the connection and cached proxy are dropped so the second
     * attempt binds afresh instead of reusing a dead binder. A null from bindServiceSync is
     * returned without a retry, and a second failure also returns null.
     */
    private fun invokeSendTraceFiles(req: Bundle?): Bundle? {
        return runCatching { bindServiceSync()?.sendTraceFiles(req) }.getOrElse { e ->
            Logs.i("UTrace.Sdk.Manager", "invokeSendTraceFiles() fails. exception=${e}", e)
            mConnection?.unbindService(); mAgentProxy = null; mConnection = null;
            runCatching { bindServiceSync()?.sendTraceFiles(req) }.getOrElse { e ->
                Logs.i("UTrace.Sdk.Manager", "invokeSendTraceFiles() retrial fails. exception=${e}", e)
                mConnection?.unbindService(); mAgentProxy = null; mConnection = null;
                null
            }
        }
    }

    /**
     * Blocks up to 10 s for the connection. ServiceConnection callbacks arrive on the main thread,
     * so a call made from the main thread would only wait out the timeout.
     */
    private fun bindServiceSync(): IUTraceInterface? {
        if (isShutdown.get()) {
            Logs.d("UTrace.Sdk.Manager", "bindServiceSync() isShutdown=true")
            return null
        }
        if (mAgentProxy != null) {
            return mAgentProxy
        }
        val future = bindServiceSyncInner()
        mAgentProxy = runCatching {
            future.get(10_000L, TimeUnit.MILLISECONDS)
        }.onFailure { e ->
            Logs.i("UTrace.Sdk.Manager", "bindServiceSync() exception=$e")
        }.getOrNull()?.let {
            // uninit may have run during the wait; in that case the fresh proxy is discarded so
            // nothing stays cached after shutdown.
            if (isShutdown.get()) {
                Logs.d("UTrace.Sdk.Manager", "bindServiceSync() isShutdown=true")
                null
            } else {
                it
            }
        }
        return mAgentProxy
    }

    /**
     * Completes the future exceptionally at once when there is no context, no resolvable service,
     * or the service does not declare the senddbs flag. Otherwise the future is completed by
     * MyServiceConnection callbacks.
     */
    private fun bindServiceSyncInner(): Future<IUTraceInterface> {
        val future = CompletableFuture<IUTraceInterface>()
        val myContext = context ?: run {
            Logs.w("UTrace.Sdk.Manager", "bindServiceSyncInner() context=null")
            future.completeExceptionally(IllegalStateException("context=null"))
            return future
        }
        // Candidates are tried in CORE_APPS order, and the first package whose service resolves is
        // used.
        val intents = PackageNames.CORE_APPS.map {
            Intent().setComponent(
                ComponentName(it, "com.oplus.utrace.core.UTraceService")
            )
        }
        var resolvedInfo: ResolveInfo? = null
        for (intent in intents) {
            Logs.d("UTrace.Sdk.Manager", "bindServiceSyncInner() 当前尝试解析的intent为 $intent")
            resolvedInfo = resolveServiceIntent(intent)
            if (resolvedInfo != null) {
                break
            }
        }
        if (Logs.debuggable) {
            Logs.d(
                "UTrace.Sdk.Manager", "bindServiceSyncInner()"
                        + " resolvedInfo=$resolvedInfo"
                        + " serviceInfo=${resolvedInfo?.serviceInfo}"
                        + " metaData=${resolvedInfo?.serviceInfo?.metaData?.let { "${it.size()}|$it" }}"
            )
        }
        val serviceInfo = resolvedInfo?.serviceInfo ?: run {
            Logs.w("UTrace.Sdk.Manager", "bindServiceSyncInner() resolvedInfo?.serviceInfo==null")
            future.completeExceptionally(RuntimeException("can't resolve service intent"))
            return future
        }
        val packageName = serviceInfo.packageName
        // metaData is filled only because resolveServiceIntent requests GET_META_DATA; a missing
        // key reads as not true, and the bind is refused.
        if (serviceInfo.metaData?.getBoolean("com.oplus.utrace.core.senddbs") != true) {
            Logs.w(
                "UTrace.Sdk.Manager", "bindServiceSyncInner()"
                        + " com.oplus.utrace.core.senddbs=false"
                        + " packageName=$packageName"
            )
            future.completeExceptionally(UnsupportedOperationException("com.oplus.utrace.core.senddbs=false"))
            return future
        }
        // needUnbind is set only after bindService returns, so a throwing bind leaves nothing to
        // unbind and mConnection stays null.
        mConnection = runCatching {
            MyServiceConnection(myContext, future).apply {
                val intent = Intent().setComponent(
                    ComponentName(packageName, "com.oplus.utrace.core.UTraceService")
                )
                Logs.i("UTrace.Sdk.Manager", "bindServiceSyncInner() intent=$intent")
                myContext.bindService(intent, this, Context.BIND_AUTO_CREATE)
                needUnbind.set(true)
                // 当绑定被释放后，回调至UTraceManager中
                onUnbound = {
                    mAgentProxy = null; mConnection = null;
                }
            }
        }.onFailure { e ->
            Logs.i("UTrace.Sdk.Manager", "bindServiceSyncInner() bindService fails. exception=${e}")
            future.completeExceptionally(e)
        }.getOrNull()
        return future
    }

    /**
     * PackageManager.ResolveInfoFlags requires API level 33 or later.
     */
    private fun resolveServiceIntent(intent: Intent): ResolveInfo? {
        return context?.packageManager?.resolveService(
            intent,
            PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong())
        )
    }

    private fun ensureDBNamePrefix(myContext: Context) {
        if (dbNamePrefix.isBlank()) {
            // The prefix is the pair returned by generateFileNamePrefix, joined as second_first.
            dbNamePrefix = TraceUtil.generateFileNamePrefix(myContext, DEX_FILE_NAME ?: UTraceApp.moduleName, false).run {
                "${second}_${first}"
            }
        }
    }

    /**
     * Both fields being non-null means the current window's file is open. The new helper is opened
     * before the old one is closed, and a failure keeps the previous state, so the next record
     * tries again.
     */
    private fun ensureOpenDB(myContext: Context) {
        if (dbWrapper != null && dbOpenHelper != null) return
        val dbDir = getDBDir(myContext) ?: run {
            Logs.d("UTrace.Sdk.Manager", "ensureOpenDB() dbDir=null")
            return
        }
        val ioLooper = ioThread?.looper ?: run {
            Logs.w("UTrace.Sdk.Manager", "ensureOpenDB() ioLooper=null")
            return
        }
        runCatching {
            val ms = System.currentTimeMillis()
            val dbWindow = SdkConfig.traceCacheMetrics.dbCacheWindow.toLong()
            // Floors the time to a multiple of dbWindow. For example, with dbWindow 600000 and ms
            // 7500000, the result is 7500000 - 300000 = 7200000, so every record in that 10-minute
            // span shares one file name.
            val dbWindowName = dbNameFormatter.format(
                Date(ms - ms % dbWindow)
            )
            dbFileBaseName = "${dbNamePrefix}_${dbWindowName}"
            val dbPathFile = File(dbDir, "${dbFileBaseName}.db")
            val dbPath = dbPathFile.absolutePath
            val openHelper = UTraceSQLiteHelper(myContext, dbPath)
            val db = openHelper.writableDatabase
            // The wrapper survives closeDB, so it is pointed at the new database rather than
            // recreated.
            dbWrapper?.run { setDb(db) } ?: run {
                dbWrapper = DBWrapper(db, ioLooper, 100L, 20)
            }
            Logs.i("UTrace.Sdk.Manager", "ensureOpenDB() dbPathFile=$dbPathFile dbWindow=$dbWindow")
            runCatching { dbOpenHelper?.close() }.onFailure { e ->
                Logs.i("UTrace.Sdk.Manager", "ensureOpenDB() close previous db fails. exception=$e")
            }
            dbOpenHelper = openHelper
        }.onFailure { e ->
            Logs.i("UTrace.Sdk.Manager", "ensureOpenDB() create db fails. exception=$e", e)
        }
    }

    /**
     * For example, dbWindow 600000 and ms % dbWindow of 420000 give a delay of 180000 plus up to
     * 3000 ms, so the turn lands just after the window boundary. Each turn reschedules itself
     * until ioThread quits.
     */
    private fun postWindowTask() {
        val ms = System.currentTimeMillis()
        val dbWindow = SdkConfig.traceCacheMetrics.dbCacheWindow.toLong()
        // time left in the current window plus a random extra of up to 3s
        val dbWindowDelta = (dbWindow - ms % dbWindow) + (0..3_000L).random()
        if (Logs.debuggable) {
            Logs.d(
                "UTrace.Sdk.Manager",
                "postWindowTask() delay=${dbWindowDelta.toFloat() / 60_000L}min dbWindow=$dbWindow"
            )
        }
        ioThread?.handler?.postDelayed({
            closeDB()
            processSendTask()
            postWindowTask()
        }, dbWindowDelta)
    }

    /**
     * One turn of the window loop that postWindowTask schedules: closes the window's database,
     * sends the finished files and schedules the next turn.
     */
    @JvmStatic
    fun runWindowTask() {
        // Each call posts another delayed turn, independent of any turn postWindowTask has already
        // queued.
        closeDB()
        processSendTask()
        postWindowTask()
    }

    /** uninit's step on ipcThread: drops the cached proxy and unbinds the core service. */
    @JvmStatic
    fun releaseServiceConnection() {
        mAgentProxy = null
        mConnection?.unbindService()
        mConnection = null
    }

    /**
     * Pending spans are flushed before the close. dbOpenHelper is cleared even when flush or close
     * throws, so the next record opens a fresh file.
     */
    private fun closeDB() {
        runCatching {
            dbWrapper?.flushSpansSync()
            dbOpenHelper?.close()
        }.onFailure { e ->
            Logs.i("UTrace.Sdk.Manager", "closeDB() exception=$e")
        }
        dbOpenHelper = null
    }

    private fun processSendTask() {
        val cfg = SdkConfig.traceCacheMetrics
        val window = cfg.dbSendWindow
        val ms = System.currentTimeMillis()
        // Example with window 3600000: a last send at 7300000 and now at 10700000 both fall in
        // bucket 2, so nothing is sent; at 10900000 the bucket is 3 and the send proceeds. The
        // initial 0 lets the first turn send.
        val canSend = dbSendTime / window != ms / window
        Logs.i(
            "UTrace.Sdk.Manager",
            "processWindowTask() sendWindow=$window canSend=$canSend"
        )
        if (!canSend) {
            return
        }
        val bootUpMs = SystemClock.elapsedRealtime()
        val lowest = cfg.dbDelaySend
        // dbSendTime is not updated on this path, so a later turn retries once enough time has
        // passed since boot.
        if (bootUpMs < lowest) {
            Logs.i(
                "UTrace.Sdk.Manager",
                "processWindowTask() won't send files within ${lowest / 60_000L}min from boot. " +
                        "elapse=${bootUpMs.toFloat() / 60_000L}min"
            )
            return
        }
        // Set before the IPC work, so a failed send still uses up this send window. ms is passed
        // on so that expiry is measured from the same moment.
        dbSendTime = ms
        ipcThread?.handler?.post {
            if (isShutdown.get()) {
                Logs.i("UTrace.Sdk.Manager", "processWindowTask() already shutdown")
                return@post
            }
            val myContext = context
            val dbDir = getDBDir(myContext) ?: run {
                Logs.d("UTrace.Sdk.Manager", "processWindowTask() dbDir=null")
                return@post
            }
            sendDBs(dbDir)
            deleteExpiredDBs(dbDir, ms)
        }
    }

    /**
     * All names share the prefix and a zero-padded date, so string order matches time order. Only
     * .db files are opened and sent, but any listed file is deleted when received_dbs names it or
     * its base name plus .db. Descriptors are closed after the call whatever the result.
     */
    private fun sendDBs(dbDir: File) {
        // files of this prefix whose window is not later than the current one
        val files = dbDir.listFiles { file ->
            file.name.startsWith(dbNamePrefix)
                    && getBaseName(file).compareTo(dbFileBaseName) <= 0
        }
        Logs.i(
            "UTrace.Sdk.Manager",
            "sendDBs() pendingDBFiles=${files?.map { it.name }}"
        )
        files ?: return
        if (files.isEmpty()) return

        val fdMap = buildMap<String, ParcelFileDescriptor> {
            for (file in files.filter { it.name.endsWith(".db") }) {
                runCatching {
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                }.onFailure { e ->
                    Logs.i(
                        "UTrace.Sdk.Manager",
                        "sendDBs() open file error. file=${file} exception=$e"
                    )
                }.getOrNull()?.let { put(file.name, it) }
            }
        }
        if (Logs.debuggable) {
            Logs.d("UTrace.Sdk.Manager", "sendDBs() fds=${fdMap.keys}")
        }

        val bundle = Bundle()
        val dbsBundle = Bundle()
        for ((k, v) in fdMap) {
            dbsBundle.putParcelable(k, v)
        }
        bundle.putBundle("send_dbs", dbsBundle)
        val recvBundle = invokeSendTraceFiles(bundle)
        if (Logs.debuggable) {
            Logs.d(
                "UTrace.Sdk.Manager", "sendDBs() recvBundle="
                        + "${recvBundle?.size()}"
                        + "|$recvBundle"
            )
        }
        // A null reply or a missing list deletes nothing, so files stay for a later send or for
        // expiry.
        val receivedDBs = recvBundle?.getStringArrayList("received_dbs")
        Logs.i("UTrace.Sdk.Manager", "sendDBs() receivedDBs=$receivedDBs")
        for (fd in fdMap.values) {
            runCatching { fd.close() }
        }
        files.filter { file ->
            receivedDBs?.run {
                contains(file.name) || contains("${getBaseName(file)}.db")
            } ?: false
        }.forEach { file ->
            Logs.i("UTrace.Sdk.Manager", "sendDBs() send complete, delete now: $file")
            file.delete()
        }
        // The reply may carry an sdk_config bundle, which is passed to SdkConfig.dispatch even
        // when it is null.
        SdkConfig.dispatch(recvBundle?.getBundle("sdk_config"), "sendDBs")
    }

    /**
     * Checks every file in the directory, not only this prefix. A file expires when the 16
     * characters before its first dot (the length of the yyyy_MM_dd_HH_mm pattern) parse to a time
     * before curTime minus dbExpireWindow, or when its last-modified time is before that. A name
     * without a dot, or too short, simply fails the first test.
     */
    private fun deleteExpiredDBs(dbDir: File, curTime: Long) {
        val window = SdkConfig.traceCacheMetrics.dbExpireWindow
        val threshold = curTime - window
        var total = 0
        val dbFiles = dbDir.listFiles { file ->
            total++
            val expiredByTs = runCatching {
                val end = file.name.indexOf('.')
                val record = file.name.substring(end - 16, end)
                val date = dbNameParser.parse(record)
                (date?.time ?: 0L) < threshold
            }.onFailure { e ->
                Logs.i("UTrace.Sdk.Manager", "deleteExpiredDB() expiredByTs exception=$e")
            }.getOrDefault(false)
            val expiredByFt = runCatching {
                file.lastModified() < threshold
            }.onFailure { e ->
                Logs.i("UTrace.Sdk.Manager", "deleteExpiredDB() expiredByFt exception=$e")
            }.getOrDefault(false)
            expiredByTs || expiredByFt
        }
        var deleted = 0
        var failed = 0
        // A delete that returns false counts as failed, as does one that throws.
        dbFiles?.forEach { dbFile ->
            runCatching {
                val success = dbFile.delete()
                if (success) ++deleted else ++failed
                Logs.i(
                    "UTrace.Sdk.Manager", "deleteExpiredDBs()"
                            + " delete file=$dbFile"
                            + " deleted=$success"
                )
            }.onFailure { e ->
                Logs.i(
                    "UTrace.Sdk.Manager", "deleteExpiredDBs()"
                            + " delete file=$dbFile"
                            + " exception=$e"
                )
                failed++
            }
        }
        Logs.i(
            "UTrace.Sdk.Manager", buildString {
                append("deleteExpiredDBs()")
                append(" expireWindow=").append(window)
                append(" total=").append(total)
                append(" deleted=").append(deleted)
                append(" failed=").append(failed)
            }
        )
    }

    /**
     * Creates the directory on first use. A null context before that point returns null; after it,
     * the cached directory is returned.
     */
    private fun getDBDir(context: Context?): File? {
        if (dbDirFile == null) {
            dbDirFile = context?.run {
                File(filesDir, "utrace/sdk/records").apply { mkdirs() }
            }
        }
        return dbDirFile
    }

    /**
     * The cache lookup happens before the update below, so a non-START record without a name still
     * finds the START name in L1 before it moves to L2. For example, START with "load" yields
     * pkgName(load) and stores it; a later END with null reads "load", yields pkgName(load) and
     * moves the name to L2.
     */
    private fun genSpanName(myCtx: UTraceContextV2, myStatus: UTraceRecordV2.Status, spanName: String?): String {
        val id = myCtx.current
        var name: String? = if (spanName.isNullOrBlank()) synchronized(mSpanNamesLock) {
            mSpanNamesL1[id] ?: mSpanNamesL2[id]
        } else spanName
        val pkgName = UTraceApp.pkgName
        if (!name.isNullOrBlank()) {
            name = "$pkgName($name)"
        } else {
            name = pkgName
        }
        synchronized<Unit>(mSpanNamesLock) {
            if (myStatus == UTraceRecordV2.Status.START) {
                if (!spanName.isNullOrBlank()) mSpanNamesL1.put(id, spanName)
            } else {
                mSpanNamesL1.remove(id)?.let { mSpanNamesL2.put(id, it) }
            }
        }
        return name
    }

    /**
     * Bridges bind callbacks to the future that bindServiceSync waits on. A null binding or a
     * disconnect completes the future with an error and unbinds; the error has no effect if the
     * future already holds a proxy.
     */
    internal class MyServiceConnection(
        private val context: Context,
        private val future: CompletableFuture<IUTraceInterface>,
    ) : ServiceConnection {

        var needUnbind = AtomicBoolean(false)
        var onUnbound: () -> Unit = {}

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logs.i("UTrace.Sdk.Manager", "onServiceConnected() name=$name service=$service")
            future.complete(IUTraceInterface.Stub.asInterface(service))
        }

        override fun onNullBinding(name: ComponentName?) {
            super.onNullBinding(name)
            Logs.i("UTrace.Sdk.Manager", "onNullBinding() name=$name")
            future.completeExceptionally(RuntimeException("null binding"))
            unbindService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logs.i("UTrace.Sdk.Manager", "onServiceDisconnected() name=$name")
            future.completeExceptionally(RuntimeException("disconnected"))
            unbindService()
        }

        /**
         * getAndSet lets this run at most once per bind, so calls from callbacks,
         * invokeSendTraceFiles and uninit do not unbind twice. onUnbound then clears the manager's
         * proxy, so the next send binds again.
         */
        fun unbindService() {
            if (needUnbind.getAndSet(false)) {
                Logs.d("UTrace.Sdk.Manager", "unbindService()")
                runCatching { context.unbindService(this) }.onFailure { e ->
                    Logs.d("UTrace.Sdk.Manager", "unbindService() exception=$e")
                }
                onUnbound()
            }
        }
    }

}
