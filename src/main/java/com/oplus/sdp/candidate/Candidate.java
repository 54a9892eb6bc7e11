package com.oplus.sdp.candidate;

/**
 * A value offered for matching against a filter's criteria.
 */
public class Candidate {
    public final Object value;

    public Candidate(Object value) {
        this.value = value;
    }
}
