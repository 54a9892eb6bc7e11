/*
 * Asks an external messenger-based service which service IDs belong to a list of intent actions,
 * and blocks the calling thread until a reply arrives or a timeout passes. The constructor creates
 * a sequence id, a handler thread and a reply messenger. queryInner then may skip the query in
 * doze, binds the service and waits for the connection, sends one request, and waits again on the
 * shared lock until UMSHandler records a reply. Finally it parses the returned JSON into an
 * action-to-IDs map and tears down the thread and binding. The lock is shared by the calling
 * thread, the binder connection callbacks and the handler thread.
 */
package com.oplus.contextaware.base.ums;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.TrackUtils;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.screen.ScreenReceiverHolder;
import kotlin.text.StringsKt;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.ums.SeqIdGenerator;
import com.oplus.sdp.ums.UMSQueryReq;
import com.oplus.sdp.ums.UMSQueryResp;
import com.oplus.utrace.sdk.UTraceCompat;
import com.oplus.utrace.sdk.UTraceContext;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UMSServiceIdQuerier {
    public static final String TAG = "UMSService.UMSServiceIdQuery";

    /**
     * Threshold for the doze skip in queryInner. At the default of -1 the check `> 0` fails, so
     * the skip never happens. Set to 0.5, a screen-off locked query whose intents score 0.3 and
     * 0.4 is skipped, while one intent scoring 0.6 lets it go ahead.
     */
    public static float dozeQueryServiceIdMinScore = -1.0f;
    public Context context;
    public HandlerThread handlerThread;
    public UMSHandler handler;
    /**
     * Monitor used in both waits in queryInner; onServiceConnected and notifyQueryResult call
     * notify on it to wake the waiting caller early.
     */
    public final Object lock = new Object();
    /**
     * Written on the handler thread by notifyQueryResult, reset to false just before the request
     * is sent, and read by the caller after its wait.
     */
    public boolean querySuccess;
    public Messenger replyMessenger;
    /**
     * Created once per instance; a reply is accepted only if its sequenceID is empty or ends with
     * this value.
     */
    public String seqId;
    /**
     * Raw JSON from a type-1 reply; a matching type-2 reply sets it back to null, which later
     * yields an empty map.
     */
    public String serviceIdData;
    public Messenger sendMessenger;
    public final UMSTracker tracker = new UMSTracker();
    public final ServiceConnection connection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Intrinsics.checkNotNullParameter(componentName, "name");
            Intrinsics.checkNotNullParameter(iBinder, "service");
            Logger2.debug(UMSServiceIdQuerier.TAG, "onServiceConnected");
            UMSServiceIdQuerier uMSServiceIdQuerier = UMSServiceIdQuerier.this;
            synchronized (uMSServiceIdQuerier.lock) {
                uMSServiceIdQuerier.sendMessenger = new Messenger(iBinder);
                // Wakes the caller blocked in the bind wait in queryInner; without it the caller
                // would sit out the full 10-second timeout.
                uMSServiceIdQuerier.lock.notify();
                Unit unit = Unit.INSTANCE;
            }
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName componentName) {
            Intrinsics.checkNotNullParameter(componentName, "name");
            Logger2.debug(UMSServiceIdQuerier.TAG, "onServiceDisconnected");
            UMSServiceIdQuerier uMSServiceIdQuerier = UMSServiceIdQuerier.this;
            synchronized (uMSServiceIdQuerier.lock) {
                // A null messenger makes the send step in queryInner log an error instead of
                // sending.
                uMSServiceIdQuerier.sendMessenger = null;
                Unit unit = Unit.INSTANCE;
            }
        }
    };

    /**
     * SeqIdGenerator is created lazily with double-checked locking, so concurrent constructors
     * share one generator. With a null context only an error event is tracked; context, thread and
     * handler stay null, and queryInner then returns an empty response.
     */
    public UMSServiceIdQuerier(Context context) {
        if (SeqIdGenerator.instance == null) {
            synchronized (SeqIdGenerator.class) {
                if (SeqIdGenerator.instance == null) {
                    SeqIdGenerator.instance = new SeqIdGenerator();
                }
            }
        }
        this.seqId = SeqIdGenerator.instance.createId(TAG);
        this.tracker.markEvent("CREATE_QUERY_BEGIN");
        if (context == null) {
            this.tracker.markEventWithInfo("CREATE_QUERY_ERROR", "context == null");
        } else {
            this.context = context;
            this.handlerThread = new HandlerThread(TAG);
            this.handlerThread.start();
            // If the thread has no looper, handler and replyMessenger stay null, so the request
            // later goes out with no reply target and the caller's wait runs to its timeout.
            if (this.handlerThread.getLooper() != null) {
                Looper looper = this.handlerThread.getLooper();
                Intrinsics.checkNotNullExpressionValue(looper, "getLooper(...)");
                this.handler = new UMSHandler(looper, this);
                UMSHandler uMSHandler = this.handler;
                this.replyMessenger = new Messenger(uMSHandler);
            }
            // Marked only on the non-null context path, so the create duration logged in
            // queryInner covers only a successful setup.
            this.tracker.markEvent("CREATE_QUERY_END");
        }
    }

    /**
     * A null or empty response id is let through. Otherwise the match is a case-sensitive suffix
     * test: with seqId "abc", "x_abc" passes and "abd" fails.
     */
    public static final boolean checkSeqId(UMSServiceIdQuerier uMSServiceIdQuerier, String str) {
        if (TextUtils.isEmpty(str)) {
            Logger2.error(TAG, "checkSeqId, maybe old version, pass");
            return true;
        } else if (StringsKt.endsWith(str, uMSServiceIdQuerier.seqId, false)) {
            return true;
        } else {
            Logger2.error(TAG, "checkSeqId wrong seq, respSeqId:" + str + ", mSeqId:" + uMSServiceIdQuerier.seqId);
            return false;
        }
    }

    /**
     * Called on the handler thread. It sets the flag first, then notifies under the lock so the
     * caller wakes and reads the new value.
     */
    public static final void notifyQueryResult(UMSServiceIdQuerier uMSServiceIdQuerier, boolean success) {
        uMSServiceIdQuerier.querySuccess = success;
        synchronized (uMSServiceIdQuerier.lock) {
            uMSServiceIdQuerier.lock.notify();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Blocking call: it can wait up to 10 s for the bind and another 10 s for the reply. Failure
     * paths return a no-arg UMSQueryResp; success returns the parsed map and the raw JSON. Every
     * path ends by quitting the handler thread.
     */
    public final UMSQueryResp queryInner(UMSQueryReq uMSQueryReq, UTraceContext uTraceContext, List<PantanalIntent> list) {
        Object dozeResult;
        try {
            String deviceType = DeviceConfig.deviceType;
            // The skip needs all four conditions: screen not interactive, keyguard locked, a
            // non-empty intent list and a positive threshold. Any exception here is caught below
            // and only logged, and the query still goes ahead.
            if (!((PowerManager) SdpApplication.appContext.getSystemService("power")).isInteractive()
                    && ((KeyguardManager) SdpApplication.appContext.getSystemService("keyguard")).isKeyguardLocked()
                    && !list.isEmpty() && dozeQueryServiceIdMinScore > 0.0f) {
                Logger2.debug(TAG, "dozeQueryServiceIdMinScore:" + dozeQueryServiceIdMinScore);
                Iterator<PantanalIntent> it = list.iterator();
                boolean hasHighScore = false;
                // The loop keeps going after a match; the comparison is strict, so a score equal
                // to the threshold does not count as high.
                while (it.hasNext()) {
                    if (it.next().getDefaultScore() > dozeQueryServiceIdMinScore) {
                        hasHighScore = true;
                    }
                }
                if (!hasHighScore) {
                    Logger2.warn(TAG, "device is now in doze mode(screen is off) and all intents are low score, so do not query serviceId from UMS.");
                    TrackUtils.reportError("UMSServiceIdQuery sendInner, isDozeMode is true", ErrorCodes.CODE_DOZE_MODE, uTraceContext, Boolean.TRUE);
                    // Listen for the screen turning on while in doze mode
                    BroadcastReceiver receiver = ScreenReceiverHolder.receiver;
                    // The receiver's monitor guards the shared registered flag, so only one caller
                    // registers it. The flag is set even when appContext is null and nothing was
                    // registered.
                    synchronized (receiver) {
                        if (!ScreenReceiverHolder.registered) {
                            Context appContext = SdpApplication.appContext;
                            if (appContext != null) {
                                appContext.registerReceiver(receiver, new IntentFilter("android.intent.action.SCREEN_ON"),
                                        "oppo.permission.OPPO_COMPONENT_SAFE", null, 2);
                            }
                            ScreenReceiverHolder.registered = true;
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    // This early return skips the cleanup at the end of the method, so the handler
                    // thread is quit here. No bind was made yet, so nothing needs unbinding.
                    HandlerThread handlerThread = this.handlerThread;
                    if (handlerThread != null) {
                        handlerThread.quit();
                        this.handlerThread = null;
                    }
                    return new UMSQueryResp(false, (java.util.Map) null, null, 1);
                }
                // At least one intent scored high enough to query in doze, so a screen-on listener
                // left by an earlier skipped query is removed.
                BroadcastReceiver receiver = ScreenReceiverHolder.receiver;
                synchronized (receiver) {
                    if (ScreenReceiverHolder.registered) {
                        Context appContext = SdpApplication.appContext;
                        if (appContext != null) {
                            appContext.unregisterReceiver(receiver);
                        }
                        ScreenReceiverHolder.registered = false;
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            dozeResult = Unit.INSTANCE;
        } catch (Throwable th) {
            dozeResult = ResultKt.createFailure(th);
        }
        // Unwraps the Kotlin Result-style value; only a failure is logged, and execution continues
        // into the query either way.
        Throwable exceptionOrNull = (dozeResult instanceof Result.Failure ? ((Result.Failure) dozeResult).exception : null);
        if (exceptionOrNull != null) {
            Logger2.error(TAG, MiscUtils.appendErrorMessage(exceptionOrNull, new StringBuilder("register doze mode failed : ")));
        }
        ArrayList<String> actions = uMSQueryReq.actions;
        ArrayList<String> subDomains = uMSQueryReq.subDomains;
        this.tracker.markEventWithInfo("QUERY_INNER_BEGIN", actions.toString() + subDomains);
        UMSQueryResp uMSQueryResp;
        // Every failure inside this block stores a response and breaks out, so all paths reach the
        // shared cleanup below.
        query:
        {
            if (this.context == null) {
                Logger2.error(TAG, "queryInner, mContext == null");
                uMSQueryResp = new UMSQueryResp();
                break query;
            }
            // Binds only when not already connected; flag 1 is Context.BIND_AUTO_CREATE.
            if (this.sendMessenger == null) {
                this.tracker.markEvent("BIND_SERVICE_BEGIN");
                Intent intent = new Intent("com.oplus.ums.BIND_INTENT_SERVICE");
                intent.setPackage("com.oplus.pantanal.ums");
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                context.bindService(intent, this.connection, 1);
                synchronized (this.lock) {
                    // Re-checked under the lock because onServiceConnected may have run between
                    // bindService and this block. wait releases the lock so the callback can enter
                    // and notify.
                    if (this.sendMessenger == null) {
                        try {
                            this.lock.wait(10000L);
                        } catch (InterruptedException e) {
                            Logger2.error(TAG, "bindUmsService error: " + e);
                        }
                    }
                }
                this.tracker.markEventWithInfo("BIND_SERVICE_END", "success: " + (this.sendMessenger != null));
                // A bind timeout or interrupt ends here; each intent gets a trace record with code
                // 1012 before an empty response is returned.
                if (this.sendMessenger == null) {
                    Logger2.error(TAG, "queryInner, mSendMessenger == nul after bindService");
                    for (PantanalIntent pantanalIntent : list) {
                        Number intentAddCode = ErrorCodes.ERROR_101;
                        Intrinsics.checkNotNullExpressionValue(intentAddCode, "CODE_INTENT_ADD");
                        pantanalIntent.recordTrace(intentAddCode.intValue(), "1012", "意图新增");
                    }
                    uMSQueryResp = new UMSQueryResp();
                    break query;
                }
            }
            // Collects JSON trace contexts only from intents whose action is in the request and
            // that carry a trace context; they go into the bundle as "intent_trace_context".
            ArrayList<String> arrayList = new ArrayList<>();
            if (!list.isEmpty()) {
                for (PantanalIntent pantanalIntent : list) {
                    if (actions.contains(pantanalIntent.getAction())) {
                        UTraceContext intentTraceContext = pantanalIntent.getIntentTraceContext();
                        if (intentTraceContext != null) {
                            arrayList.add(UTraceCompat.INSTANCE.writeToJsonString(intentTraceContext));
                        }
                    }
                }
            }
            this.tracker.markEvent("SEND_QUERY_BEGIN");
            Message obtain = Message.obtain();
            // Request code 2002; answers come back to UMSHandler as message types 1 or 2 through
            // replyTo.
            obtain.what = 2002;
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("action", actions);
            bundle.putStringArrayList("subDomain", subDomains);
            bundle.putString("sequenceID", this.seqId);
            if (uTraceContext != null) {
                UTraceCompat.INSTANCE.writeToBundle(uTraceContext, bundle, "utracecontext", "new_utracecontext");
            } else {
                Logger2.error(TAG, "queryInner, utracecontext is null");
            }
            bundle.putStringArrayList("intent_trace_context", arrayList);
            obtain.setData(bundle);
            obtain.replyTo = this.replyMessenger;
            // Reset before sending so a true value left from an earlier reply cannot skip the
            // wait. A reply arriving before the wait sets it true, and the check below then avoids
            // waiting.
            this.querySuccess = false;
            Object sendResult;
            try {
                Messenger messenger = this.sendMessenger;
                if (messenger != null) {
                    messenger.send(obtain);
                    sendResult = Unit.INSTANCE;
                } else {
                    // A null messenger is logged but is not treated as a failure, so no 1013 trace
                    // is written. The wait below then times out and the 1018 traces are recorded
                    // instead.
                    sendResult = Logger2.error(TAG, "queryInner error mSendMessenger is null");
                }
            } catch (Throwable sendError) {
                sendResult = ResultKt.createFailure(sendError);
            }
            Throwable sendFailure = (sendResult instanceof Result.Failure ? ((Result.Failure) sendResult).exception : null);
            if (sendFailure != null) {
                Logger2.error(TAG, MiscUtils.appendErrorMessage(sendFailure, new StringBuilder("queryInner error : ")));
                for (PantanalIntent pantanalIntent : list) {
                    Number intentAddCode = ErrorCodes.ERROR_101;
                    Intrinsics.checkNotNullExpressionValue(intentAddCode, "CODE_INTENT_ADD");
                    pantanalIntent.recordTrace(intentAddCode.intValue(), "1013", "意图新增");
                }
            }
            synchronized (this.lock) {
                // Waits only if no accepted reply has arrived yet. A sequence-id mismatch also
                // notifies, with false, so the caller wakes early and takes the failure branch.
                if (!this.querySuccess) {
                    try {
                        this.lock.wait(10000L);
                    } catch (InterruptedException e) {
                        Logger2.error(TAG, "queryInner error: " + e);
                    }
                }
            }
            this.tracker.markEventWithInfo("SEND_QUERY_END", "mIsQuerySuccess: " + this.querySuccess);
            // False after a timeout, an interrupt or a mismatched reply; each intent gets code
            // 1018 and the response is empty.
            if (!this.querySuccess) {
                for (PantanalIntent pantanalIntent : list) {
                    Number intentAddCode = ErrorCodes.ERROR_101;
                    Intrinsics.checkNotNullExpressionValue(intentAddCode, "CODE_INTENT_ADD");
                    pantanalIntent.recordTrace(intentAddCode.intValue(), "1018", "意图新增");
                }
                uMSQueryResp = new UMSQueryResp();
            } else {
                String str = this.serviceIdData;
                HashMap serviceMap = null;
                // An empty or null payload, including one cleared by a type-2 reply, still counts
                // as success with an empty map.
                if (TextUtils.isEmpty(str)) {
                    serviceMap = new HashMap<>();
                } else {
                    Gson jsonConverter = new Gson();
                    parse:
                    {
                        ArrayList dataList;
                        try {
                            // Gson parses the text with the type supplied by UMSDataUtil$1. A
                            // JsonParseException or NullPointerException leaves serviceMap null,
                            // yet the response is still built as successful with that null map.
                            dataList = (ArrayList) jsonConverter.fromJson(str, new UMSDataUtil$1().getType());
                        } catch (JsonParseException e) {
                            Logger2.error("UMSService.UMSDataUtil", "getServiceMap parse error: " + e);
                            break parse;
                        } catch (NullPointerException e) {
                            Logger2.error("UMSService.UMSDataUtil", "getServiceMap parse NullPointerExc error: " + e);
                            break parse;
                        }
                        if (dataList == null) {
                            Logger2.error("UMSService.UMSDataUtil", "getServiceMap dataList is null, serviceIdData:" + str);
                        } else {
                            serviceMap = new HashMap<>();
                            Iterator it2 = dataList.iterator();
                            while (it2.hasNext()) {
                                ServiceIdBean serviceIdBean = (ServiceIdBean) it2.next();
                                String action = serviceIdBean.getAction();
                                // Groups service IDs by action in list order. For example,
                                // [{a,1},{b,2},{a,3}] becomes {a:[1,3], b:[2]}.
                                ArrayList serviceIds = serviceMap.containsKey(action) ? (ArrayList) serviceMap.get(action) : new ArrayList();
                                if (serviceIds != null) {
                                    serviceIds.add(serviceIdBean.getServiceID());
                                }
                                serviceMap.put(action, serviceIds);
                            }
                            Logger2.info("UMSService.UMSDataUtil", "getServiceMap map:" + serviceMap);
                        }
                    }
                }
                this.tracker.markEventWithInfo("QUERY_INNER_END", String.valueOf(serviceMap));
                uMSQueryResp = new UMSQueryResp(true, (java.util.Map) serviceMap, this.serviceIdData, 0);
            }
        }
        // Cleanup: quit the thread and drop the handler so no more replies are handled, then
        // unbind only if a messenger was obtained.
        if (this.context != null) {
            HandlerThread handlerThread = this.handlerThread;
            if (handlerThread != null) {
                handlerThread.quit();
                this.handlerThread = null;
                this.handler = null;
            }
            if (this.sendMessenger != null) {
                this.tracker.markEvent("RELEASE_INNER_BEGIN");
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                context.unbindService(this.connection);
                this.tracker.markEvent("RELEASE_INNER_END");
            }
        }
        // Turns the paired tracker marks into per-phase durations for a single log line.
        long createDuration = this.tracker.getDuration("CREATE_QUERY_BEGIN", "CREATE_QUERY_END");
        long bindDuration = this.tracker.getDuration("BIND_SERVICE_BEGIN", "BIND_SERVICE_END");
        long sendDuration = this.tracker.getDuration("SEND_QUERY_BEGIN", "SEND_QUERY_END");
        long queryDuration = this.tracker.getDuration("QUERY_INNER_BEGIN", "QUERY_INNER_END");
        long releaseDuration = this.tracker.getDuration("RELEASE_INNER_BEGIN", "RELEASE_INNER_END");
        Logger2.info("UMSService.UMSTracker", " create: " + createDuration + " bindService: " + bindDuration + " sendQuery: " + sendDuration + " queryTotal: " + queryDuration + " release: " + releaseDuration);
        // Covers the null-context path, where the cleanup block above is skipped but the thread
        // may still be running.
        HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
            this.handlerThread = null;
        }
        return uMSQueryResp;
    }

    /**
     * Runs on the querier's handler thread. It holds the querier weakly, so a pending reply does
     * not keep it alive; once the querier is collected, replies are dropped without notifying.
     */
    public static final class UMSHandler extends Handler {
        public final WeakReference<UMSServiceIdQuerier> managerRef;

        public UMSHandler(Looper looper, UMSServiceIdQuerier manager) {
            super(looper);
            Intrinsics.checkNotNullParameter(manager, "manager");
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public final void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Logger2.debug(TAG, "handleMessage, msg.what:" + msg.what);
            int what = msg.what;
            if (what != 1) {
                if (what != 2) {
                    // Message types other than 1 and 2 go to the default Handler handling.
                    super.handleMessage(msg);
                } else {
                    // A type-2 reply with a matching sequence clears serviceIdData and reports
                    // success, so queryInner returns an empty map.
                    String seqId = msg.getData().getString("sequenceID");
                    Logger2.debug(TAG, "handleMessage MSG_END_SERVICE, seqId:" + seqId);
                    Reference<UMSServiceIdQuerier> ref = this.managerRef;
                    if (ref != null) {
                        UMSServiceIdQuerier querier = ref.get();
                        if (querier == null) {
                            return;
                        }
                        if (UMSServiceIdQuerier.checkSeqId(querier, seqId)) {
                            querier.serviceIdData = null;
                            UMSServiceIdQuerier.notifyQueryResult(querier, true);
                        } else {
                            Logger2.error(TAG, "handleMessage MSG_END_SERVICE, end the wrong service!!");
                            UMSServiceIdQuerier.notifyQueryResult(querier, false);
                        }
                    }
                }
            } else {
                // A type-1 reply stores the JSON before notifying, so the caller sees the data
                // once it wakes.
                String serviceIdData = msg.getData().getString("serviceID");
                String seqId = msg.getData().getString("sequenceID");
                Logger2.debug(TAG, "handleMessage MSG_SERVICE_LIST, serviceIdData:" + serviceIdData + ", seqId:" + seqId);
                Reference<UMSServiceIdQuerier> ref = this.managerRef;
                if (ref != null) {
                    UMSServiceIdQuerier querier = ref.get();
                    if (querier == null) {
                        return;
                    }
                    if (UMSServiceIdQuerier.checkSeqId(querier, seqId)) {
                        querier.serviceIdData = serviceIdData;
                        UMSServiceIdQuerier.notifyQueryResult(querier, true);
                    } else {
                        UMSServiceIdQuerier.notifyQueryResult(querier, false);
                    }
                }
            }
        }
    }
}
