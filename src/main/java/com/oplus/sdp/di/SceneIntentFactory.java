/*
 * Fetches the manager from SceneIntentManager.Companion.getInstance at first resolution and passes
 * it to Koin without a null check; Koin then keeps that object for every later lookup of the
 * binding.
 */
package com.oplus.sdp.di;

import com.oplus.metis.v2.scene.SceneIntentManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton creation function for the PantanalIntentFilter binding. The scope and parameters are checked
 * but unused.
 */
public final class SceneIntentFactory extends Lambda implements Function2 {

    public static final SceneIntentFactory instance = new SceneIntentFactory();

    public SceneIntentFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Lazy<SceneIntentManager> lazy = SceneIntentManager.instance;
        return SceneIntentManager.Companion.getInstance();
    }
}
