/*
 * Opens the intent decision database and registers a daily background job when the object is first
 * used. After that it serves as the entry point for posting data and event maps and for reading
 * stored decisions from a start time. The DAO is taken with a non-null assertion, so
 * initialization must succeed before any member is usable. compressData turns a string into
 * gzip-compressed Base64 text, and uploadDcsData cuts the intent_data entry of a map into
 * fixed-size pieces and sends one upload per piece.
 */
package com.oplus.contextaware.datacollector.database

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.util.Base64
import com.oplus.contextaware.datacollector.IntentDataJobService
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.metisstats.ContextHolder
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.decision.IntentDecision
import com.oplus.sdp.decision.IntentDecisionDao
import com.oplus.sdp.dispatch.TaskRunnable
import com.oplus.sdp.events.EventTaskRunnable
import com.oplus.sdp.executor.TaskExecutor
import androidx.room.Room
import com.oplus.sdp.processor.ProcessorEntry
import com.oplus.sdp.tracking.AtomAgentConfig
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream

public object IntentDataManager : ProcessorEntry {
    val intentDecisionDao: IntentDecisionDao

    init {
        // 初始化，获取数据库实例
        val intentDecisionDB: IntentDecisionDB? = synchronized(IntentDecisionDB.lock) {
            try {
                if (IntentDecisionDB.instance == null) {
                    synchronized(IntentDecisionDB::class) {
                        val context = SdpApplication.appContext
                        val builder = Room.databaseBuilder(context, IntentDecisionDB::class.java, "intent_decision.db")
                        // Lets DAO queries run on the main thread, where Room would otherwise
                        // throw.
                        builder.allowMainThreadQueries()
                        // autoCloseTimeUnit SECONDS: no timeout value is given, so Room's auto-close stays off.
                        IntentDecisionDB.instance = builder.build()
                    }
                }
            } catch (e: IllegalArgumentException) {
                // On a builder IllegalArgumentException the instance stays null, which the
                // assertion below then turns into a failure.
                Logger2.error("IntentDecisionDB", "getInstance error: $e")
            }
            IntentDecisionDB.instance
        }
        // If no instance was built, !! throws NullPointerException and the object's initialization
        // fails.
        intentDecisionDao = intentDecisionDB?.intentDecisionDao()!!

        // 启动JobService
        val componentName = ComponentName(SdpApplication.appContext, IntentDataJobService::class.java)
        val context = ContextHolder.context
        val period = IntentDataJobService.ONE_DAY_MILLIS.toLong()
        val scheduler = context.getSystemService("jobscheduler") as JobScheduler
        // Job 102 is scheduled only when none is pending under that id, so repeated process starts
        // do not replace it; setPersisted keeps it across reboots.
        if (scheduler.getPendingJob(102) == null) {
            val jobInfo = JobInfo.Builder(102, ComponentName(SdpApplication.appContext, componentName.className))
                .setPeriodic(period)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build()
            if (scheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS) {
                Logger2.info(
                    "JobServiceManager",
                    "startJobService service = ${componentName.className}, jobId = 102 success"
                )
            } else {
                Logger2.error(
                    "JobServiceManager",
                    "startJobService service = ${componentName.className}, jobId = 102 failed"
                )
            }
        } else {
            Logger2.info("JobServiceManager", "The job had register")
        }

        Logger2.debug(
            "IntentDataManager",
            "IntentDataManager init"
        )
    }

    public override fun postDataMap(data: HashMap<String, String>) {
        // Both post methods only wrap the map in a task with a fixed code and hand it to
        // TaskExecutor; they do not read the map themselves.
        TaskExecutor.execute(TaskRunnable(data, 9))
    }

    public override fun postEventMap(event: HashMap<String, String>) {
        TaskExecutor.execute(EventTaskRunnable(event, 6))
    }

    /**
     * Synchronized on the object, so concurrent reads through the DAO run one at a time.
     */
    @Synchronized
    public fun getIntentList(startTime: Long): List<IntentDecision?>? {
        return intentDecisionDao.queryByTime(startTime)
    }

    public fun compressData(input: String): String {
        var output = ""
        val data = input.toByteArray()

        // 空字符串，直接返回
        if (data.isEmpty()) {
            // Empty input returns the text form of an empty byte array rather than gzip data.
            return Arrays.toString(data)
        }
        val out = ByteArrayOutputStream()
        try {
            val gzipOut = GZIPOutputStream(out)
            gzipOut.write(data)
            // Closing the gzip stream writes the remaining compressed bytes and the trailer, so it
            // must come before out.toByteArray; if write throws, output stays empty.
            gzipOut.close()

            // 转为Base64
            output = Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING)
        } catch (exception: IOException) {
            Logger2.error(
                "GZipUtils",
                "compress IOException: $exception"
            )
        } finally {
            try {
                out.close()
            } catch (e: IOException) {
                Logger2.warn(
                    "GZipUtils",
                    "compress exception: $e"
                )
            }
        }
        Logger2.debug(
            "GZipUtils",
            "compress size: " + output.length
        )
        return output
    }

    /**
     * 按照最大传输数据量将数据拆分发送
     *
     * @param headerData 数据map
     * @param currentDate 上传日期
     */
    public fun uploadDcsData(headerData: MutableMap<String, String>, currentDate: Date) {
        // Missing keys fall back to empty strings, and an empty intent_data produces no pieces and
        // so no uploads.
        val intentData = headerData["intent_data"] ?: ""
        val intentHeader = headerData["intent_header"] ?: ""
        val uniqueId = headerData["unique_id"] ?: ""

        val dataSplitList = ArrayList<String>()
        if (!intentData.isEmpty()) {
            val length = intentData.length //字符总长度
            //分割后的子串数量
            val childCount = if (length % 102400 == 0) length / 102400 else length / 102400 + 1
            for (i in 0 until childCount) {
                val strStart = i * 102400 //字符串起始位置
                val strEnd = (i + 1) * 102400 //字符串结束位置

                val child = if (strStart > intentData.length) {
                    ""
                } else if (strEnd > intentData.length) {
                    intentData.substring(strStart, intentData.length)
                } else {
                    intentData.substring(strStart, strEnd)
                }
                dataSplitList.add(child)
            }
        } else {
            Logger2.debug(
                "IntentDataManager",
                "splitString, empty."
            )
        }

        var index = 0
        val size = dataSplitList.size
        while (index < size) {
            // Every piece carries the same unique_id, header and date string, and data_index gives
            // its 0-based position among the pieces.
            val splitDataMapList = mapOf(
                "index_data" to dataSplitList.get(index),
                "data_index" to index.toString(),
                "unique_id" to uniqueId,
                "header" to intentHeader,
                "date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(currentDate),
            )

            Logger2.debug(
                "IntentDataManager",
                "doUploadDcs split index = $index, size = ${dataSplitList.size} "
            )
            // One upload call is made per piece, in index order.
            AtomAgentConfig.upload(
                SdpApplication.appContext, "DCS_APP_ID", "metis_intent_decision", splitDataMapList
            )
            index++
        }
    }

}
