/*
 * Runs one of many unrelated deferred jobs on whatever thread invokes it, choosing the job by the
 * integer type and casting the payload object to the class that job needs. The caller must pair
 * type and payload correctly: a mismatch fails with ClassCastException at the cast inside run. Any
 * type without its own branch treats the payload as a no-argument lambda. No state is kept between
 * runs; each branch works on the payload or on shared singletons such as RusNotifyUpdateTool, the
 * DAO of IntentDataManager and DelayedDispatcher. The file-level suppressions let branches reach
 * internal members of library classes and cast to generic types unchecked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package com.oplus.sdp.dispatch

import android.app.AlarmManager
import android.content.Context
import android.content.IntentFilter
import android.icu.util.Calendar
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import androidx.activity.ComponentActivity
import androidx.room.MultiInstanceInvalidationClient
import client.SdkClient
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.heytap.accessory.file.FileTransfer
import com.heytap.nearx.tangramconfig.retry.CustomRetryPolicy
import com.oplus.contextaware.datacollector.database.IntentDataManager
import com.oplus.metis.v2.manual.ManualRuleEngine
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool
import com.oplus.metis.v2.thirdparty.meituan.MeituanAdapter
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.IntentDataBuilder
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector
import com.oplus.sdp.collector3.FileObserverCollector
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.dispatcher.DelayedDispatcher
import com.oplus.sdp.decision.IntentDecision
import com.oplus.sdp.logcache.LogFacade
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.permission.PermissionModule
import com.oplus.sdp.rule.RuleConfigLoader
import com.oplus.sdp.runnables.DispatchTask
import com.oplus.sdp.timertask.TimerTaskLocationAdapter
import com.oplus.sdp.traffic.MobileTrafficChecker
import com.oplus.sdp.log2.SceneUtils as MetisUtils
import com.oplus.sdp.zip.ZipUtils
import com.oplus.utrace.hlog.HLogUploaderTask
import com.oplus.utrace.hlog.ULoggerImpl
import com.oplus.utrace.test.UTraceTestUtils
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds only the payload and the job selector; all work happens in run, on the thread that calls
 * it.
 */
