/*
 * Decides whether an intent's click should be protected, using one expiry timestamp per
 * intent-and-policy key in the holder's expiredMap, with the whole map saved as JSON in
 * preferences after each write. needProtect returns false when the intent has no policy. On first
 * sight of a key it stores an expiry and returns true. Before expiry it returns true, and after
 * expiry it protects at random with a percentage that falls each day. It also sets the intent's
 * decay flag, and updateProtectData reads that flag afterwards, so needProtect must run first for
 * the same intent.
 */
package com.oplus.sdp.clickprotect;

import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.ProtectPolicy;
import com.oplus.contextaware.sort.algorithmprotect.data.ClickProtectData;
import com.oplus.sdp.clickprotect2.ClickProtectHolder;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.text.StringHelper;

public final class ClickProtectStrategyImpl extends ProtectStrategy {

    /**
     * Built in the constructor; its clickProtectData supplies the expiry map and the preferences
     * that both methods share.
     */
    public ClickProtectHolder clickProtectManager;

    public ClickProtectStrategyImpl(Context context) {
        this.clickProtectManager = new ClickProtectHolder(context);
    }

    public static volatile ClickProtectStrategyImpl instance = null;

    @Override
    public boolean needProtect(PantanalIntent pantanalIntent) {
        ClickProtectHolder holder = clickProtectManager;
        ProtectPolicy protectPolicy = pantanalIntent.getProtectPolicy();
        // Starts true so the first-sight branch and the still-valid branch both return true
        // without setting it again.
        boolean isNeedProtect = true;
        // Stays false only when the policy is missing, so such an intent is never protected.
        boolean result = false;
        if (protectPolicy == null) {
            Logger2.e("SortAlgorithmManager.ClickProtectStrategyImpl", "needProtect, protectPolicy empty");
        } else {
            ClickProtectData clickProtectData = holder.clickProtectData;
            // The same key is rebuilt in every branch, so the map entry, the lookup and the update
            // all refer to one intent and policy pair.
            String key = ClickProtectData.buildKey(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName());
            boolean containsKey = clickProtectData.expiredMap.containsKey(key);
            Logger2.d("SortAlgorithmManager.ClickProtectData",
                    "containProtectData, key " + key + ", is contained, " + containsKey);
            if (!containsKey) {
                ClickProtectData initData = holder.clickProtectData;
                // A negative initialDuration stores nothing, so the next call takes this
                // first-sight branch again and still returns true.
                if (pantanalIntent.getProtectPolicy() != null
                        && pantanalIntent.getProtectPolicy().getInitialDuration() >= 0) {
                    Logger2.d("SortAlgorithmManager.ClickProtectData",
                            StringHelper.concat("initProtectData, intent:", pantanalIntent));
                    // 86,400,000 ms is one day, so an initialDuration of 3 gives an expiry
                    // 259,200,000 ms after now.
                    Long expiredTime = System.currentTimeMillis()
                            + pantanalIntent.getProtectPolicy().getInitialDuration() * 86400000;
                    initData.expiredMap.put(
                            ClickProtectData.buildKey(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName()),
                            expiredTime);
                    // The whole map is serialized and overwrites the stored string, so every key
                    // is saved again, not just the new one.
                    String mapStr = new Gson().toJson(initData.expiredMap);
                    boolean putString = initData.preferences.putString("click_protect_expired_map", mapStr);
                    Logger2.d("SortAlgorithmManager.ClickProtectData",
                            StringHelper.concat("initProtectData, intentProtectMapStr:", mapStr));
                    // A failed save is only logged; the in-memory entry stays, so this process
                    // still treats the key as known.
                    if (!putString) {
                        Logger2.e("SortAlgorithmManager.ClickProtectData", "initProtectData, fail");
                    }
                } else {
                    Logger2.e("SortAlgorithmManager.ClickProtectData",
                            StringHelper.concat("initProtectData, error:", pantanalIntent));
                }
                // The flag is false so that updateProtectData leaves the first expiry alone.
                pantanalIntent.setProtectByDecayStrategy(false);
                Logger2.d("SortAlgorithmManager.ClickProtectStrategyImpl",
                        "needProtect, not contain, then init, must protect");
            } else {
                ClickProtectData checkData = holder.clickProtectData;
                String checkKey = ClickProtectData.buildKey(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName());
                Long expiredTime = checkData.expiredMap.get(checkKey);
                // containsKey was true above, but a key stored with a null value would still make
                // this throw.
                Intrinsics.checkNotNull(expiredTime);
                boolean isExpired;
                // An expiry equal to the current time already counts as expired.
                if (expiredTime <= System.currentTimeMillis()) {
                    isExpired = true;
                } else {
                    isExpired = false;
                }
                Logger2.d("SortAlgorithmManager.ClickProtectData",
                        "checkProtectTimeExpired, key " + checkKey + ", is isExpired, " + isExpired);
                if (isExpired) {
                    ClickProtectData decayData = holder.clickProtectData;
                    String decayKey = ClickProtectData.buildKey(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName());
                    Long storedTime = decayData.expiredMap.get(decayKey);
                    Intrinsics.checkNotNull(storedTime);
                    long expiredAt = storedTime;
                    // Protection ratio drops by stepRatio for each day past expiry, never below endRatio
                    int diffDays = (int) ((System.currentTimeMillis() - expiredAt) / 86400000);
                    int startRatio = pantanalIntent.getProtectPolicy().getStartRatio();
                    int currentRatio = pantanalIntent.getProtectPolicy().getEndRatio();
                    int decayedRatio = startRatio - pantanalIntent.getProtectPolicy().getStepRatio() * diffDays;
                    // With start 80, step 10 and end 30, two days give 60; six days give 20, which
                    // is below 30, so 30 is used.
                    if (decayedRatio >= currentRatio) {
                        currentRatio = decayedRatio;
                    }
                    // random is in [0, 100), so a ratio of 60 protects about 60% of calls, and a
                    // ratio of 100 or more always protects.
                    double random = Math.random() * 100;
                    if (currentRatio >= random) {
                        isNeedProtect = true;
                    } else {
                        isNeedProtect = false;
                    }
                    // The flag records the random outcome, so only a protected decay result lets
                    // updateProtectData extend the expiry.
                    pantanalIntent.setProtectByDecayStrategy(isNeedProtect);
                    Logger2.d("SortAlgorithmManager.ClickProtectStrategyImpl",
                            BuilderUtils.builderOf("decay random strategy, diff:", diffDays, ", current:",
                                    currentRatio, ", random:")
                                    .append(random).append(", isNeedProtect:").append(isNeedProtect).toString());
                } else {
                    // Still within the expiry: the result stays true, and the flag is cleared so
                    // no extension happens.
                    pantanalIntent.setProtectByDecayStrategy(false);
                    Logger2.d("SortAlgorithmManager.ClickProtectStrategyImpl", "needProtect, contain, protect valid");
                }
            }
            result = isNeedProtect;
        }
        return result;
    }

