/*
 * An HTTP document loader from the JSON-LD library, with a shared DEFAULT instance built over the
 * library's default HTTP client.
 */
package com.oplus.sdp.document;

import com.apicatalog.jsonld.http.DefaultHttpClient;
import com.apicatalog.jsonld.http.HttpClient;
import com.apicatalog.jsonld.loader.HttpLoader;

public final class DefaultLoader extends HttpLoader {
    public static final DefaultLoader DEFAULT = new DefaultLoader(DefaultHttpClient.defaultInstance());

    public DefaultLoader(HttpClient transport) {
        super(transport);
    }
}
