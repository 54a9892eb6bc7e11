/*
 * Registers a crash-reporting module at most once per process, through registerExceptionCollector.
 * The module reports only throwables whose stack trace names a class containing "cloudconfig", and
 * it tags each report with the stored version. The constructor builds the module's filter and
 * sink, makes sure the shared CrashHandler exists, and adds the module to that handler's
 * registered modules.
 */
package com.heytap.nearx.tangramconfig.stat;

import android.content.Context;

import com.oplus.sdp.annotation.Marker;
import com.oplus.sdp.crash.CrashHandler;
import com.oplus.sdp.crash.ExceptionRecord;
import com.oplus.sdp.crashfilter.CrashFilter;
import com.oplus.sdp.crashfilter.ModuleConfig;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TrackExceptionState {

    /**
     * Declared volatile so the unlocked first check in registerExceptionCollector sees a fully
     * built instance.
     */
    private static volatile TrackExceptionState instance;
    public static final Companion Companion = new Companion();
    private final Context context;
    private final String version;

    private TrackExceptionState(Context context, String str) {
        this.context = context;
        this.version = str;
        ModuleConfig moduleConfig = new ModuleConfig(context);
        CrashFilter p0 = new CrashFilter() {
            @Override
            public Marker getKvProperties() {
                return null;
            }

            @Override
            public String getModuleVersion() {
                // Reports the version string given to registerExceptionCollector.
                return TrackExceptionState.this.getVersion();
            }

            // Only report exceptions thrown from cloudconfig code
            @Override
            public boolean filter(Thread thread, Throwable th) {
                // A null throwable returns false. The match is a case-sensitive substring test, so
                // a frame from "a.cloudconfig.B" returns true at once, but "a.CloudConfig.B" does
                // not match.
                if (th != null) {
                    for (StackTraceElement stackTraceElement : th.getStackTrace()) {
                        String className = stackTraceElement.getClassName();
                        Intrinsics.checkNotNullExpressionValue(className, "stack.className");
                        if (StringsKt.contains(className, "cloudconfig", false)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
        // The sink pairs the module id with the filter above.
        moduleConfig.sink = new ExceptionRecord(moduleConfig.moduleId, p0);
        // Double-checked creation of the shared handler, so that concurrent first registrations
        // end up with one CrashHandler.
        if (CrashHandler.instance == null) {
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler crashHandler = CrashHandler.instance;
        // Locks the handler so this add does not race with other modules registering.
        synchronized (crashHandler) {
            crashHandler.registeredModules.add(moduleConfig);
        }
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getVersion() {
        return this.version;
    }

    public static final class Companion {

        private Companion() {
        }

        public final TrackExceptionState getInstance() {
            return TrackExceptionState.instance;
        }

        public final void setInstance(TrackExceptionState trackExceptionState) {
            TrackExceptionState.instance = trackExceptionState;
        }

        public final void registerExceptionCollector(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "version");
            // The outer check skips locking once an instance exists. The inner check stops two
            // threads from each registering a module. Later calls with a different context or
            // version are ignored.
            if (getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(TrackExceptionState.class)) {
                    if (TrackExceptionState.Companion.getInstance() == null) {
                        setInstance(new TrackExceptionState(context, str));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }
}
