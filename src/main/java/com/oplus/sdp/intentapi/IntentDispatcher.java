package com.oplus.sdp.intentapi;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.metis.v2.scene.SceneIntentManager;
import com.oplus.sdp.crypto.Logger2;

import java.util.List;
import java.util.Set;

/**
 * Publishes intent data as the publishIntent builtin does without a delay: each entry joins the
 * scene intent manager's pending set.
 */
public final class IntentDispatcher {
    /** policyNames and extra are only logged. */
    public final void dispatch(List<IntentDataDTO> intents, Set<String> policyNames, Object extra) {
        SceneIntentManager manager = SceneIntentManager.Companion.getInstance();
        synchronized (manager) {
            manager.mPendingIntentSet.addAll(intents);
        }
        Logger2.info("IntentDispatcher", "dispatch " + intents.size() + " intents, policyNames " + policyNames + ", extra " + extra);
    }
}
