/*
 * Value holder that pairs two concurrent maps, named sortable and addable, each from a string key
 * to a list of cloud intents. Equality, hash and text form all come from the current contents of
 * both maps.
 */
package com.oplus.sdp.intentconfig;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IntentConfig {
    public final ConcurrentHashMap<String, List<CloudIntent>> addableMap;
    public final ConcurrentHashMap<String, List<CloudIntent>> sortableMap;

    public IntentConfig(ConcurrentHashMap<String, List<CloudIntent>> sortableMap, ConcurrentHashMap<String, List<CloudIntent>> addableMap) {
        this.sortableMap = sortableMap;
        this.addableMap = addableMap;
    }

    public IntentConfig(int mask) {
        // A capacity of 120 only presizes each map; it does not limit the number of entries.
        this(new ConcurrentHashMap<String, List<CloudIntent>>(120), new ConcurrentHashMap<String, List<CloudIntent>>(120));
    }

    public IntentConfig() {
        this(new ConcurrentHashMap<String, List<CloudIntent>>(120), new ConcurrentHashMap<String, List<CloudIntent>>(120));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntentConfig)) {
            return false;
        }
        IntentConfig intentConfig = (IntentConfig) obj;
        // Map equality compares entries, so two configs built on different map instances with
        // equal contents are equal. A later change to either map changes the result.
        if (!Intrinsics.areEqual(sortableMap, intentConfig.sortableMap)) {
            return false;
        }
        return Intrinsics.areEqual(addableMap, intentConfig.addableMap);
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the sortable hash plus the addable hash. Example: a sortable hash of 2
        // and an addable hash of 5 give 67. Because the maps are mutable, the hash follows their
        // current contents.
        return (addableMap != null ? addableMap.hashCode() : 0) + ((sortableMap == null ? 0 : sortableMap.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        // The text form prints both maps in full, so its length grows with the number of entries.
        return new StringBuilder("DtIntentConfig(sortableMap=").append(sortableMap).append(", addableMap=").append(addableMap).append(')').toString();
    }
}
