/*
 * Parses all rules from the reader and registers each one under ruleName, stopping at the first
 * failure. Rules already registered are then deleted again, so a file is registered whole or not
 * at all. A parse error returns 101 and a registration failure returns that rule's code. On
 * success it fires a FireCause of type 4 on the KnowledgeManager, schedules a statistics task and
 * returns 0. When persistStringOnly is set, it also re-reads the text from the mark and stores it
 * with insertRule.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.apache.jena.reasoner.rulesys.Rule;

public final class RuleFileLoadTask implements Callable {
    public final RuleManager2 engine;
    public final boolean persistStringOnly;
    public final BufferedReader reader;
    public final String ruleName;

    public RuleFileLoadTask(RuleManager2 ruleManager, String ruleName, BufferedReader bufferedReader) {
        this.engine = ruleManager;
        this.ruleName = ruleName;
        this.reader = bufferedReader;
        this.persistStringOnly = false;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RuleManager2 ruleManager = this.engine;
        String ruleName = this.ruleName;
        BufferedReader bufferedReader = this.reader;
        boolean persistText = this.persistStringOnly;
        ruleManager.getClass();
        ArrayList ruleList = null;
        // Mark the start so the text can be read again for persisting
        try {
            // The limit is 2097152 chars (2 × 1024 × 1024). reset() later works only if no more
            // than that many chars were read after the mark. A failed mark is only logged.
            bufferedReader.mark(2097152);
        } catch (IOException e) {
            SceneUtils.updateMetisValue("RuleManager", "IOException occur!");
        }
        try {
            ruleList = (ArrayList) Rule.parseRules(Rule.rulesParserFromReader(bufferedReader));
        } catch (Exception e) {
            // Any parse exception returns 101 before any rule is registered.
            return 101;
        }
        int result = 0;
        ArrayList registered = new ArrayList();
        Iterator it = ruleList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Rule rule = (Rule) it.next();
            // A return of 0 means success; the loop stops at the first non-zero code, and that
            // code stays in result.
            result = ruleManager.registerRule(ruleName, rule, null, null, true);
            if (result != 0) {
                SceneUtils.queryMetisValue("RuleManager", ValueUtils.newStringBuilder("Rule register fail: ").append(rule.getName()).append(", reason: ").append(result).toString());
                break;
            } else {
                SceneUtils.queryMetisValue("RuleManager", ValueUtils.newStringBuilder("Rule register success: ").append(rule.getName()).toString());
                registered.add(rule);
            }
        }
        // Roll back the rules already registered when one of them failed
        if (ruleList.size() != registered.size()) {
            // Example: three rules where the second fails leaves one entry in registered (3 ≠ 1),
            // so the first is deleted by name. An empty rule list gives 0 = 0 with result 0 and
            // still counts as success.
            Iterator registeredIterator = registered.iterator();
            while (registeredIterator.hasNext()) {
                Rule registeredRule = (Rule) registeredIterator.next();
                SceneUtils.queryMetisValue("RuleManager", ValueUtils.newStringBuilder("Unregister rule: ").append(registeredRule.getName()).toString());
                ruleManager.deleteRule(ruleName, registeredRule.getName());
            }
        }
        if (result != 0) {
            return Integer.valueOf(result);
        }
        // The fire and statistics steps run only after every rule registered.
        KnowledgeManager.getInstance().fire(new FireCause(4, null, ruleName));
        MetisStatistics.scheduleStatisticTask("core_rule_manager_count");
        if (persistText) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                bufferedReader.reset();
                // Each line gets "\n" appended, so the stored text always ends with a newline.
                for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
            } catch (IOException e) {
                SceneUtils.updateMetisValue("RuleManager", "IOException occur!");
            }
            // The null second argument stores the whole text under ruleName rather than under one
            // rule's name.
            ruleManager.insertRule(ruleName, null, stringBuilder.toString());
            return result;
        }
        return result;
    }
}
