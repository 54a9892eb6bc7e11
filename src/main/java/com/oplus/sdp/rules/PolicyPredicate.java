package com.oplus.sdp.rules;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;
import com.oplus.sdp.manualpolicy.ManualPolicy;

import java.util.function.Predicate;

/**
 * Tests a cloud scene-intent entry against a manual policy. Kind 1 keeps an entry whose scene id
 * is one of the policy's scene ids; any other kind keeps an entry made for the policy's name.
 */
public final class PolicyPredicate implements Predicate {
    public final ManualPolicy policy;
    public final int kind;

    public PolicyPredicate(ManualPolicy policy, int kind) {
        this.policy = policy;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        CloudSceneIntentContent content = (CloudSceneIntentContent) obj;
        switch (this.kind) {
            case 1:
                return this.policy.sceneIds != null && this.policy.sceneIds.containsKey(content.getSceneId());
            default:
                return java.util.Objects.equals(this.policy.policyName, content.getPolicySuffix());
        }
    }
}
