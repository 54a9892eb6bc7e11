/*
 * Callback contract that receives an integer code and a string when an error occurs.
 */
package com.oplus.sdp.errors;

public interface ErrorListener {
    void onError(int i, String str);
}
