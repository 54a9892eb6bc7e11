/*
 * Matches strings that begin with the decimal form of prefix; for example, prefix 25 matches
 * "251000001".
 */
package com.oplus.sdp.manualpolicy;

import java.util.function.Predicate;

public final class SceneIdPrefixFilter implements Predicate {
    public final long prefix;

    public SceneIdPrefixFilter(long j) {
        this.prefix = j;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((String) obj).startsWith(this.prefix + "");
    }
}
