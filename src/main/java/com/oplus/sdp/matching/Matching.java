package com.oplus.sdp.matching;

import com.oplus.sdp.candidate.Candidate;

import java.util.Collection;
import java.util.Objects;

/**
 * Matches a candidate against criteria: a collection of criteria matches when it holds the
 * candidate's value, null criteria match everything, other criteria must equal the value.
 */
public final class Matching {
    private Matching() {
    }

    public static boolean match(Candidate candidate, Object criteria) {
        if (criteria == null) {
            return true;
        }
        Object value = candidate != null ? candidate.value : null;
        if (criteria instanceof Collection) {
            return ((Collection<?>) criteria).contains(value);
        }
        return Objects.equals(criteria, value);
    }
}
