/*
 * Collects into a shared set the values of every InList config whose type equals the given type,
 * serving as a callback over name-to-config map entries.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.builtins.InList;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

public final class InListCollector implements BiConsumer {
    public final int type;
    public final Set collected;

    public InListCollector(int type, HashSet values) {
        this.type = type;
        this.collected = values;
    }

    @Override
    public final void accept(Object key, Object value) {
        int type = this.type;
        Set collected = this.collected;
        String inListName = (String) key;
        InList.ConfigDTO config = (InList.ConfigDTO) value;
        // Entries with a null config or null value list are skipped.
        if (config != null && config.values != null && config.type == type) {
            collected.addAll(config.values);
        }
    }
}
