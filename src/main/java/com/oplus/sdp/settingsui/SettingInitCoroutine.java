/*
 * Initializes SettingUtils for a SettingActivity inside a coroutine. It creates the helper if
 * there is none and runs the menu, theme, listener and data setup at most once per SettingUtils.
 * It then notifies that setup is ready. It never suspends, and any exception is caught and logged
 * instead of being thrown to the caller.
 */
package com.oplus.sdp.settingsui;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.oplus.sdp.dispatch.VisibilityUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;

@DebugMetadata(c = "com.oplus.metis.v2.ui.settings.utils.SettingUtils$init$1", f = "SettingUtils.kt", l = {}, m = "invokeSuspend")
public final class SettingInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingUtils settingUtils;
    public final SettingActivity activity;


    public SettingInitCoroutine(SettingUtils settingUtils, SettingActivity settingActivity, Continuation<? super SettingInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.settingUtils = settingUtils;
        this.activity = settingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SettingInitCoroutine(this.settingUtils, this.activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SettingInitCoroutine) (Object) this.create(p1, ((Continuation<?>)p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in as the resume value is rethrown here; with Unit, execution
        // continues.
        ResultKt.throwOnFailure(obj);
        SettingUtils settingUtils = this.settingUtils;
        SettingActivity activity = this.activity;
        Object ret;
        try {
            // The helper is created from the activity only when none exists, so a later activity
            // does not replace an existing helper.
            if(settingUtils.helper == null) {
                settingUtils.helper = new SettingUtils.Helper(activity);
            }

            // Locking on settingUtils and checking the initialized flag make the four setup steps
            // run once, even when launches overlap. The flag is set only after all four return, so
            // if one of them throws, the next launch runs the whole sequence again.
            synchronized(settingUtils) {
                if(!settingUtils.initialized) {
                    settingUtils.initMenu();
                    settingUtils.initTheme();
                    settingUtils.initListeners();
                    settingUtils.initData();
                    settingUtils.initialized = true;
                }
            }

            // Runs on every successful launch, including launches that skipped setup because it
            // was already done.
            SettingUtils.notifyReady(settingUtils);
            ret = Unit.INSTANCE;
        }
        catch(Throwable error) {
            ret = ResultKt.createFailure(error);
        }

        // Failures from the helper, the setup or notifyReady are logged with an init error prefix,
        // and Unit is returned either way.
        Throwable failure = (ret instanceof Result.Failure ? ((Result.Failure) ret).exception : null);
        if(failure != null) {
            SceneUtils.updateMetisValue("SettingUtils", VisibilityUtils.concatThrowable("init error:", failure));
        }

        return Unit.INSTANCE;
    }
}
