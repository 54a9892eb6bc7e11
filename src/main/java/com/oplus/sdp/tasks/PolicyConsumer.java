package com.oplus.sdp.tasks;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;
import com.oplus.sdp.manualpolicy.ManualPolicy;

import java.util.function.Consumer;

/**
 * Applies a manual policy to a cloud scene-intent entry already configured for one of its scenes.
 * Kind 2 sets the entry's position from the policy (side 0 is left, any other right) and its
 * policy suffix, then takes the scene id out of the policy's scene ids, so only scenes not yet
 * configured are appended afterwards.
 */
public final class PolicyConsumer implements Consumer {
    public final ManualPolicy policy;
    public final int kind;

    public PolicyConsumer(ManualPolicy policy, int kind) {
        this.policy = policy;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        CloudSceneIntentContent content = (CloudSceneIntentContent) obj;
        if (this.kind == 2) {
            Object side = this.policy.sceneIds.remove(content.getSceneId());
            if (side instanceof Integer) {
                content.setPosition(((Integer) side).intValue() == 0 ? "left" : "right");
            }
            content.setPolicySuffix(this.policy.policyName);
        }
    }
}
