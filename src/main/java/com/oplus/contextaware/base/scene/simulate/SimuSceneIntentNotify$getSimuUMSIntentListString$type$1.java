/*
 * Captures the generic type List<? extends SimuPantanalIntent> at runtime so Gson can convert
 * lists of intents.
 */
package com.oplus.contextaware.base.scene.simulate;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SimuSceneIntentNotify$getSimuUMSIntentListString$type$1 extends TypeToken<List<? extends SimuPantanalIntent>> {
}
