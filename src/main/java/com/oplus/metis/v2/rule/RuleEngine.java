package com.oplus.metis.v2.rule;

import android.content.Context;

import com.oplus.metis.v2.ontology.KnowledgeManager;

/**
 * The rule engine's start: the knowledge graph that rules are installed into is read once, from
 * the app's core ontology.
 */
public final class RuleEngine {
    private RuleEngine() {
    }

    public static void init(Context context) {
        KnowledgeManager.getInstance().initModel(context.getApplicationContext());
    }
}
