/*
 * Decides whether the device is in sell mode and drives a repeating timer for it. Each feature
 * check first asks OplusFeatureConfigManager and only then falls back to the PackageManager system
 * feature, reached through a lazily resolved Context. The OS 13 and OS 15 variants first check the
 * string that SdpApplication.getProcessName returns. startTimer and stopTimer share the timer,
 * task and mode fields.
 */
package com.oplus.sdp.sellmode2;

import android.content.Context;

import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class SellModeTool implements KoinComponent {
    /**
     * Shared tool, built by SellModeToolFactory on the first getValue; SYNCHRONIZED mode gives
     * concurrent first callers the same object.
     */
    public static final Lazy<SellModeTool> instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            SellModeToolFactory.INSTANCE);
    public Timer timer;
    public SellModeTimerTask timerTask;
    public SellModeListener listener;
    /** Set by SellModeV27Manager.init; told of each timer tick. */
    public com.oplus.sdp.callback.FinishCallback counterInterface;
    public final Lazy contextLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));
    /**
     * Mode passed to the running timer, or -1 when stopTimer has run or no timer was started.
     */
    public int mode = -1;

    public static final SellModeTool getInstance() {
        return instance.getValue();
    }

    /**
     * Returns false unless the process name equals V13.1.0; past that check, it gives the same
     * answer, with the same logs, as isSellModeFeature.
     */
    public final boolean isSellModeOs13() {
        if (SdpApplication.getProcessName().equals("V13.1.0")) {
            boolean hasFeature = OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.pms_sellmode");
            boolean isSellMode = true;
            if (hasFeature) {
                Logger2.info("SellModeTool", "sell mode is feature R ");
            } else {
                isSellMode = ((Context) contextLazy.getValue()).getPackageManager()
                        .hasSystemFeature("oppo.specialversion.exp.sellmode");
                Logger2.info("SellModeTool", "sell mode is feature Q " + isSellMode + " ");
            }
            return isSellMode;
        }
        return false;
    }

    /**
     * Returns true at once when the config feature is present, so the Context is resolved only on
     * the fallback path that asks the PackageManager.
     */
    public final boolean isSellModeFeature() {
        boolean hasFeature = OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.pms_sellmode");
        boolean isSellMode = true;
        if (hasFeature) {
            Logger2.info("SellModeTool", "sell mode is feature R ");
        } else {
            isSellMode = ((Context) contextLazy.getValue()).getPackageManager()
                    .hasSystemFeature("oppo.specialversion.exp.sellmode");
            Logger2.info("SellModeTool", "sell mode is feature Q " + isSellMode + " ");
        }
        return isSellMode;
    }

    public final boolean isSellModeOs15() {
        if (!Intrinsics.areEqual(SdpApplication.getProcessName(), "V15.0.0")
                && !Intrinsics.areEqual(SdpApplication.getProcessName(), "V15.0.1")) {
            return false;
        }
        // A missing value, or one of zero or below, ends the check with false before either
        // feature source is asked.
        Integer supportVersion = PackageUtils.getMetaDataInt("com.oplus.seedlingdemomode",
                "com.oplus.seedlingdemomode.support_sell_mode_version");
        if (supportVersion != null && supportVersion.intValue() > 0) {
            if (OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.pms_sellmode")) {
                Logger2.info("SellModeTool", "sell mode is feature R of OS 15 ");
                return true;
            }
            boolean hasSystemFeature = ((Context) contextLazy.getValue()).getPackageManager()
                    .hasSystemFeature("oppo.specialversion.exp.sellmode");
            Logger2.info("SellModeTool", "sell mode is feature Q " + hasSystemFeature + " of OS 15");
            return hasSystemFeature;
        }
        Logger2.info("SellModeTool", "SEEDLING_PACKAGE_NAME is not support sell mode");
        return false;
    }

    public final void startTimer(int mode) {
        // A cancelled Timer or TimerTask cannot be scheduled again, and stopTimer nulls both
        // fields, so the null checks below always create fresh ones.
        stopTimer();
        // Set after stopTimer, which resets mode to -1.
        this.mode = mode;
        Logger2.info("SellModeTool", "startTimer ");
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new SellModeTimerTask(this);
        }
        Object result;
        try {
            SellModeTimerTask task = timerTask;
            result = null;
            if (task != null) {
                Timer currentTimer = timer;
                if (currentTimer != null) {
                    // Runs immediately, then every 15 seconds
                    currentTimer.schedule(task, 0L, 15000L);
                    result = Unit.INSTANCE;
                }
            }
        } catch (Throwable e) {
            // A scheduling failure, such as an IllegalStateException from Timer.schedule, is
            // wrapped here and only logged below; nothing is thrown to the caller.
            result = ResultKt.createFailure(e);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            Logger2.info("SellModeTool", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("failure message :")));
        }
    }

    /**
     * Each step checks for null, so with no timer running this only logs, nulls the fields and
     * sets mode to -1.
     */
    public final void stopTimer() {
        Logger2.info("SellModeTool", "stopTimer ");
        Timer currentTimer = timer;
        if (currentTimer != null) {
            // purge drops cancelled tasks from the queue before cancel ends the timer thread; a
            // task already running is not interrupted.
            currentTimer.purge();
            currentTimer.cancel();
        }
        timer = null;
        TimerTask task = timerTask;
        if (task != null) {
            task.cancel();
        }
        timerTask = null;
        mode = -1;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public interface SellModeListener {}
}
