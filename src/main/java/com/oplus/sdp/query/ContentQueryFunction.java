/*
 * Kotlin one-argument function object that takes a query string, rejects null through
 * checkNotNullParameter, and returns the result of QueryContentProvider.handleQuery for that
 * string.
 */
package com.oplus.sdp.query;

import com.oplus.metis.v2.query.QueryContentProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ContentQueryFunction extends Lambda implements Function1 {
    public final QueryContentProvider provider;

    public ContentQueryFunction(QueryContentProvider queryContentProvider) {
        super(1);
        this.provider = queryContentProvider;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here, before the null check runs.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "str");
        List<String> names = QueryContentProvider.names;
        // handleQuery is called statically, so the held provider only passes through getClass(),
        // which throws NullPointerException if the provider is null.
        this.provider.getClass();
        return QueryContentProvider.handleQuery(str);
    }
}
