/*
 * Declares the single method by which implementers supply a title as a CharSequence.
 */
package com.oplus.sdp.runnables;

public interface TitleProvider {
    CharSequence getTitle();
}
