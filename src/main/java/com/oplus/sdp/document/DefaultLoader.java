package com.oplus.sdp.document;

import com.oplus.sdp.transport.Transport;

public final class DefaultLoader extends BaseLoader {
    /**
     * Shared instance on Transport.INSTANCE. Behaviour beyond construction comes from BaseLoader.
     */
    public static final DefaultLoader DEFAULT = new DefaultLoader(Transport.INSTANCE);

    public DefaultLoader(Transport transport) {
        super(transport);
    }
}
