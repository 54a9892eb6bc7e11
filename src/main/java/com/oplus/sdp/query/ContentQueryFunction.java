package com.oplus.sdp.query;

import com.oplus.metis.v2.query.QueryContentProvider;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.xu.i;
import com.oplus.sdp.xu.j;

import java.util.List;

public final class ContentQueryFunction extends j implements l {
    public final QueryContentProvider provider;

    public ContentQueryFunction(QueryContentProvider queryContentProvider) {
        super(1);
        this.provider = queryContentProvider;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        String str = (String) obj;
        i.i(str, "str");
        List<String> names = QueryContentProvider.names;
        this.provider.getClass();
        return QueryContentProvider.handleQuery(str);
    }
}
