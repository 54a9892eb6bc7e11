/*
 * Describes a key by alias, purpose bits and optional expiry, built through the nested Builder.
 * The Builder rejects a null or empty alias and starts with a null expiry, which callers may
 * assign through its public field before constructing KeyInfo.
 */
package com.oplus.sdp.keystore2;

import java.util.Date;

public final class KeyInfo {
    public final String alias;
    public final int purpose;
    public final Date expiry;

    public static final class Builder {
        public final String alias;
        public Date expiry;
        public final int purpose;

        /**
         * Throws NullPointerException for null and IllegalArgumentException for an empty alias, so
         * every built KeyInfo has a non-empty alias.
         */
        public Builder(String keystoreAlias, int purposes) {
            if (keystoreAlias == null) {
                throw new NullPointerException("keystoreAlias == null");
            } else if (keystoreAlias.isEmpty()) {
                throw new IllegalArgumentException("keystoreAlias must not be empty");
            } else {
                this.alias = keystoreAlias;
                this.purpose = purposes;
                this.expiry = null;
            }
        }
    }

    /**
     * Values are copied when this runs, so later changes to the builder's expiry do not affect
     * this object.
     */
    public KeyInfo(Builder builder) {
        this.alias = builder.alias;
        this.purpose = builder.purpose;
        this.expiry = builder.expiry;
    }
}