class TaskRunnable(
    val `object`: Any?,
    val type: Int
) :
    Runnable {

    /**
     * Dispatches on type on every call, so running the same instance twice repeats its job unless
     * the branch guards itself, as the type 15 branch does with module.registered.
     */
    override fun run() {
        when (type) {
            0 -> {
                val stub = `object` as SdkClient
                // The Bundle carries the client's callback binder plus a fixed numeric version and
                // version string, and is sent as the extras of the init call.
                val initArgs = Bundle()
                initArgs.putBinder("callback", stub.callback)
                initArgs.putInt("version", 2000001)
                initArgs.putString("name", "2.0.1")
                stub.remote.call("init", "version", initArgs)
            }

            1 -> {
                val stub = `object` as ComponentActivity.ReportFullyDrawnExecutorApi16Impl
                // Reading into a local makes the null check and the run use the same reference.
                val c: Runnable? = stub.mRunnable
                c?.run()
                // Cleared after running, so a later execution finds null and does nothing: the
                // runnable fires at most once.
                stub.mRunnable = null
            }

            2 -> (`object` as androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader).loadInternal()
            3 -> {
                val stub = `object` as MultiInstanceInvalidationClient
                try {
                    // Registration only happens when the service is already connected; with a null
                    // service this branch does nothing.
                    val iMultiInstanceInvalidationService = stub.service
                    if (iMultiInstanceInvalidationService != null) {
                        // The id returned by the service is stored on the client before the
                        // observer is added.
                        stub.clientId = iMultiInstanceInvalidationService.registerCallback(stub.callback, stub.name)
                        // A null observer throws the same exception an uninitialized lateinit
                        // would, and it escapes run because only RemoteException is caught.
                        stub.invalidationTracker.addObserver(stub.observer ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized"))
                    }
                } catch (e: RemoteException) {
                    // If registerCallback fails, the observer is never added; the error is logged
                    // and not rethrown.
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }

            5 -> {
                val stub = `object` as SearchView
                // The focus event is sent only when focus was actually granted, so accessibility
                // services hear of no focus change that did not happen.
                val isRequestFocus = stub.editText.requestFocus()
                if (isRequestFocus) {
                    stub.editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                // The keyboard is shown whether or not the focus request succeeded.
                ViewUtils.showKeyboard(stub.editText, stub.isUseWindowInsetsController)
            }

            6 -> {
                val stub = `object` as SideSheetBehavior<*>.StateSettlingTracker
                // The tracker's settle step: isContinueSettlingRunnablePosted is cleared, then it
                // keeps settling while the drag helper moves, else a settling sheet takes targetState.
                stub.continueSettlingRunnable.run()
            }

            7 -> {
                val transfer = `object` as FileTransfer
                FileTransfer.notifyProgress(transfer)
            }

            8 -> {
                val retryPolicy = `object` as CustomRetryPolicy
                CustomRetryPolicy.updateRetryCount(retryPolicy)
            }

            9 -> {
                // A null payload stores nothing. Each key is read as a nullable String, so a
                // missing key stores null and a value of another type throws ClassCastException.
                val stub = `object` as HashMap<String, Any>?
                if (stub != null) {
                    // The record gets a null first argument and the current wall-clock time in
                    // milliseconds.
                    val intentDataEntity = IntentDecision(null,
                        System.currentTimeMillis(),
                        stub.get("MSG_PROCESSOR_KEY") as String?,
                        stub.get("MSG_EVENT_KEY") as String?,
                        stub.get("MSG_INTENT_LIST_KEY") as String?)
                    // The insert runs synchronously on the thread running this task.
                    IntentDataManager.intentDecisionDao.insert(intentDataEntity)
                }
            }

            10 -> {
                val checker = `object` as MobileTrafficChecker
                checker.check()
            }

            11 -> {
                val adapter = `object` as TimerTaskLocationAdapter
                LogFacade.debug("DataCollector_TimerTaskLocationAdapter", "TimerTaskReceiver onReceive")
                // Every registered callback is notified before the timer is rescheduled.
                for (callback in CallbackRegistry.Companion.getInstance().listeners.value) {
                    callback.onChanged()
                }
                // The timer restarts only while the adapter still has listeners; once the list is
                // empty, the chain of timer ticks ends here.
                if (adapter.listeners.isNotEmpty()) {
                    adapter.startTimerTask()
                }
            }

            12 -> {
                val observer = `object` as FileObserverCollector.RecursiveFileObserver
                // Watching starts at the collector's shared watchPath and descends into
                // subdirectories.
                observer.watchRecursive(FileObserverCollector.watchPath)
            }

            13 -> {
                val collector = `object` as AdviceCommuteServiceDataCollector
                collector.choosePreferredApp()
            }

            14 -> {
                val engine = `object` as ManualRuleEngine
                MetisUtils.queryMetisValue("ManualRuleEngine", "reloadRule")
                // The cache is cleared before the switch check, so with the master switch off the
                // engine is left with no rules.
                engine.ruleCache.clear()
                if (!engine.settings.switchState.isMasterSwitchOn()) {
                    MetisUtils.queryMetisValue("ManualRuleEngine", " isMasterSwitchOn false:")
                } else {
                    val loader = RuleConfigLoader.Holder.INSTANCE
                    // Three rule groups are loaded in this order, the first with false and the
                    // other two with true as the second argument.
                    engine.loadRule(loader.getRules(17102), false)
                    engine.loadRule(loader.getRules(17105), true)
                    engine.loadRule(loader.getRules(17107), true)
                }
            }

            15 -> {
                val module = `object` as PermissionModule

                // The registered flag keeps this idempotent: a second run adds no second receiver
                // and no duplicate alarms.
                if (!module.registered) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("oplus.metis.action.ACTION_GET_OTHER_MODULE_PERMISSION")
                    intentFilter.addAction("oplus.metis.action.ACTION_GET_OTHER_MODULE_SWITCH")
                    // The receiver is exported, but senders must hold the given permission. With a
                    // null scheduler, onReceive runs on the main thread.
                    module.context.registerReceiver(module.permissionReceiver,
                        intentFilter,
                        "oppo.permission.OPPO_COMPONENT_SAFE",
                        null,
                        Context.RECEIVER_EXPORTED)

                    MetisUtils.queryMetisValue("PermissionModule",
                        "getOtherModulePermissionStatusEveryDay")
                    // The calendar starts at now and only hour and minute are replaced, so a run
                    // at 09:15:40 gives a first trigger of 12:30:40 today. A time already past
                    // fires right away, and RTC alarms do not wake a sleeping device.
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.HOUR_OF_DAY] = 12
                    calendar[Calendar.MINUTE] = 30
                    module.alarmManager.setInexactRepeating(AlarmManager.RTC,
                        calendar.timeInMillis,
                        AlarmManager.INTERVAL_DAY,
                        module.pendingIntentOn)

                    MetisUtils.queryMetisValue("PermissionModule", "getOtherModuleSwitchStatusEveryDay")
                    // Same pattern for pendingIntentOff, aimed at 12:00, half an hour before the
                    // other alarm.
                    val calendar2 = Calendar.getInstance()
                    calendar2[Calendar.HOUR_OF_DAY] = 12
                    calendar2[Calendar.MINUTE] = 0
                    module.alarmManager.setInexactRepeating(AlarmManager.RTC,
                        calendar2.timeInMillis,
                        AlarmManager.INTERVAL_DAY,
                        module.pendingIntentOff)

                    // Set only after both alarms are scheduled; if registerReceiver throws, the
                    // flag stays false and a later run tries again.
                    module.registered = true
                }
            }

            16 -> {
                val ruleUrl = `object` as String
                var urlConnection: HttpURLConnection? = null
                try {
                    val htmlURL = URL(ruleUrl)
                    //文件名称按照解析链接获取
                    val fileName = ruleUrl.substring(ruleUrl.lastIndexOf("/") + 1)

                    urlConnection = htmlURL.openConnection() as HttpURLConnection
                    urlConnection.connect()
                    urlConnection.getInputStream().use { inputStream ->
                        MetisUtils.queryMetisValue("RusUpdateTool",
                            "downloadRuleFile fileName:$fileName")
                        // The directory is joined to the file name by plain concatenation, so
                        // RUS_RULE_DIR must end with a separator. mkdir creates only the last
                        // directory level.
                        val downloadDir = RusNotifyUpdateTool.RUS_RULE_DIR
                        val fd_download = java.io.File(downloadDir)
                        if (!fd_download.exists()) {
                            fd_download.mkdir()
                        }

                        // use closes and flushes the output before unzipping starts, so ZipUtils
                        // reads a complete archive from disk.
                        BufferedOutputStream(java.io.FileOutputStream(downloadDir + fileName)).use { output ->
                            inputStream.copyTo(output)
                            // 解压缩
                        }
                        val unzipFiles: List<String> = ZipUtils.unZipFiles(downloadDir + fileName,
                            downloadDir)
                        // The archive is deleted after extraction; only the returned list of
                        // extracted entries is kept.
                        val deleteFile = java.io.File(downloadDir + fileName)
                        if (deleteFile.exists()) {
                            deleteFile.delete()
                        }
                        // Success resets retry state: the counter goes to zero, the persisted
                        // retry flag to false, and any pending retry is cancelled.
                        RusNotifyUpdateTool.onRuleDownloaded()
                        RusNotifyUpdateTool.retryDownloadRuleTimes = 0
                        RusNotifyUpdateTool.getInstance().putBoolean("is_need_retry_rule", false)
                        RusNotifyUpdateTool.cancelRetry()

                        MetisUtils.queryMetisValue("RusUpdateTool",
                            "download and unzip finish,loadRuleByConfig")
                        // Loading the extracted rules is posted to DelayedDispatcher as a
                        // DispatchTask of type 19 rather than run inline.
                        DelayedDispatcher.INSTANCE.post(
                            DispatchTask(unzipFiles, 19)
                        )
                        RusNotifyUpdateTool.isOnline = false
                        val param: HashMap<String, String> = HashMap()
                        param["rus_rule_task_status"] = "success"
                        MetisStatistics.report(param)

                        // 网络请求解压缩文件请求结束, 上报开启业务
                        val whiteList = StringBuffer()

                        // Each extracted entry found in the config's enabled list is appended with
                        // a comma; with entries a, b, c and a, c enabled, the buffer holds a,c,
                        // with a trailing comma.
                        if (AppConfigUtil.loadApplicationConfiguration().enableRusRuleList != null) {
                            for (allRulesId in unzipFiles) {
                                if (AppConfigUtil.loadApplicationConfiguration().enableRusRuleList.contains(allRulesId)) {
                                    whiteList.append(allRulesId).append(",");
                                }
                            }
                        }
                        // Nothing is reported when no extracted entry is enabled.
                        if (whiteList.toString().isNotEmpty()) {
                            // The trailing comma is cut before reporting, so a,c, is sent as a,c.
                            MetisStatistics.reportEnabledRules(whiteList.toString().substring(0,
                                    whiteList.toString().length - 1),
                                RusNotifyUpdateTool.ruleVersion.toString(),
                                ruleUrl)
                        }
                        if (RusNotifyUpdateTool.shouldUpdateAfterAppStart) {
                            RusNotifyUpdateTool.updateAfterAppStart()
                        }
                    }
                } catch (e: IOException) {
                    // Any IOException from the URL, connection, download or unzip lands here,
                    // including MalformedURLException. The failure is recorded and reported, a
                    // retry is scheduled, and the success-path resets are skipped.
                    MetisUtils.updateMetisValue("RusUpdateTool", "downloadRuleFile fail:$e")
                    val param: HashMap<String, String> = HashMap()
                    param["rus_rule_task_status"] = "fail"
                    MetisStatistics.report(param)
                    // 下载失败，加入重试机制
                    RusNotifyUpdateTool.scheduleRetry()
                } finally {
                    // Disconnect runs on both success and failure; urlConnection is still null if
                    // the URL or openConnection step threw.
                    urlConnection?.disconnect()
                }
            }

            17 -> {
                val builder = `object` as IntentDataBuilder.Builder
                // The builder is handed to the adapter's static sendIntent on this thread.
                MeituanAdapter.sendIntent(builder)
            }

            18 -> {
                val task = `object` as HLogUploaderTask
                // The batch report is sent synchronously from this task.
                HLogUploaderTask.sendBatchReport(task)
            }

            19 -> {
                val logger = `object` as ULoggerImpl
                // Flushes the logger through its static helper.
                ULoggerImpl.flush(logger)
            }

            else -> {
                // Every type without its own branch must carry a no-argument lambda, which
                // runBlockAndThrow runs.
                val block = `object` as () -> Unit
                UTraceTestUtils.runBlockAndThrow(block)
            }
        }
    }
}
