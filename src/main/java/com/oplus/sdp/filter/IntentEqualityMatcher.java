package com.oplus.sdp.filter;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.builtins.FileObserverBuiltin;

import org.apache.jena.reasoner.rulesys.Rule;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Predicate chosen by kind; the target is cast on each test.
 * Kind 1: the tested intent has the target intent's id and policy name.
 * Kind 3: on an entry of the file-observer builtin (path to ObserverEntry), drops the target rule's name; true, with
 * the collector's observers stopped, once no rule observes the path any more.
 */
public final class IntentEqualityMatcher implements Predicate {
    public final Object target;
    public final int kind;

    public IntentEqualityMatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 1: {
                PantanalIntent intent = (PantanalIntent) this.target;
                PantanalIntent other = (PantanalIntent) obj;
                return other.getIntentId() == intent.getIntentId() && TextUtils.equals(other.getPolicyName(), intent.getPolicyName());
            }
            case 3: {
                Rule rule = (Rule) this.target;
                FileObserverBuiltin.ObserverEntry entry = (FileObserverBuiltin.ObserverEntry) ((Map.Entry) obj).getValue();
                entry.ruleNames.remove(rule.getName());
                if (!entry.ruleNames.isEmpty()) {
                    return false;
                }
                entry.observer.stopObservers();
                return true;
            }
            default:
                throw new IllegalArgumentException("IntentEqualityMatcher kind " + this.kind);
        }
    }
}
