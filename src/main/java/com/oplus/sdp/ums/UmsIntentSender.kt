/*
 * Sends an intent list and a scene list as one Messenger message to a bound service, then blocks
 * the caller until a matching reply arrives or a timeout passes. send binds the service when
 * needed and waits on the shared lock until the ServiceConnection callback stores the service
 * Messenger. It then posts message 2001 and waits on the same lock again. SenderHandler takes the
 * replies, filters them by sequence id through the companion checks, and calls updateSendResult,
 * which sets sendDone and wakes the waiting sender. Ids whose wait expired are kept in seqIdMap so
 * that late replies for them are dropped.
 */
package com.oplus.sdp.ums

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import com.oplus.contextaware.base.ums.UMSTracker
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.DeviceConfig
import com.oplus.sdp.crypto.ErrorCodes
import com.oplus.sdp.crypto.ExpiringMap
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.SendRequest
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.utrace.sdk.CompletionType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceCompat
import java.lang.ref.WeakReference

/**
 * The single instance comes from lazyInstance. send returns null until initialized is true, and an
 * empty response while context is null. replyMessenger becomes the replyTo of every posted
 * message.
 */
class UmsIntentSender private constructor() {
    @JvmField var initialized: Boolean = false
    /**
     * Guards sendMessenger and is the monitor for both blocking waits in send: the bind wait and
     * the reply wait. Each notify wakes the one waiting send.
     */
    private val lock = Object()
    @JvmField var handler: SenderHandler? = null
    @JvmField var handlerThread: HandlerThread? = null
    @JvmField var replyMessenger: Messenger? = null
    /**
     * Null until the service connects. It is cleared again on disconnect and on release, and is
     * written only while holding lock.
     */
    private var sendMessenger: Messenger? = null
    /**
     * When true, every send ends by unbinding, so the next send must bind and wait again.
     */
    @JvmField var releaseAfterSend: Boolean = false
    /**
     * Reset to false before each post and set by updateSendResult from the reply handler. After
     * send wakes, true separates an accepted reply from a timeout, an interrupt or a rejected
     * reply.
     */
    private var sendDone: Boolean = false
    @JvmField var context: Context? = null
    @JvmField val tracker: UMSTracker = UMSTracker()
    /**
     * Holds the sequence ids whose reply wait ran out, each mapped to the wall-clock time of the
     * timeout.
     */
    @JvmField var seqIdMap: ExpiringMap<String, Long>? = null
    /**
     * Id of the request in flight, or null between sends. Every incoming reply is compared with
     * it.
     */
    private var seqId: String? = null

