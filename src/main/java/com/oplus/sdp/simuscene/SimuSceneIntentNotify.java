/*
 * Publishes simulated scene and service-query intent lists to content observers. Each notify
 * method parses the incoming JSON into a list with Gson and serializes it again. It stores the
 * result in a static field and calls notifyChange on its own content URI, so observers learn that
 * new text is stored. Scene notifications are on by default and UMS ones are off. While a flag is
 * false or the input is empty, nothing is stored or sent.
 */
package com.oplus.sdp.simuscene;

import android.net.Uri;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.base.scene.simulate.SimuSceneIntentNotify$getSimuSceneIntentString$type$1;
import com.oplus.contextaware.base.scene.simulate.SimuSceneIntentNotify$getSimuUMSIntentListString$type$1;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

public final class SimuSceneIntentNotify {
    public static final Uri SCENE_INTENT_URI;
    public static final Uri UMS_INTENT_URI;
    public static boolean notifyPending;
    public static boolean sceneNotifyEnabled = true;
    public static String sceneIntentJson;
    public static List<? extends PantanalScene> sceneList;
    public static Object lock = new Object();
    public static boolean umsNotifyEnabled;
    public static String umsIntentJson;

    static {
        SCENE_INTENT_URI = Uri.parse("content://com.test.scene/simu");
        UMS_INTENT_URI = Uri.parse("content://com.test.scene/ums");
    }

    public static final void notifySceneIntentChange(String sceneListString) {
        Intrinsics.checkNotNullParameter(sceneListString, "sceneListString");
        Logger2.info("SimuSceneIntentNotify", "notifySceneIntentChange");
        if (sceneNotifyEnabled) {
            if (sceneListString.length() > 0) {
                Logger2.info("SimuSceneIntentNotify", "ready to notifyChange");
                // Round-trip through Gson so observers read normalized JSON
                Type type = new SimuSceneIntentNotify$getSimuSceneIntentString$type$1().getType();
                // Gson returns null for a literal null document, which the check below rejects
                // with a NullPointerException; malformed JSON makes Gson throw instead.
                Object fromJson = new Gson().fromJson(sceneListString, type);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                List list = (List) fromJson;
                String json = new Gson().toJson(list);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                // Only the re-serialized text is kept; the parsed list itself is not stored.
                sceneIntentJson = json;
                SdpApplication.instance.getContentResolver().notifyChange(SCENE_INTENT_URI, null);
            }
        }
    }

    /**
     * Mirrors notifySceneIntentChange for service-query intents. It is gated by umsNotifyEnabled,
     * which starts false, and uses its own type token, field and URI.
     */
    public static final void notifyUmsIntentChange(String intentListString) {
        Logger2.info("SimuSceneIntentNotify", "notifySceneIntentChange");
        if (umsNotifyEnabled) {
            if (intentListString.length() > 0) {
                Logger2.info("SimuSceneIntentNotify", "ready to notifyChange intent sendUMSList");
                Type type = new SimuSceneIntentNotify$getSimuUMSIntentListString$type$1().getType();
                Object fromJson = new Gson().fromJson(intentListString, type);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                List list = (List) fromJson;
                String json = new Gson().toJson(list);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                umsIntentJson = json;
                SdpApplication.instance.getContentResolver().notifyChange(UMS_INTENT_URI, null);
            }
        }
    }
}
