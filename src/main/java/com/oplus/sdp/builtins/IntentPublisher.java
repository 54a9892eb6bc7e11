/*
 * Rule-engine head action that turns a fired rule into an intent record and hands it on for
 * dispatch. headAction checks seven fixed arguments (a numeric id, literal action, policy and
 * services, and three boolean flags), splits the rule name at '#' into a prefix and a rule part,
 * and builds an IntentDTO from them. Trailing key/value pairs either set fields on that DTO or
 * become IntentDataItemDTO entries. The finished DTO is then either posted to DelayedDispatcher
 * after a delay or added at once to SceneIntentManager's pending set under the manager's lock.
 */
package com.oplus.sdp.builtins;

import android.text.TextUtils;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataItemDTO;
import com.oplus.contextaware.persistent.entity.SettingsPreference;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.scene.SceneIntentManager;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import org.apache.jena.graph.Node_URI;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.oplus.sdp.preference.AppPreferenceSync;
import com.oplus.sdp.preference.SettingsPreferenceCache;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.crypto2.CallbackTask;

import java.util.ArrayList;

import org.apache.jena.graph.Node;

public final class IntentPublisher extends BuiltinRule {
    /**
     * Shared instance; the class keeps no per-instance state, so one object can serve every rule
     * that calls it.
     */
    public static IntentPublisher INSTANCE = new IntentPublisher();

