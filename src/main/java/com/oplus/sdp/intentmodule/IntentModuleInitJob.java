package com.oplus.sdp.intentmodule;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.staticintent.StaticIntentLoader;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;

import java.util.List;

/**
 * The intent module's start job, run on the IO dispatcher: loads the static intents that installed
 * apps declare in the "com.oplus.metis.intent" meta-data of their activities, through the
 * StaticIntentLoader of the Koin container.
 */
public final class IntentModuleInitJob extends SuspendLambda implements Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {

    public IntentModuleInitJob(kotlin.coroutines.Continuation<? super IntentModuleInitJob> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new IntentModuleInitJob((kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, kotlin.coroutines.Continuation<? super Unit> obj2) {
        return ((IntentModuleInitJob) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = SdpApplication.appContext;
        StaticIntentLoader loader = (StaticIntentLoader) GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(StaticIntentLoader.class), null, null);
        PackageManager manager = context.getPackageManager();
        // GET_ACTIVITIES | GET_META_DATA
        List<PackageInfo> packages = manager.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.activities == null) {
                continue;
            }
            for (ActivityInfo activity : packageInfo.activities) {
                if (activity.metaData != null && activity.metaData.containsKey("com.oplus.metis.intent")) {
                    loader.loadStaticIntent(activity, manager);
                }
            }
        }
        Logger2.info("ContextAwareIntentModule", "init done");
        return Unit.INSTANCE;
    }
}
