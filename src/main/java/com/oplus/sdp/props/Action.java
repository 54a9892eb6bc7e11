/*
 * A no-argument callback that returns nothing.
 */
package com.oplus.sdp.props;

public interface Action {
    void run();
}
