/*
 * Reports only whether an action succeeded or failed, with no data attached.
 */
package com.oplus.sdp.callback5;

public interface ActionCallback {

    void onSuccess();

    void onFailure();


}
