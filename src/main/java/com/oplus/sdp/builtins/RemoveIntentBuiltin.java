package com.oplus.sdp.builtins;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The intents that rules removed during the current fire and their keys. KnowledgeManager clears
 * both before each fire, holding the blackList lock.
 */
public final class RemoveIntentBuiltin {
    public static final ArrayList blackList = new ArrayList();
    public static final HashSet blackListKeys = new HashSet();

    private RemoveIntentBuiltin() {
    }
}
