package com.oplus.sdp.builtins;

/**
 * Shared holder of the rule builtins' helpers; its one instance is what the map consumers that turn values into
 * rule literal nodes refer to.
 */
public final class Builtins {
    public static final Builtins INSTANCE = new Builtins();

    private Builtins() {
    }
}
