/*
 * Supplies a name string derived from an Android Context.
 */
package com.oplus.sdp.naming;

import android.content.Context;

public interface ContextNameProvider {
    String getName(Context context);
}
