package com.oplus.metis.v2.rule.command;

/**
 * Runs rule commands one at a time and hands back their result.
 */
public final class RuleEngine {

    private RuleEngine() {
    }

    public synchronized Object execute(RuleCommand command) {
        return command.run();
    }

    /** A command against the loaded rules. */
    public interface RuleCommand {
        Object run();
    }

    public static final class Holder {
        public static final RuleEngine INSTANCE = new RuleEngine();

        private Holder() {
        }
    }
}