    /**
     * onServiceConnected fills sendMessenger and notifies lock, which ends the bind wait in send
     * early. Android delivers these callbacks on the main thread, so calling send from the main
     * thread would block the callback and always use the full 10 s wait.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger2.debug("UMSService.UMSIntentSender", "onServiceConnected")
            synchronized(lock) {
                sendMessenger = Messenger(service)
                lock.notify()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger2.debug("UMSService.UMSIntentSender", "onServiceDisconnected")
            synchronized(lock) {
                sendMessenger = null
            }
        }
    }

    /**
     * Returns null when not initialized or when intentList is null or empty. Returns an empty
     * UMSSendListResp on any failure, and UMSSendListResp(true, intentList) only after an accepted
     * reply. The worst case blocks for about 20 s: 10 s for binding plus 10 s for the reply.
     */
    fun send(request: SendRequest): UMSSendListResp? {
        if (!initialized) {
            Logger2.warn("UMSService.UMSIntentSender", "UMS sender not init")
            return null
        }
        val intentList = request.intentList
        val sceneList = request.sceneList
        val traceContext = request.traceContext
        val intentNames = request.intentNames
        // Stored before posting, so that a reply handled on the handler thread can be matched
        // against it.
        seqId = request.seqId
        if (intentList.isNullOrEmpty()) {
            Logger2.warn("UMSService.UMSIntentSender", "send, intentList isNullOrEmpty")
            return null
        }
        tracker.markEventWithInfo(
            "SEND_INTENT_BEGIN",
            UMSTracker.describeIntents(intentList) + UMSTracker.describeScenes(sceneList)
        )
        val result: UMSSendListResp = run sendInner@{
            if (context == null) {
                Logger2.warn("UMSService.UMSIntentSender", "sendInner, mContext == null")
                return@sendInner UMSSendListResp()
            }
            // Binding happens only while no Messenger is held, so a binding kept from an earlier
            // call is reused when releaseAfterSend is false.
            if (sendMessenger == null) {
                tracker.markEvent("BIND_SERVICE_BEGIN")
                val intent = Intent("com.oplus.ums.BIND_INTENT_SERVICE")
                intent.setPackage("com.oplus.pantanal.ums")
                context!!.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                synchronized(lock) {
                    // Checked again under the lock because onServiceConnected may already have
                    // run. Without this check, send would wait the full 10 s for a notify that has
                    // already passed.
                    if (sendMessenger == null) {
                        try {
                            lock.wait(10000L)
                        } catch (e: InterruptedException) {
                            Logger2.warn("UMSService.UMSIntentSender", "bindUmsService error: $e")
                        }
                    }
                }
                tracker.markEventWithInfo("BIND_SERVICE_END", "success: " + (sendMessenger != null))
                Logger2.debug("UMSService.UMSIntentSender", "mSendMessenger == null, start bind service")
                if (sendMessenger == null) {
                    Logger2.warn("UMSService.UMSIntentSender", "sendInner, mSendMessenger == null after bindService")
                    recordIntentTrace(intentList, "3013")
                    return@sendInner UMSSendListResp()
                }
            }
            Logger2.log(4, "UMSService.UMSIntentSender", "sendInner Intent List begin sendUMSJSON=$intentList")
            val time = MetisStatistics.intentExitTimeMap
            val message = Message.obtain()
            // The request code for the service. Replies come back as what 0 or 2 and are handled
            // in SenderHandler.
            message.what = 2001
            val bundle = Bundle()
            bundle.putString("intentlist", intentList)
            bundle.putString("scenelist", sceneList)
            bundle.putString("sequenceID", seqId)
            // Span and trace tags are added only when intentNames is not empty. The trace context
            // itself goes into the bundle, under two keys, whenever it is present.
            if (traceContext != null) {
                if (!intentNames.isNullOrEmpty()) {
                    val spanTags = HashMap<String, String>()
                    spanTags["intent"] = intentNames.toString()
                    UTrace.addSpanTags(traceContext, spanTags)
                    val traceTags = HashMap<String, String>()
                    traceTags["metis_ver"] = DeviceConfig.getVersionCode(SdpApplication.appContext).toString()
                    UTrace.addTraceTags(traceContext, traceTags)
                }
                UTraceCompat.writeToBundle(traceContext, bundle, "utracecontext", "new_utracecontext")
                Logger2.warn("UMSService.UMSIntentSender", "traceSendInfo uTraceContext: $traceContext")
            }
            message.data = bundle
            message.replyTo = replyMessenger
            // Reset before posting so that a true left from the previous call cannot be taken as
            // the reply to this one.
            sendDone = false
            try {
                // Read into a local because the connection callback can null the field at any
                // moment.
                val messenger = sendMessenger
                if (messenger == null) {
                    Logger2.debug("UMSService.UMSIntentSender", "mSendMessenger == null, wait bind service")
                    recordIntentTrace(intentList, "3013")
                    return@sendInner UMSSendListResp()
                }
                messenger.send(message)
            } catch (e: RemoteException) {
                Logger2.warn("UMSService.UMSIntentSender", "sendInner error: $e")
                recordIntentTrace(intentList, "3014")
                return@sendInner UMSSendListResp()
            }
            synchronized(lock) {
                // A reply may already have been handled before this block is entered. A notify
                // with no waiter is lost, so without this check send would sleep the whole 10 s.
                if (!sendDone) {
                    try {
                        // wait returns on notify or on timeout. A notify at 3 s leaves deadline −
                        // now = 7000 > 0, so nothing is recorded. A return at 10 s leaves ≤ 0, so
                        // the id goes into seqIdMap.
                        val deadline = SystemClock.elapsedRealtime() + 10000L
                        lock.wait(10000L)
                        // No reply in time: remember this sequence id so a late reply is ignored
                        if (deadline - SystemClock.elapsedRealtime() <= 0L) {
                            val currentSeqId = seqId
                            if (currentSeqId != null) {
                                seqIdMap?.put(currentSeqId, System.currentTimeMillis())
                            }
                        }
                    } catch (e: InterruptedException) {
                        Logger2.warn("UMSService.UMSIntentSender", "waitSend error: $e")
                    }
                }
            }
            // Still false after a timeout, after an interrupt, or after a reply rejected by
            // checkSeqId through updateSendResult(false).
            if (!sendDone) {
                return@sendInner UMSSendListResp()
            }
            tracker.markEventWithInfo(
                "SEND_INTENT_END",
                UMSTracker.describeIntents(intentList) + "\n" + UMSTracker.describeScenes(sceneList)
            )
            // Trace code "301" marks success on this path. "3013" marks a missing Messenger and
            // "3014" a RemoteException on send.
            recordIntentTrace(intentList, "301")
            if (traceContext != null) {
                UTrace.end(UTrace.start(traceContext, null, "960001"), CompletionType.COMPLETE)
            }
            UMSSendListResp(true, intentList)
        }
        // The field is nulled under the lock before unbinding, so the next send binds anew.
        if (releaseAfterSend && context != null && sendMessenger != null) {
            synchronized(lock) {
                sendMessenger = null
            }
            Logger2.debug("UMSService.UMSIntentSender", "unbind ums service")
            context!!.unbindService(connection)
            tracker.markEvent("RELEASE_INNER_END")
        }
        // Durations between pairs of tracker marks, logged together for this call.
        val createTime = tracker.getDuration("CREATE_SEND_INTENT_BEGIN", "CREATE_SEND_INTENT_END")
        val bindTime = tracker.getDuration("BIND_SERVICE_BEGIN", "BIND_SERVICE_END")
        val sendTime = tracker.getDuration("SEND_INTENT_BEGIN", "SEND_INTENT_END")
        val releaseTime = tracker.getDuration("RELEASE_INNER_BEGIN", "RELEASE_INNER_END")
        Logger2.info(
            "UMSService.UMSTracker",
            " create: $createTime bindService: $bindTime sendIntent: $sendTime release: $releaseTime"
        )
        // Clearing the id ends the request. Any reply that arrives afterwards takes the null
        // branch in checkSeqIdTimeout and is dropped.
        seqId = null
        return result
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<UmsIntentSender> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UmsIntentSender() }

