/*
 * Captures the generic type List<? extends SimuPantanalScene> at runtime so Gson can convert lists
 * of scenes.
 */
package com.oplus.contextaware.base.scene.simulate;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SimuSceneIntentNotify$getSimuSceneIntentString$type$1 extends TypeToken<List<? extends SimuPantanalScene>> {
}