    @Override
    public void updateProtectData(PantanalIntent pantanalIntent) {
        // Only intents that needProtect protected through the decay draw get a new expiry; all
        // others return at once.
        if (!pantanalIntent.getProtectByDecayStrategy()) {
            return;
        }
        ClickProtectData clickProtectData = clickProtectManager.clickProtectData;
        // A negative deltaDuration only logs and leaves the old, already passed expiry in place.
        if (pantanalIntent.getProtectPolicy() != null && pantanalIntent.getProtectPolicy().getDeltaDuration() >= 0) {
            Logger2.d("SortAlgorithmManager.ClickProtectData",
                    StringHelper.concat("updateProtectData, intent:", pantanalIntent));
            // The expiry restarts from now, not from the old expiry; a deltaDuration of 1 gives
            // now plus 86,400,000 ms.
            Long expiredTime = System.currentTimeMillis()
                    + pantanalIntent.getProtectPolicy().getDeltaDuration() * 86400000;
            clickProtectData.expiredMap.put(
                    ClickProtectData.buildKey(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName()),
                    expiredTime);
            String mapStr = new Gson().toJson(clickProtectData.expiredMap);
            boolean putString = clickProtectData.preferences.putString("click_protect_expired_map", mapStr);
            Logger2.d("SortAlgorithmManager.ClickProtectData",
                    StringHelper.concat("updateProtectData, intentProtectMapStr:", mapStr));
            if (!putString) {
                Logger2.e("SortAlgorithmManager.ClickProtectData", "updateProtectData, fail");
            }
        } else {
            Logger2.e("SortAlgorithmManager.ClickProtectData",
                    StringHelper.concat("updateProtectData, error:", pantanalIntent));
        }
    }
}