        /**
         * Returns true to drop a reply in two cases. The first is when the current id is in
         * seqIdMap, meaning its wait ran out but send has not yet cleared seqId; the entry is then
         * removed, so it drops only one reply. The second is when no request is in flight.
         */
        private fun checkSeqIdTimeout(sender: UmsIntentSender): Boolean {
            var timeout = false
            val currentSeqId = sender.seqId
            if (currentSeqId != null) {
                timeout = sender.seqIdMap?.containsKey(currentSeqId) ?: false
            }
            if (timeout) {
                Logger2.warn("UMSService.UMSIntentSender", "checkSeqIdInSeqIdMap, current mSeqId is timeout")
                sender.seqIdMap?.let {
                    synchronized(it) { it.map.remove(currentSeqId!!) }
                }
                return true
            }
            if (currentSeqId == null) {
                Logger2.warn("UMSService.UMSIntentSender", "checkSeqIdInSeqIdMap, current mSeqId is null")
                return true
            }
            return false
        }

        // True when the reply carries the id of an earlier request that already timed out.
        private fun isTimedOutReply(sender: UmsIntentSender, respSeqId: String?): Boolean {
            if (respSeqId.isNullOrEmpty() || respSeqId == sender.seqId) {
                return false
            }
            return sender.seqIdMap?.containsKey(respSeqId) ?: false
        }

