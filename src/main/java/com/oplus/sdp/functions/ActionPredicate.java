package com.oplus.sdp.functions;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.function.Predicate;

/**
 * Stream filter selected by kind. Kind 3 keeps the intents that name a scene, so that they can be
 * grouped by scene id.
 */
public final class ActionPredicate implements Predicate {
    public final int kind;

    public ActionPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 3:
                return ((PantanalIntent) obj).getSceneId() != null;
            default:
                return false;
        }
    }
}
