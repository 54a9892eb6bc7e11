/*
 * Callback interface whose one method receives a string and a boolean.
 */
package com.oplus.sdp.callback7;

public interface ChangeListener {
    void onChanged(String s, boolean z);
}
