package com.oplus.sdp.settingdata;

import android.graphics.drawable.Drawable;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.sdp.settingsui.SettingUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads an app's icon off the main thread and shows it in the row's image view.
 */
public final class IconLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingUtils settingUtils;
    public final String packageName;
    public final COUIRoundImageView icon;

    public IconLoadTask(SettingUtils settingUtils, String packageName, COUIRoundImageView icon, Continuation continuation) {
        super(2, continuation);
        this.settingUtils = settingUtils;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new IconLoadTask(this.settingUtils, this.packageName, this.icon, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((IconLoadTask) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Drawable drawable = this.settingUtils.loadIcon(this.packageName);
        this.icon.post(() -> this.icon.setImageDrawable(drawable));
        return Unit.INSTANCE;
    }
}