    /*
     * Arguments: id, action, policy name, services, send exited notification, repeatable,
     * exited intent, followed by key/value pairs.
     */
    @Override
    public final void headAction(Node[] args, int length, RuleContext engine) {
        // Log tag for every message below; fullRuleName is echoed in each warning so the failing
        // rule can be identified.
        String serviceName = "IntentPublisher";
        String fullRuleName = engine.getRule().getName();
        // Seven fixed arguments come first, then whole key/value pairs: a length of 7 or 9 passes,
        // but 8 is rejected because the last key would have no value.
        if (length < 7 || (length - 7) % 2 != 0) {
            Logger2.warn(serviceName, String.format("[%s] Invalid parameters", fullRuleName));
            return;
        }
        // Each argument is resolved through getArg, so a bound variable yields its value; any type
        // mismatch logs a warning and drops the whole intent before anything is built.
        Node idNode = getArg(0, args, engine);
        if (!RuleNodeUtil.isNumericLiteral(idNode)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid id.", fullRuleName));
            return;
        }
        Node actionNode = getArg(1, args, engine);
        if (!(actionNode instanceof Node_Literal)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid action.", fullRuleName));
            return;
        }
        Node policyNode = getArg(2, args, engine);
        if (!(policyNode instanceof Node_Literal)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid policy name.", fullRuleName));
            return;
        }
        Node servicesNode = getArg(3, args, engine);
        if (!(servicesNode instanceof Node_Literal)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid services.", fullRuleName));
            return;
        }
        Node sendExitedNode = getArg(4, args, engine);
        if (!RuleNodeUtil.isBooleanLiteral(sendExitedNode)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid send exited notification value.", fullRuleName));
            return;
        }
        Node repeatableNode = getArg(5, args, engine);
        if (!RuleNodeUtil.isBooleanLiteral(repeatableNode)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid repeatable value.", fullRuleName));
            return;
        }
        Node exitedNode = getArg(6, args, engine);
        if (!RuleNodeUtil.isBooleanLiteral(exitedNode)) {
            Logger2.warn(serviceName, String.format("[%s] Invalid exited intent value.", fullRuleName));
            return;
        }
        // The rule name must contain '#': for "pkg#scene#3" rulePrefix is "pkg" and rule is
        // "scene#3"; with no '#', indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int firstHash = fullRuleName.indexOf("#");
        String rulePrefix = fullRuleName.substring(0, firstHash);
        int ruleStart = firstHash + 1;
        String rule = fullRuleName.substring(ruleStart);
        int secondHash = fullRuleName.indexOf("#", ruleStart);
        // A name with only one '#' is still accepted; the warning is its only effect.
        if (secondHash == -1) {
            Logger2.warn(serviceName, String.format("[%s] rule id not contain 2nd #", fullRuleName));
        } else {
            fullRuleName.substring(ruleStart, secondHash);
        }
        // The Number cast relies on the isNumericLiteral check above; intValue truncates any
        // fractional part.
        int intValue = ((Number) idNode.getLiteralValue()).intValue();
        String intentEnum = actionNode.getLiteralValue().toString();
        // An empty action string falls back to the id as text: id 42 with action "" gives action
        // "42".
        String action = intentEnum.isEmpty() ? String.valueOf(intValue) : intentEnum;
        String policyName = policyNode.getLiteralValue().toString();
        String serviceNames = servicesNode.getLiteralValue().toString();
        boolean sendExitedNotification = (Boolean) sendExitedNode.getLiteralValue();
        boolean repeatable = (Boolean) repeatableNode.getLiteralValue();
        boolean exited = (Boolean) exitedNode.getLiteralValue();
        // The ninth constructor argument is 1 when the rule prefix equals RuleNodeUtil.packageName
        // and 2 for any other prefix.
        IntentDTO intentDTO = new IntentDTO(intValue, 0, rulePrefix, action, policyName, serviceNames, sendExitedNotification, repeatable, RuleNodeUtil.packageName.equals(rulePrefix) ? 1 : 2, null);
        intentDTO.setRule(rule);
        intentDTO.setExited(exited);
        ArrayList<IntentDataItemDTO> dataItems = new ArrayList<>();
        boolean isUpdateSeedlingData = false;
        int dispatchDelay = 0;
        // Pairs start at index 7 and step by two; a later pair for the same setter key overwrites
        // the earlier one, while plain data keys are each appended, so duplicates stay in
        // dataItems.
        for (int i = 7; i < args.length; i += 2) {
            Node keyNode = getArg(i, args, engine);
            Node valueNode = getArg(i + 1, args, engine);
            if (keyNode instanceof Node_Literal) {
                boolean isLiteralValue = valueNode instanceof Node_Literal;
                // Only a literal key with a literal or URI value is processed; any other pair
                // falls through to the warning at the bottom of the loop and is skipped.
                if (isLiteralValue || valueNode instanceof Node_URI) {
                    String key = keyNode.getLiteralValue().toString();
                    // Recognised keys are tested before the generic branches, so they set DTO
                    // fields and never appear in dataItems; a recognised key whose value fails its
                    // type check falls through and is stored as ordinary data.
                    if ("PANTANAL_FLAG_TYPE_22_DOUBLE_COMBINE_FIRST".equals(key) && RuleNodeUtil.isBooleanLiteral(valueNode)) {
                        intentDTO.setPantanal22Flag((Boolean) valueNode.getLiteralValue());
                    } else if ("PANTANAL_FORCE_REBUILD_SEEDLING".equals(key) && isLiteralValue) {
                        Logger2.info(serviceName, CryptoHelper.concatNode("PANTANAL_FORCE_REBUILD_SEEDLING value is ", valueNode));
                        String rebuildValue = valueNode.getLiteralValue().toString();
                        // Only the text "TryDataFlush", on a device where
                        // SortCommonUtil.isSupportUpdateData() holds, sets the flag to false; any
                        // other literal value, whatever its text, sets it to true.
                        if (rebuildValue != null && rebuildValue.equals("TryDataFlush") && SortCommonUtil.isSupportUpdateData()) {
                            intentDTO.setForceRebuildSeedling(false);
                        } else {
                            intentDTO.setForceRebuildSeedling(true);
                        }
                    } else if ("PANTANAL_FORCE_REBUILD_SEEDLING".equals(key) && RuleNodeUtil.isBooleanLiteral(valueNode)) {
                        intentDTO.setForceRebuildSeedling((Boolean) valueNode.getLiteralValue());
                    } else if ("PANTANAL_INTENT_DROP_REPEAT_SCORE".equals(key)) {
                        intentDTO.setDropRepeatScore(valueNode.getLiteralValue().toString());
                    } else if ("PANTANAL_INTENT_DROP_REPEAT_PRIORITY".equals(key)) {
                        intentDTO.setDropRepeatPriority(valueNode.getLiteralValue().toString());
                    } else if ("PANTANAL_INTENT_MIN_LIFE_TIME".equals(key) && RuleNodeUtil.isNumericLiteral(valueNode)) {
                        // The cast requires the value to be held as an Integer; a lifetime of zero
                        // or less leaves the removal timestamp unset.
                        int lifeTime = (Integer) valueNode.getLiteralValue();
                        if (lifeTime > 0) {
                            // Seconds are capped at one hour and turned into an absolute deadline:
                            // 90 gives now + 90,000 ms, and 5000 gives now + 3,600,000 ms.
                            long lifeMillis = Math.min(lifeTime, 3600) * 1000L;
                            intentDTO.setDelayRemoveTimestamp(System.currentTimeMillis() + lifeMillis);
                        }
                    } else if ("PANTANAL_INTENT_MAX_CLICK_TIMES".equals(key) && RuleNodeUtil.isNumericLiteral(valueNode)) {
                        // Capped at 30 before the sign check: 50 stores 30, while 0 or -2 leave
                        // the field unset.
                        int maxClickTimes = Math.min((Integer) valueNode.getLiteralValue(), 30);
                        if (maxClickTimes > 0) {
                            intentDTO.setMaxClickTimes(maxClickTimes);
                        }
                    } else if ("PANTANAL_INTENT_MAX_EXPOSURE_TIMES".equals(key) && RuleNodeUtil.isNumericLiteral(valueNode)) {
                        // Same cap of 30, and again non-positive counts are ignored.
                        int maxExposureTimes = Math.min((Integer) valueNode.getLiteralValue(), 30);
                        if (maxExposureTimes > 0) {
                            intentDTO.setMaxExposureTimes(maxExposureTimes);
                        }
                    } else if ("PANTANAL_INTENT_CARD_OPTION".equals(key)) {
                        intentDTO.setCardOptions(valueNode.getLiteralValue().toString());
                    } else if ("PANTANAL_INTENT_BUSINESS_DATA".equals(key)) {
                        intentDTO.setBusinessData(valueNode.getLiteralValue().toString());
                    } else if ("PANTANAL_INTENT_DISPATCH_DELAY_TIME".equals(key) && RuleNodeUtil.isNumericLiteral(valueNode)) {
                        // delay in seconds, capped at one hour
                        dispatchDelay = Math.min((Integer) valueNode.getLiteralValue(), 3600);
                    } else if ("PANTANAL_INTENT_UPDATE_SEEDLING_DATA".equals(key) && RuleNodeUtil.isBooleanLiteral(valueNode)) {
                        if (SortCommonUtil.isSupportUpdateData()) {
                            // Without update-data support the pair is consumed but
                            // isUpdateSeedlingData stays false.
                            isUpdateSeedlingData = (Boolean) valueNode.getLiteralValue();
                        }
                    } else if ("PANTANAL_INTENT_SERVICE_INSTANCE_ID".equals(key)) {
                        intentDTO.setServiceInstanceId(valueNode.getLiteralValue().toString());
                    } else if ("PANTANAL_INTENT_SETTINGS_PREFERENCE".equals(key)) {
                        // The cast requires the value to be a plain string literal; an empty name,
                        // or a name with no cache entry, adds nothing.
                        String preferenceName = (String) valueNode.getLiteralValue();
                        if (!TextUtils.isEmpty(preferenceName)) {
                            SettingsPreference settingsPreference = SettingsPreferenceCache.cache.get(preferenceName);
                            if (settingsPreference != null) {
                                int cardForm = settingsPreference.getCardForm();
                                String preferenceStr = settingsPreference.getPreference();
                                // Card form 1 copies a non-empty preference onto the DTO; form 2
                                // always adds a data item, using "default" when the preference is
                                // empty; other forms are ignored.
                                if (cardForm == 1) {
                                    if (!TextUtils.isEmpty(preferenceStr)) {
                                        intentDTO.setSettingsPreference(settingsPreference.getPreference());
                                    }
                                } else if (cardForm == 2) {
                                    String itemValue = TextUtils.isEmpty(preferenceStr) ? "default" : preferenceStr;
                                    dataItems.add(new IntentDataItemDTO("settings_preference", itemValue, new ArrayList<>()));
                                }
                            }
                        }
                    } else if ("PANTANAL_FULFILL_TIMESTAMP".equals(key)) {
                        // The value's text must be a decimal long; otherwise Long.parseLong throws
                        // NumberFormatException, which ends headAction before anything is
                        // published.
                        long fulfillTimestamp = Long.parseLong(valueNode.getLiteralValue().toString());
                        Logger2.debug(serviceName, ValueUtils.concatLong("setFulfillTimestamp: ", fulfillTimestamp));
                        intentDTO.setFulfillTimestamp(fulfillTimestamp);
                    } else if (isLiteralValue) {
                        String itemValue = valueNode.getLiteralValue().toString();
                        // placeholder references are cleared, except "$event.lc." which keeps its suffix
                        if (!itemValue.isEmpty() && itemValue.charAt(0) == '$') {
                            if (itemValue.startsWith("$facts")) {
                                itemValue = "";
                            } else if (itemValue.startsWith("$event.")) {
                                // Example: "$event.lc.city" becomes "city", while "$event.time"
                                // and "$facts.x" become empty strings.
                                itemValue = itemValue.startsWith("$event.lc.") ? itemValue.substring("$event.lc.".length()) : "";
                            } else {
                                itemValue = "";
                            }
                        }
                        // For this one intent id, a supportService value of "default" is replaced
                        // by looking up the cached preference under the fixed name below and
                        // mapping its text through AppPreferenceSync.serviceNames; it stays
                        // "default" if either lookup misses.
                        if (intentDTO.getIntentId() == 11121002L && "supportService".equals(key) && "default".equals(itemValue)) {
                            SettingsPreference rideCodePreference = SettingsPreferenceCache.cache.get("pantanal.intent.publictransit.SHOW_RIDE_CODE");
                            if (rideCodePreference != null) {
                                itemValue = (String) AppPreferenceSync.serviceNames.getOrDefault(rideCodePreference.getPreference(), "default");
                            } else {
                                itemValue = "default";
                            }
                        }
                        dataItems.add(new IntentDataItemDTO(key, itemValue, new ArrayList<>()));
                    } else {
                        // A URI value is stored as its Vocabulary id, not as the full URI text.
                        dataItems.add(new IntentDataItemDTO(key, Vocabulary.getId(valueNode.getURI()), new ArrayList<>()));
                    }
                    continue;
                }
            }
            Logger2.warn(serviceName, String.format("[%s] Invalid key-value pair", fullRuleName));
        }
        // This runs after the loop, so a true update-seedling flag clears force rebuild whichever
        // order the two keys came in.
        if (isUpdateSeedlingData) {
            intentDTO.setForceRebuildSeedling(false);
        }
        // dispatchDelay is in seconds and converted to milliseconds for the post, so 90 posts with
        // 90000; zero or a negative value publishes immediately instead.
        if (dispatchDelay > 0) {
            Logger2.warn(serviceName, "before delay dispatch:" + intentDTO);
            DelayedDispatcher.INSTANCE.post(new CallbackTask(9, intentDTO, dataItems), dispatchDelay * 1000);
        } else {
            // On the immediate path the DTO and its data items are wrapped together and added
            // while holding the manager's monitor, so other code that synchronizes on the same
            // manager sees the set in a consistent state.
            SceneIntentManager manager = SceneIntentManager.Companion.getInstance();
            IntentDataDTO intentData = new IntentDataDTO(intentDTO, dataItems);
            synchronized (manager) {
                manager.mPendingIntentSet.add(intentData);
            }
        }
        Logger2.infoWithPrefix(serviceName, "panta-sugg-", "rule model publish intent, add scene " + intentDTO.getIntentId() + " in " + intentDTO.getSceneId() + " isExit " + intentDTO.isExited());
    }

    /**
     * Name by which rules invoke this head action.
     */
    @Override
    public final String getName() {
        return "publishIntent";
    }
}