        /**
         * An empty reply id always passes. Otherwise the id must equal seqId exactly; for example,
         * "a1" against "A1" fails.
         */
        private fun checkSeqId(sender: UmsIntentSender, respSeqId: String?): Boolean {
            var passed = TextUtils.isEmpty(respSeqId)
            if (passed) {
                Logger2.warn("UMSService.UMSIntentSender", "checkSeqId, maybe old version, pass")
                return passed
            }
            passed = respSeqId.equals(sender.seqId, ignoreCase = false)
            if (!passed) {
                Logger2.warn(
                    "UMSService.UMSIntentSender",
                    "checkSeqId wrong seq, respSeqId:$respSeqId, mSeqId:${sender.seqId}"
                )
            }
            return passed
        }

        /**
         * Sets sendDone before taking the lock, then wakes the reply wait in send.
         */
        private fun updateSendResult(sender: UmsIntentSender, result: Boolean) {
            val time = MetisStatistics.intentExitTimeMap
            sender.sendDone = result
            synchronized(sender.lock) {
                sender.lock.notify()
            }
        }

        /**
         * Returns without effect for a null list. Otherwise it parses the JSON and records one
         * trace per contained intent, with ERROR_301 and the given code.
         */
        private fun recordIntentTrace(jsonStr: String?, error: String) {
            if (jsonStr == null) {
                return
            }
            val list = UMSTracker.parseIntentList(jsonStr)
            for (intent in list) {
                intent.recordTrace(
                    ErrorCodes.ERROR_301, error,
                    "意图发送"
                )
            }
        }
    }

    /**
     * Holds the sender weakly, so a collected sender turns replies into no-ops. Its own seqIdMap
     * is used here only for logging.
     */
    class SenderHandler(
        looper: Looper,
        sender: UmsIntentSender,
        private val seqIdMap: ExpiringMap<String, Long>?
    ) : Handler(looper) {
        private val senderRef: WeakReference<UmsIntentSender> = WeakReference(sender)

        override fun handleMessage(msg: Message) {
            Logger2.debug("UMSService.UMSIntentSender", "handleMessage, msg.what:" + msg.what)
            when (msg.what) {
                0 -> {
                    val respSeqId = msg.data.getString("sequenceID")
                    Logger2.debug(
                        "UMSService.UMSIntentSender",
                        "handleMessage MSG_SERVICE_DEF, seqId:$respSeqId, mSeqIdMap:${seqIdMap?.snapshot()}"
                    )
                    val sender = senderRef.get() ?: return
                    // The timeout checks run first, so a late reply can neither wake a later send
                    // nor end it with a false result.
                    if (checkSeqIdTimeout(sender) || isTimedOutReply(sender, respSeqId)) {
                        return
                    }
                    val checkOk = checkSeqId(sender, respSeqId)
                    if (checkOk) {
                        updateSendResult(sender, true)
                    } else {
                        Logger2.warn(
                            "UMSService.UMSIntentSender",
                            "handleMessage MSG_SERVICE_DEF, end the wrong service!!"
                        )
                        updateSendResult(sender, false)
                    }
                }
                // Handled exactly like what 0: the same timeout filters, the same id check and the
                // same result update.
                2 -> {
                    val respSeqId = msg.data.getString("sequenceID")
                    Logger2.debug(
                        "UMSService.UMSIntentSender",
                        "handleMessage MSG_END_SERVICE, seqId:$respSeqId, mSeqIdMap:${seqIdMap?.snapshot()}"
                    )
                    val sender = senderRef.get() ?: return
                    if (checkSeqIdTimeout(sender) || isTimedOutReply(sender, respSeqId)) {
                        return
                    }
                    val checkOk = checkSeqId(sender, respSeqId)
                    if (checkOk) {
                        updateSendResult(sender, true)
                    } else {
                        Logger2.warn(
                            "UMSService.UMSIntentSender",
                            "handleMessage MSG_END_SERVICE, end the wrong service!!"
                        )
                        updateSendResult(sender, false)
                    }
                }
                else -> super.handleMessage(msg)
            }
        }
    }
}
