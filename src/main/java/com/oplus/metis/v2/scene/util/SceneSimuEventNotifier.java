/*
 * Turns simulated scene JSON into PantanalScene objects, stores them in
 * SimuSceneIntentNotify.sceneList and sends their JSON through DirectIntentSendUtil; it also
 * switches flags on SimuSceneIntentNotify. Both send methods parse an array of SimuPantanalScene
 * and map each scene's intents through getPantanalIntentList. That step drops instances beyond the
 * configured multi-instance count, and the result is stored before it is sent. The mode methods
 * write notifyPending under SimuSceneIntentNotify.lock, while the notify-change methods set their
 * flags without it.
 */
package com.oplus.metis.v2.scene.util;

import android.net.Uri;

import androidx.annotation.Keep;

import com.heytap.usercenter.accountsdk.utils.GsonUtil;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.base.scene.simulate.SimuPantanalIntent;
import com.oplus.contextaware.base.scene.simulate.SimuPantanalScene;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.DirectIntentSendUtil;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.simuscene.SimuSceneIntentNotify;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public final class SceneSimuEventNotifier {
    public static final SceneSimuEventNotifier INSTANCE;

    public static final String TAG = "SceneSimuEventNotifier";
    private static final Uri CONTENT_URI;
    private static String mSceneIntentListString;

    private SceneSimuEventNotifier() {
    }

    /**
     * Maps simulated intents to PantanalIntent in input order. The Nth occurrence of a service,
     * intent and policy combination is kept only while N is at most the configured multi-instance
     * count. Each intent's key is recorded before counting, so the count includes the intent
     * itself. Example: with a limit of 2 and three intents that share service, intent and policy
     * under instance ids a, b and c, the counts are 1, 2 and 3, and the third is dropped.
     */
    private final List<PantanalIntent> getPantanalIntentList(List<SimuPantanalIntent> simuPantanalIntentList) {
        List pantanalIntentList = new ArrayList();
        List serviceIdList = new ArrayList();
        Iterator intentIterator = simuPantanalIntentList.iterator();

        while (intentIterator.hasNext()) {
            SimuPantanalIntent pantanalIntent = (SimuPantanalIntent) intentIterator.next();
            serviceIdList.add(
                    "" + pantanalIntent.getServiceInstanceId() + pantanalIntent.getServiceId() +
                            pantanalIntent.getIntentId() + pantanalIntent.getPolicyName());
            // Number of registered instances of this service, intent and policy
            int count = 0;
            if (serviceIdList.isEmpty()) {
            } else {
                Iterator keyIterator = serviceIdList.iterator();

                int matches = 0;
                while (keyIterator.hasNext()) {
                    Object item = keyIterator.next();
                    String it = (String) item;
                    // Case-sensitive substring test against a probe that omits the instance id, so
                    // keys of the same combination match under any instance id.
                    if (StringsKt.contains(
                            it, pantanalIntent.getServiceId() + pantanalIntent.getIntentId() +
                                    pantanalIntent.getPolicyName(), false)) {
                        ++matches;
                        // Throws if the counter wraps below zero.
                        if (matches < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                count = matches;
            }

            // The application configuration is loaded again for every intent.
            if (count <= AppConfigUtil.loadApplicationConfiguration()
                                                .getMultiInstanceCount()) {
                PantanalIntent intent =
                        new PantanalIntent(pantanalIntent.getIntentId(),
                                pantanalIntent.getPolicyName(), 0, false);
                intent.setFinalScore(pantanalIntent.getFinalScore());
                intent.setOperation(0);
                intent.setIntentLevel(pantanalIntent.getIntentLevel());
                intent.setSceneId(pantanalIntent.getSceneId());
                intent.setIntentPosition(pantanalIntent.getIntentPosition());
                intent.setServiceInstanceId(pantanalIntent.getServiceInstanceId());
                intent.setServiceId(pantanalIntent.getServiceId());
                intent.setSupportMultiInstance(pantanalIntent.isSupportMultiInstance());
                intent.setShouldFocus(pantanalIntent.isSceneFocus());
                SceneUtils.queryMetisInt("SceneSimuEventNotifier",
                        "add intent: " + intent.getIntentId() + " policy_name: " + intent.getPolicyName() + " action: " + intent.getAction() + " scene id: " + intent.getSceneId() + " serviceInstanceId: " +
                                intent.getServiceInstanceId() + " serviceId: " + intent.getServiceId() + "  isSupportMultiInstance: " + intent.isSupportMultiInstance() + " shouldFocus: " +
                                intent.getShouldFocus());
                // shouldFocus is copied for every intent. sceneFocus is set, to true, only when
                // the simulated intent asks for scene focus; otherwise it is not set here.
                if (pantanalIntent.isSceneFocus()) {
                    SceneUtils.queryMetisInt("SceneSimuEventNotifier",
                            " scene focus intentID: " + intent.getIntentId() + " policy_name: " + intent.getPolicyName());
                    intent.setSceneFocus(true);
                }

                pantanalIntentList.add(intent);
            }
        }

        return pantanalIntentList;
    }

    /**
     * Writes the flag without taking SimuSceneIntentNotify.lock, unlike the mode methods.
     */
    public final void closeSceneIntentListNotifyChange() {
        Logger2.log("SimuSceneIntentNotify", "closeSceneIntentListNotifyChange");
        SimuSceneIntentNotify.sceneNotifyEnabled = false;
    }

    /**
     * Same effect as enableCombineSendIntentMode: both clear notifyPending under the lock and
     * differ only in the log text.
     */
    public final void disableDirectSendIntentMode() {
        synchronized (SimuSceneIntentNotify.lock) {
            Logger2.log("SimuSceneIntentNotify", "disableDirectSendIntentMode, now exit direct mode!");
            SimuSceneIntentNotify.notifyPending = false;
        }
    }

    public final void enableCombineSendIntentMode() {
        synchronized (SimuSceneIntentNotify.lock) {
            Logger2.log("SimuSceneIntentNotify", "enableCombineSendIntentMode, now enter combine mode!");
            SimuSceneIntentNotify.notifyPending = false;
        }
    }

    /**
     * The only method here that sets notifyPending to true.
     */
    public final void enableDirectSendIntentMode() {
        synchronized (SimuSceneIntentNotify.lock) {
            Logger2.log("SimuSceneIntentNotify", "enableDirectSendIntentMode, now enter direct mode!");
            SimuSceneIntentNotify.notifyPending = true;
        }
    }

    public final void openSceneIntentListNotifyChange() {
        Logger2.log("SimuSceneIntentNotify", "openSceneIntentListNotifyChange");
        SimuSceneIntentNotify.sceneNotifyEnabled = true;
    }

    public final void openUMSIntentListNotifyChange() {
        Logger2.log("SimuSceneIntentNotify", "openUMSIntentListNotifyChange");
        SimuSceneIntentNotify.umsNotifyEnabled = true;
    }

    /**
     * Builds a PantanalScene per parsed SimuPantanalScene, copying score, expected scene count,
     * combination strategy, focus flag, home flag and focus time. A null string sends an empty
     * event instead. Malformed JSON throws from Gson before anything is stored or sent. The method
     * is synchronized on INSTANCE, so two calls do not interleave; sendSceneIntentForSimulate is
     * not synchronized.
     */
    public final synchronized void sendSceneIntentForReal(String simuSceneListString) {
        SceneUtils.queryMetisInt("SceneSimuEventNotifier",
                "simuSceneListString: " + simuSceneListString);
        if (simuSceneListString == null) {
            SceneUtils.queryMetisStatus("SceneSimuEventNotifier", "simuSceneListString is null");
            DirectIntentSendUtil.sendSceneSimulatedIntentEvent("");
            return;
        }

        Object parsed =
                GsonUtil.gson.fromJson(simuSceneListString, SimuPantanalScene[].class);
        List simuSceneList = ArraysKt.asList((Object[]) parsed);
        List sceneList = new ArrayList();
        Iterator sceneIterator = simuSceneList.iterator();

        while (sceneIterator.hasNext()) {
            SimuPantanalScene it = (SimuPantanalScene) sceneIterator.next();
            List pantanalIntentList = getPantanalIntentList(it.getIntentList());
            // The intents have already passed the multi-instance cap; toList gives the scene its
            // own list.
            PantanalScene scene = new PantanalScene(it.getSceneId(), CollectionsKt.toList(pantanalIntentList));
            scene.setScore(it.getScore());
            scene.setExpectSceneCnt(it.getExpectSceneCnt());
            scene.setCombinationStrategy(it.getCombinationStrategy());
            scene.setSceneShouldFocus(it.getSceneShouldFocus());
            scene.setHomeFlag(it.getHomeFlag());
            scene.setFocusTime(it.getFocusTime());
            sceneList.add(scene);
        }

        // The scene list is published to SimuSceneIntentNotify before the event is sent.
        SimuSceneIntentNotify.sceneList = sceneList;
        String sceneListString = GsonUtil.gson.toJson(sceneList);
        SceneUtils.queryMetisInt("SceneSimuEventNotifier",
                "sceneListString: " + sceneListString);
        DirectIntentSendUtil.sendSceneSimulatedIntentEvent(sceneListString);
    }

    /**
     * Same flow as sendSceneIntentForReal, but it sets only the scene id, intents and score,
     * leaving the other scene fields unset here. This method is not synchronized.
     */
    public final void sendSceneIntentForSimulate(String simuSceneListString) {
        SceneUtils.queryMetisInt("SceneSimuEventNotifier",
                "simuSceneListString: " + simuSceneListString);
        if (simuSceneListString == null) {
            SceneUtils.queryMetisStatus("SceneSimuEventNotifier", "simuSceneListString is null");
            DirectIntentSendUtil.sendSceneSimulatedIntentEvent("");
            return;
        }

        Object parsed =
                GsonUtil.gson.fromJson(simuSceneListString, SimuPantanalScene[].class);
        List simuSceneList = ArraysKt.asList((Object[]) parsed);
        List sceneList = new ArrayList();
        Iterator sceneIterator = simuSceneList.iterator();

        while (sceneIterator.hasNext()) {
            SimuPantanalScene it = (SimuPantanalScene) sceneIterator.next();
            List pantanalIntentList = getPantanalIntentList(it.getIntentList());
            PantanalScene scene = new PantanalScene(it.getSceneId(), CollectionsKt.toList(pantanalIntentList));
            scene.setScore(it.getScore());
            sceneList.add(scene);
        }

        SimuSceneIntentNotify.sceneList = sceneList;
        String sceneListString = GsonUtil.gson.toJson(sceneList);
        SceneUtils.queryMetisInt("SceneSimuEventNotifier",
                "sceneListString: " + sceneListString);
        DirectIntentSendUtil.sendSceneSimulatedIntentEvent(sceneListString);
    }

    static {
        // Builds the singleton and parses CONTENT_URI once, at class load.
        final SceneSimuEventNotifier instance = new SceneSimuEventNotifier();
        INSTANCE = instance;
        CONTENT_URI = Uri.parse("content://com.test.scene/simu");
    }
}
