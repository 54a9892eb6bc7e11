/*
 * Recomputes each intent's user-policy score in a caller's mutable list and prunes intents from
 * that list. An intent with an active dynamic life policy is never scored: it is removed once its
 * time, click or exposure limit is reached and otherwise left as is. Every other intent gets its
 * default score reduced by attenuation terms from click count, show count and minutes shown, each
 * mapped through dealWithFunction. Intents scoring zero or below are dropped from the decision
 * data manager and, unless the keep-zero setting is on, from the list. All intents taken out of
 * the list are then handed in one batch to the listener held by SortAlgorithmManager.
 */
package com.oplus.contextaware.sort;

import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.ParamsFromUserPolicy;
import com.oplus.contextaware.datacollector.DecisionIntentProvider;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.intent6.IntentDispatcher;
import com.oplus.utrace.sdk.CompletionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class SortAlgorithmManager2 {

    /**
     * Volatile so the unlocked first check in getInstance never sees a partly constructed object.
     */
    public static volatile SortAlgorithmManager2 instance;
    /**
     * getInstance stores the application context here; it is used only to reach the
     * SortAlgorithmManager singleton after scoring.
     */
    public final Context context;

    static {
        ListFactory.create(IntentDispatcher.class);
    }

    public SortAlgorithmManager2(Context context) {
        this.context = context;
    }

    /**
     * Edits the list in place. Every intent without an active life policy must return non-null
     * ParamsFromUserPolicy, since it is dereferenced without a check.
     */
    public final void updatePriorityScore(List<PantanalIntent> list) {
        // Collected so the listener is notified once, after the loop, rather than per intent.
        List<PantanalIntent> removedIntents = new ArrayList<>();

        // A ListIterator lets intents be dropped mid-loop via iterator.remove() without a
        // ConcurrentModificationException.
        ListIterator<PantanalIntent> iterator = list.listIterator();
        while (iterator.hasNext()) {
            PantanalIntent currentIntent = iterator.next();
            Logger2.debug("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", MiscUtils.concatIntent("updatePriorityScore current intent:", currentIntent));
            // A policy counts as active only if some limit is positive; a policy with all three
            // limits at zero falls through to normal scoring.
            if (currentIntent.getDynamicLifePolicy() != null && (currentIntent.getDynamicLifePolicy().getDelayRemoveTimeStamp() > 0 || currentIntent.getDynamicLifePolicy().getMaxClickTimes() > 0 || currentIntent.getDynamicLifePolicy().getMaxExposeTimes() > 0)) {
                if (currentIntent.getDynamicLifePolicy() == null) {
                    Logger2.error("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", "handleDynamicParams error, params invalid");
                    continue;
                } else {
                    Logger2.info("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", ValueUtils.newStringBuilder("updatePriorityScore life policy, life policy is: ").append(currentIntent.getDynamicLifePolicy()).toString());
                    boolean removedFlag = false;
                    String reason = "";
                    // Limits are checked in the order time, clicks, exposure, and the first match
                    // sets the reason; e.g. timestamp 0, maxClickTimes 3, clickCount 3 removes
                    // with the max-click reason.
                    if (currentIntent.getDynamicLifePolicy().getDelayRemoveTimeStamp() > 0 && System.currentTimeMillis() >= currentIntent.getDynamicLifePolicy().getDelayRemoveTimeStamp()) {
                        removedFlag = true;
                        reason = "PANTANAL_INTENT_MIN_LIFE_TIME";
                    } else if (currentIntent.getDynamicLifePolicy().getMaxClickTimes() > 0 && currentIntent.getClickCount() >= currentIntent.getDynamicLifePolicy().getMaxClickTimes()) {
                        removedFlag = true;
                        reason = "PANTANAL_INTENT_MAX_CLICK_TIMES";
                    } else if (currentIntent.getDynamicLifePolicy().getMaxExposeTimes() > 0 && currentIntent.getShowCount() >= currentIntent.getDynamicLifePolicy().getMaxExposeTimes()) {
                        removedFlag = true;
                        reason = "PANTANAL_INTENT_MAX_EXPOSURE_TIMES";
                    }

                    if (removedFlag) {
                        Logger2.info("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", AlgorithmNames.concatStrings("updatePriorityScore removed life policy ", reason));

                        DtIntentDataManager.getInstance().removeIntent(currentIntent);
                        com.oplus.sdp.log2.SceneUtils.reportIntentRemoved(currentIntent, "", true, "3");

                        iterator.remove();
                        removedIntents.add(currentIntent);
                    }
                    // Policy-driven intents skip scoring whether removed or kept, so their
                    // user-policy score is not touched here.
                    continue;
                }
            }

            float defaultScore;
            float afterCalculateScore;
            float clickResult = 0f;
            float exposureResult = 0f;
            float timeResult = 0f;
            int clickCount = currentIntent.getClickCount();
            int showCount = currentIntent.getShowCount();
            long showTime;
            // Elapsed time runs from the last update or from creation, depending on the setting,
            // minus delayDismiss seconds; e.g. created 5 minutes ago with delayDismiss 60 gives
            // 240000 ms.
            if (com.oplus.sdp.aibrief.SortCommonUtil.isSupportUpdateData()) {
                showTime = System.currentTimeMillis() - currentIntent.getLastUpdateTime() - currentIntent.getDelayDismiss() * 1000L;
            } else {
                showTime = System.currentTimeMillis() - currentIntent.getCreateTime() - currentIntent.getDelayDismiss() * 1000L;
            }
            // 240000 ms becomes 4.0 minutes; the value is negative while delayDismiss exceeds the
            // elapsed time.
            float minute = showTime / 60000.0F;
            ParamsFromUserPolicy params = currentIntent.getParamsFromUserPolicy();
            int clickFunc = params.getClickFunc();
            clickResult = dealWithFunction(params.getClickArgs(), clickFunc, clickCount);
            int showFunc = params.getExposureFunc();
            exposureResult = dealWithFunction(params.getExposureArgs(), showFunc, showCount);
            int minuteFunc = params.getTimeFunc();
            timeResult = dealWithFunction(params.getTimeArgs(), minuteFunc, minute);
            defaultScore = currentIntent.getDefaultScore();
            int attenuationType = currentIntent.getAttenuationType();
            int attenuationFunc = currentIntent.getAttenuationFunc();
            // If either attenuation setting is -1, all three terms are applied regardless of the
            // type bits.
            if (attenuationFunc == -1 || attenuationType == -1) {
                // E.g. default 100 with click 0.2, exposure 0.3 and time 0 gives (1 - 0.5) * 100 =
                // 50.
                afterCalculateScore = (1 - (clickResult + exposureResult + timeResult)) * defaultScore;
                currentIntent.setUserPolicyScore(afterCalculateScore);
            } else {
                // attenuationType bits: 1 = exposure, 2 = click, 4 = time
                float click = ((attenuationType & 2) == 2) ? 1 : 0;
                float show = ((attenuationType & 1) == 1) ? 1 : 0;
                float time = ((attenuationType & 4) == 4) ? 1 : 0;
                // E.g. attenuationType 3 sets the exposure and click bits, so the time term is
                // ignored.
                afterCalculateScore = (1 - (click * clickResult + show * exposureResult + time * timeResult)) * defaultScore;
                currentIntent.setUserPolicyScore(afterCalculateScore);
            }
            Logger2.debug("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", "updatePriorityScore defaultScore:" + defaultScore + " clickResult:" + clickResult + " exposureResult:" + exposureResult + " timeResult:" + timeResult + " attenuationType:" + attenuationType + " attenuationFunc:" + attenuationFunc + " afterCalculateScore:" + afterCalculateScore);
            // Reached whenever the applied terms sum to 1 or more.
            if (afterCalculateScore <= 0f) {
                Logger2.error("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", "remove intent for score zero");

                // The intent is dropped from decision data and reported even when the keep setting
                // leaves it in the list.
                DtIntentDataManager.getInstance().removeIntent(currentIntent);
                com.oplus.sdp.log2.SceneUtils.reportIntentRemoved(currentIntent, "", true, "3");

                // Boolean.FALSE.equals treats a null setting like true, so the intent stays in the
                // list.
                if (Boolean.FALSE.equals(com.oplus.sdp.aibrief.SortCommonUtil.isKeepZeroScoreIntent())) {
                    iterator.remove();
                    removedIntents.add(currentIntent);
                    currentIntent.recordTrace(ErrorCodes.ERROR_401, "4012", "意图消失");
                    Map<String, String> tagMap = new HashMap<>();
                    tagMap.put("click_num", Integer.toString(currentIntent.getClickCount()));
                    tagMap.put("exposure_num", Long.toString(currentIntent.getExposureTime()));
                    tagMap.put("action", currentIntent.getAction());
                    currentIntent.addTraceTags(tagMap);
                    // Ends the trace only after the trace tags are attached.
                    currentIntent.end(CompletionType.COMPLETE, false);
                }
            }
        }

        // The listener must be a DecisionIntentProvider or the cast throws; it is called even when
        // nothing was removed.
        DecisionIntentProvider provider = (DecisionIntentProvider) SortAlgorithmManager.getInstance(this.context).intentListener;
        if (null != provider) {
            provider.onIntentsRemoved(removedIntents);
        }
        // The same list object was passed to the listener, so a listener keeping that reference
        // sees it empty afterwards.
        removedIntents.clear();
    }

    /**
     * Maps a count or duration to an attenuation term. Null or empty args, an unknown func, or a
     * curve with too few args all yield 0.
     */
    public static float dealWithFunction(List<Float> args, int func, float param) {
        if (args == null || args.isEmpty()) {
            return 0f;
        }
        Logger2.info("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", "dealWithFunction func:" + func + " args:" + Arrays.toString(args.toArray()) + " times:" + param);
        switch (func) {
            // step: 1 once param reaches the threshold
            case 1:
                // E.g. args [5] gives 0 for param 4 and 1 for param 5.
                if (param < args.get(0)) {
                    return 0f;
                }
                return 1f;
            // linear ratio against the first argument
            case 0:
                // A zero divisor yields full attenuation 1 instead of a division; otherwise args
                // [10] with param 3 gives 0.3.
                if (args.get(0) == 0) {
                    return 1f;
                }
                return param / args.get(0);
            // power curve: (param / args[0]) ^ args[1]
            case 2:
                if (args.size() < 2) {
                    Logger2.error("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", "curve function args size is error!");
                    break;
                }
                // E.g. args [10, 2] with param 5 gives 0.5 squared, 0.25.
                return (float) Math.pow(param / args.get(0), args.get(1));
            default:
                break;
        }
        return 0f;
    }

    /**
     * Double-checked locking creates one instance; the context passed on later calls is ignored.
     */
    public static SortAlgorithmManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (SortAlgorithmManager2.class) {
                if (instance == null) {
                    instance = new SortAlgorithmManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
