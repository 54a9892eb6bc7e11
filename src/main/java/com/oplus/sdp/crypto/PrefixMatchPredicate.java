/*
 * One-argument predicate: invoke returns true when the given string contains $prefix anywhere,
 * case-sensitively, and false for null; the match is not limited to the start.
 */
package com.oplus.sdp.crypto;

public final class PrefixMatchPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String $prefix;

    public PrefixMatchPredicate(String prefix) {
        super(1);
        this.$prefix = prefix;
    }

    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        boolean matches = false;
        if (value != null) {
            matches = kotlin.text.StringsKt.contains(value, this.$prefix, false);
        }
        return Boolean.valueOf(matches);
    }
}
