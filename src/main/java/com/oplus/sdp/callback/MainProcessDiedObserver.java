/*
 * Bundles several small callback roles into one stateless class with no fields, so every method
 * works independently. A PidKilledEvent reported under one specific fence key becomes an
 * AppDiedTask posted to the EventHubBus singleton. Dispatched values go to the sink as plain
 * results, and Bundles are read as their "data" string. get() supplies a fixed message. The static
 * helpers build strings and hashes and touch no shared state.
 */
package com.oplus.sdp.callback;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputLayout;
import com.oplus.sdp.appdeath.AppDiedInfo;
import com.oplus.sdp.appdeath.PidKilledEvent;
import com.oplus.sdp.appdied.AppDiedTask;
import com.oplus.sdp.common.ValueSupplier;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.expansion.WrappedRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.listener.TaggedListener;
import com.oplus.sdp.result.ResultValue;
import com.oplus.sdp.session.SessionRequest;
import com.oplus.sdp.track.AppPackageInfo;
import com.oplus.sdp.track.ChattyMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class MainProcessDiedObserver implements BundleParser, ResultValue.Dispatcher,
        ChattyMessage, ValueSupplier, TaggedListener, EventReceiver {

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so flag true, hash 0 and multiplier
     * 31 yield 1231 * 31 = 38161; large inputs wrap as ordinary int overflow.
     */
    public static int combineHash(boolean flag, int hash, int multiplier) {
        return (Boolean.hashCode(flag) + hash) * multiplier;
    }

    /**
     * Only request is wrapped; owner has no effect on the result.
     */
    public static WrappedRequest wrapSession(SessionRequest owner, SessionRequest request) {
        return new WrappedRequest(request);
    }

    /**
     * The list is rendered through string concatenation, so "ids=" with [1, 2] gives "ids=[1, 2]"
     * and a null list gives "ids=null".
     */
    public static String concat(String prefix, List list) {
        return prefix + list;
    }

    /**
     * Mutates the caller's builder and returns its whole contents, including any text it held
     * before.
     */
    public static String appendAll(StringBuilder builder, String text, char first, char second) {
        builder.append(text);
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder builderOf(char first) {
        return new StringBuilder().append(first);
    }

    /**
     * For example ("(", 3, ",", 4, ")") builds "(3,4)".
     */
    public static StringBuilder intPairBuilder(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder longBuilder(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Only type 1 maps to "AES"; any other value throws a NullPointerException through throw null.
     */
    public static String cipherName(int type) {
        if (type != 1) {
            throw null;
        }
        return "AES";
    }

    /*
     *   仅处理目标app“主进程”死亡的事件
     */
    @Override
    public void onReceive(String fenceKey, BaseFenceEvent event, EventContext context) {
        // Objects.equals tolerates a null fenceKey, and any other key or event type is dropped
        // without effect.
        if(Objects.equals(fenceKey, "AppDiedObserver:app_main_process_died_for_ums") && event instanceof PidKilledEvent) {
            PidKilledEvent pidKilledEvent = (PidKilledEvent) event;
            AppDiedInfo appDiedInfo = pidKilledEvent.appDiedInfo;
            String packageName = appDiedInfo.packageName;

            int pid = appDiedInfo.pid;

            // The task carries the killed process's pid and package name and is handed to the bus
            // singleton.
            AppDiedTask task = new AppDiedTask(pid, 0, packageName);
            EventHubBus.instance.post(task);
        }
    }

    @Override
    public void dispatchResult(ResultValue.Sink callback, ResultValue resultValue, boolean workerThread) {
        // This dispatcher delivers the value as a result, whereas P2pStateCallback sends progress
        // and ShortcutAppDiedObserver sends an error; the workerThread flag is not consulted.
        callback.sendResult(resultValue);
    }

    @Override
    public Object parse(Bundle bundle) {
        // Bundle.getString returns the default "" when "data" is absent or mapped to null.
        return bundle.getString("data", "");
    }

    @Override
    public Object get() {
        HashMap supportedHeaders = AppPackageInfo.supportedHeaders;
        // The returned message is constant whatever state the class holds.
        return "AppCode not set. please read the document of OplusTrack SDK.";
    }
}
