package com.oplus.sdp.registry;

import org.apache.jena.rdf.model.Resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rule implementation registered for each term; a later registration for a term replaces the
 * earlier one.
 */
public final class RuleRegistry {
    private static final RuleRegistry GENERAL = new RuleRegistry();

    private final Map<Resource, RuleBase> rules = new ConcurrentHashMap<>();

    /** The registry shared by the whole app. */
    public static RuleRegistry general() {
        return GENERAL;
    }

    public RuleRegistry register(Resource term, RuleBase rule) {
        rules.put(term, rule);
        return this;
    }

    /** The rule registered for term, or null. */
    public RuleBase get(Resource term) {
        return rules.get(term);
    }
}
