/*
 * Preloads the installed-app list for the settings screen inside a coroutine. It loads the apps,
 * sorts them, turns them into a JSON string, and stores that string with the current language code
 * in app-suggestion preferences. It never suspends: invokeSuspend does all the work in one pass
 * and returns Unit. Any exception thrown by the work is caught, wrapped as a failure result and
 * logged, so the coroutine still completes normally.
 */
package com.oplus.sdp.settingsui;

import android.net.Uri;

import com.oplus.metis.v2.ui.settings.bean.SettingDataEntity;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@DebugMetadata(c = "com.oplus.metis.v2.ui.settings.utils.SettingUtils$preloadData$1", f = "SettingUtils.kt", l = {}, m = "invokeSuspend")
public final class PreloadDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the first argument given to create.
    public Object scope;
    public final SettingUtils settingUtils;

    public PreloadDataCoroutine(SettingUtils settingUtils, Continuation<? super PreloadDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.settingUtils = settingUtils;
    }

    // Each launch builds a fresh instance that shares the same SettingUtils, so the scope of one
    // run is never reused by another.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PreloadDataCoroutine preloadCoroutine = new PreloadDataCoroutine(this.settingUtils, (Continuation) continuation);
        preloadCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) preloadCoroutine;
    }

    // Goes through create for a new instance and then runs the body at once, with Unit as the
    // resume value.
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PreloadDataCoroutine) (Object) this.create(p1, ((Continuation<?>)p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in as the resume value is rethrown here; with Unit, execution
        // continues.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope)this.scope;
        SettingUtils settingUtils = this.settingUtils;

        Object ret;
        try {
            Uri contentUri = SettingUtils.SETTING_URI;
            settingUtils.loadAppList();
            List apps = settingUtils.getApps(1);
            // The SettingDataEntity instance serves as the Comparator, and the sort reorders the
            // list returned by getApps(1) in place.
            Collections.sort(apps, new SettingDataEntity(null, null, 0, 0, 15, null));
            SceneUtils.queryMetisInt("SettingUtils", "preloadData, installApps = " + apps);
            Locale defaultLocale = Locale.getDefault();
            String language = defaultLocale.getLanguage();
            String json = CloseUtils.toJsonString(apps);
            PreferenceUtils.putAppSuggestionsString(SdpApplication.instance, "key_language", language);
            PreferenceUtils.putAppSuggestionsString(SdpApplication.instance, "key_app_suggestions", json);
            // The UTF-8 byte count is used only in the closing log line, as the size of the stored
            // JSON.
            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = json.getBytes(charset);
            int logResult = SceneUtils.queryMetisInt("SettingUtils", "preloadData end. file size = " + bytes.length + " bytes.");
            // The log call's int return is boxed so that success and failure share one result
            // variable.
            ret = new Integer(logResult);
        }
        catch(Throwable e) {
            ret = ResultKt.createFailure(e);
        }

        // Only a Result.Failure carries an exception; the Integer from a successful run yields
        // null, so only errors are logged.
        Throwable failure = (ret instanceof Result.Failure ? ((Result.Failure) ret).exception : null);
        if(failure != null) {
            SceneUtils.updateMetisValue("SettingUtils", VisibilityUtils.concatThrowable("preloadData error: ", failure));
        }

        // Unit is returned in both cases, so the error never reaches the caller.
        return Unit.INSTANCE;
    }
}
