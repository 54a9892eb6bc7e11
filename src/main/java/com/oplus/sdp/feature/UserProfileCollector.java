package com.oplus.sdp.feature;

import android.content.Context;

/**
 * Source of the user profile features of the intent decision; holds the application context it reads
 * from.
 */
public final class UserProfileCollector {
    public final Context context;

    public UserProfileCollector(Context context) {
        this.context = context;
    }
}
