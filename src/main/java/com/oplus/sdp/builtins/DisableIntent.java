/*
 * Maintains a static intent blacklist from rule head actions. The first argument names the action,
 * add or remove, and the second is a ';'-separated list of entries. A call whose
 * action-plus-params hash is already in seenHashes is skipped. Every change to blacklist happens
 * while holding its own lock.
 */
package com.oplus.sdp.builtins;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.reasoner.rulesys.RuleContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.jena.graph.Node;

/**
 * Adds or removes ';'-separated intent id/policy entries to or from the blacklist.
 * Removal drops every blacklisted entry that starts with one of the given entries.
 */
public final class DisableIntent extends BuiltinRule {
    /**
     * Static, so entries persist across rules and instances; addAll does not check for existing
     * entries, so the same entry can appear more than once.
     */
    public static final ArrayList blacklist = new ArrayList();
    public static final ArrayList seenHashes = new ArrayList();

    @Override
    public final String getName() {
        return "disableIntent";
    }

    @Override
    public final void headAction(Node[] nodeArr, int length, RuleContext infGraphOps) {
        String ruleName = infGraphOps.getRule().getName();
        // Logs the problem. Processing stops only when one of the two arguments is missing.
        if (nodeArr.length != 2) {
            SceneUtils.queryMetisStatus("DisableIntent", String.format("[%s] Need two parameters.", ruleName));
            if (nodeArr.length < 2) {
                return;
            }
        }
        Node actionNode = getArg(0, nodeArr, infGraphOps);
        if (!(actionNode instanceof Node_Literal)) {
            return;
        }
        String action = actionNode.getLiteralValue().toString();
        Node paramsNode = getArg(1, nodeArr, infGraphOps);
        if (!(paramsNode instanceof Node_Literal)) {
            return;
        }
        // Newlines are stripped before splitting, so a multi-line literal such as "a;\nb" yields
        // the entries a and b.
        String params = paramsNode.getLiteralValue().toString().replaceAll("\n", "");
        if (action.isEmpty() || params.isEmpty()) {
            return;
        }
        // The duplicate check keys on the hash of action plus the cleaned params; for example,
        // "add" with "x;y" hashes "addx;y".
        int hashCode = (action + params).hashCode();
        synchronized (seenHashes) {
            if (seenHashes.contains(hashCode)) {
                SceneUtils.queryMetisStatus("DisableIntent", String.format("[%s] Duplicated fun: %s params: %s", ruleName, action, params));
                return;
            }
        }
        // String.split drops trailing empty strings, so "a;b;" gives [a, b]. But "a;;b" keeps an
        // empty entry, which during removal is a prefix of, and so removes, every blacklisted
        // entry.
        List entries = Arrays.asList(params.split(";"));
        if (action.equals("add")) {
            SceneUtils.queryMetisValue("DisableIntent", MainProcessDiedObserver.concat("add blacklist, intentIdAndPolicies list:", entries));
            synchronized (blacklist) {
                blacklist.addAll(entries);
            }
            return;
        }
        // Any action other than add or remove falls through and changes nothing.
        if (action.equals("remove")) {
            SceneUtils.queryMetisValue("DisableIntent", MainProcessDiedObserver.concat("remove blacklist, intentIdAndPolicies list:", entries));
            synchronized (blacklist) {
                // Matches are collected first and removed afterwards, because removing from
                // blacklist while iterating it would throw ConcurrentModificationException; for
                // example, removing com.x from [com.x:1, com.x:2, com.y:1] leaves [com.y:1].
                ArrayList toRemove = new ArrayList();
                Iterator prefixes = entries.iterator();
                while (prefixes.hasNext()) {
                    String prefix = (String) prefixes.next();
                    Iterator blacklisted = blacklist.iterator();
                    while (blacklisted.hasNext()) {
                        String entry = (String) blacklisted.next();
                        if (entry.startsWith(prefix)) {
                            toRemove.add(entry);
                        }
                    }
                }
                blacklist.removeAll(toRemove);
            }
        }
    }
}
