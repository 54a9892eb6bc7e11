/*
 * Contract for a discovery extension that supplies a type, a request scope, and serialized
 * advertising and discovery options.
 */
package com.oplus.pantaconnect.sdk.discovery;

import com.oplus.pantaconnect.sdk.RequestScope;
import com.google.protobuf.ByteString;

public interface DiscoveryExtension {

    String getType();

    RequestScope getRequestScope();

    ByteString advertisingOptions();

    ByteString discoveryOptions();

}
