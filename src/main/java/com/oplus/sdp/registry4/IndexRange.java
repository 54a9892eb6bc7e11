/*
 * Contract for an object that reports a start and an end index.
 */
package com.oplus.sdp.registry4;

public interface IndexRange {
    int getEnd();

    int getStart();
}
