package com.oplus.pantaconnect.sdk.discovery;

import com.oplus.pantaconnect.sdk.RequestScope;
import com.oplus.sdp.options.OptionsBase;

/**
 * Supplies a type, a request scope and separate advertising and discovery options.
 */
public interface DiscoveryExtension {

    String getType();

    RequestScope getRequestScope();

    OptionsBase advertisingOptions();

    OptionsBase discoveryOptions();

}
