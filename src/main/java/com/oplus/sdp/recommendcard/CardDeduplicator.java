/*
 * Reacts to scene intent changes by toggling the on/off status of the 2*4 or 2*2 AI card in
 * AiCardSettingWriter.settingsCache, then writes the whole cache out when any value changed. Only
 * intent id 18121002 is acted on, and others are logged as errors. The cache is read and changed
 * under this instance's lock, but the write runs after the lock is released.
 */
package com.oplus.sdp.recommendcard;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.scenedata.SceneDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CardDeduplicator implements SceneDataManager.IntentListener {
    public static final List<String> intentIds;
    public static final CardDeduplicator instance;

    static {
        CardDeduplicator cardDeduplicator = new CardDeduplicator();
        instance = cardDeduplicator;
        // Of these ids, onIntentsChanged acts only on 18121002, so intents with the other two ids
        // reach only the error log.
        intentIds = ListFactory.listOf("18121002", "18121001", "18121003");
    }

    @Override
    public final void onIntentsChanged(ArrayList arrayList) {
        boolean changed;
        Logger2.info("CardDeduplication", "onSceneIntentChanged size " + arrayList.size() + " with " + arrayList + ' ');
        synchronized (this) {
            HashMap aiCardStatusMap = AiCardSettingWriter.settingsCache;
            // With no incoming intents and an empty cache there is nothing to compare, so no write
            // follows.
            if (arrayList.isEmpty() && aiCardStatusMap.isEmpty()) {
                changed = false;
            } else {
                changed = false;
                for (Object item : arrayList) {
                    PantanalIntent pantanalIntent = (PantanalIntent) item;
                    if (pantanalIntent.getIntentId() != 18121002) {
                        Logger2.error("CardDeduplication", "error intent with " + pantanalIntent.getIntentId());
                    } else {
                        String policyName = pantanalIntent.getPolicyName();
                        boolean emptyKey = true;
                        // Any policy name other than PERSONAL_QUERRY_NMP_SCENE, null included,
                        // selects the 2*2 card key.
                        String cardKey = "PERSONAL_QUERRY_NMP_SCENE".equals(policyName) ? "aicard_2*4" : "aicard_2*2";
                        if (!(cardKey.length() == 0)) {
                            emptyKey = false;
                        }
                        if (emptyKey) {
                            Logger2.error("CardDeduplication", "error intent policyName with " + pantanalIntent.getIntentId() + " and " + policyName);
                        } else {
                            Logger2.debug("CardDeduplication", "intent " + pantanalIntent.getIntentId() + " and policy " + pantanalIntent.getPolicyName() + " with operation " + pantanalIntent.getOperation() + " Settings " + aiCardStatusMap.get(cardKey));
                            // operation 1 switches the card status off, operation 0 switches it back on
                            boolean needUpdate = false;
                            // A status changes only when it is stored and currently matches the
                            // requested operation: operation 1 with status 1.0 stores 0.0, and
                            // operation 0 with status 0.0 stores 1.0. A missing key, a status
                            // already at the other value, or any other operation leaves the cache
                            // untouched, so keys are never created here.
                            if (pantanalIntent.getOperation() == 1) {
                                Object status = aiCardStatusMap.get(cardKey);
                                needUpdate = status != null && ((Number) status).floatValue() == 1.0f;
                            }
                            if (!needUpdate && pantanalIntent.getOperation() == 0) {
                                Object status = aiCardStatusMap.get(cardKey);
                                needUpdate = status != null && ((Number) status).floatValue() == 0.0f;
                            }
                            if (needUpdate) {
                                Logger2.debug("CardDeduplication", "need update");
                                aiCardStatusMap.put(cardKey, Float.valueOf(pantanalIntent.getOperation() == 1 ? 0.0f : 1.0f));
                                changed = true;
                            }
                        }
                    }
                }
            }
        }
        // The write happens outside the synchronized block, and writeAiCardStatus serializes the
        // shared map without taking this lock.
        if (changed) {
            AiCardSettingWriter.writeAiCardStatus();
        }
    }

}
