package com.oplus.sdp.profilequery;

import android.content.Context;

import com.oplus.sdp.apprecommend2.ListFactory;

import kotlin.Lazy;

/**
 * A query of the user profile (home and company places); the Context it queries with comes from
 * the dependency container on first use.
 */
public final class ProfileQuery {
    public final Lazy<Context> context = ListFactory.inject(Context.class);
}
