/*
 * Wraps each intent name it receives in an IntentDTO and appends it to the shared list. The DTO
 * carries the package name of the rule held by the RuleDependencies and the fixed priority.
 */
package com.oplus.sdp.to;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.metis.v2.rule.AbsRuleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class IntentDtoCollector implements Consumer {
    public final AbsRuleManager.RuleDependencies engine;
    public final List intents;
    public final int priority;

    public IntentDtoCollector(AbsRuleManager.RuleDependencies ruleDependencies, ArrayList intentList, int priority) {
        this.engine = ruleDependencies;
        this.intents = intentList;
        this.priority = priority;
    }

    @Override
    public final void accept(Object intentName) {
        AbsRuleManager.RuleDependencies ruleDependencies = this.engine;
        // The package name is read from the rule at each call, not when the collector is built. A
        // name seen twice produces two DTOs.
        this.intents.add(new IntentDTO(ruleDependencies.rule.packageName, (String) intentName, this.priority));
    }
}
