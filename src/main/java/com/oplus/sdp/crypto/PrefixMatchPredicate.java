package com.oplus.sdp.crypto;

public final class PrefixMatchPredicate extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final String $prefix;

    public PrefixMatchPredicate(String prefix) {
        super(1);
        this.$prefix = prefix;
    }

    /**
     * A null input returns false without calling the match.
     */
    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        boolean matches = false;
        if (value != null) {
            matches = com.oplus.sdp.fv.s.p0(value, this.$prefix);
        }
        return Boolean.valueOf(matches);
    }
}
