package com.oplus.metis.v2.manual;

import java.util.ArrayList;

/**
 * A manual rule as the manual fact carries it in json: the intent it publishes (i) and its scene
 * id (si), its conditions in three groups (c), and, for a policy rule, the policy array as text
 * (p).
 */
public final class ManualRule {

    /** The condition groups; a rule fires when every group that is present matches. */
    public static final class C {
        public ArrayList _1;
        public ArrayList _2;
        public ArrayList _3;
    }

    public C c;

    public long i;

    public String si;

    public String p;

    @Override
    public String toString() {
        return "ManualRule(i=" + i + ", si=" + si + ", p=" + p + ')';
    }
}
