package com.oplus.sdp.envelope;

import android.os.Bundle;
import android.os.IBinder;

import com.oplus.contextaware.client.IContextAwarenessCallBack;

/**
 * A client request as it arrives through IContextAwarenessInterface.request: the bundle names the
 * message type and the calling package, and carries the call's arguments under "args". The binder
 * and callback are the client's optional reply channel.
 */
public final class Envelope {
    public static final String KEY_MESSAGE_TYPE = "message_type";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_ARGS = "args";

    public final Bundle bundle;
    public IBinder binder;
    public IContextAwarenessCallBack callback;

    public Envelope(Bundle bundle) {
        this.bundle = bundle;
    }

    public final String getMessageType() {
        return bundle == null ? null : bundle.getString(KEY_MESSAGE_TYPE);
    }

    public final String getPackageName() {
        return bundle == null ? null : bundle.getString(KEY_PACKAGE_NAME);
    }

    /**
     * The call's arguments. The handlers read the caller's package from them, so the envelope's
     * package name (the one resolved from the binder caller) is copied in.
     */
    public final Bundle getArgs() {
        Bundle args = bundle == null ? null : bundle.getBundle(KEY_ARGS);
        if (args != null && getPackageName() != null) {
            args.putString(KEY_PACKAGE_NAME, getPackageName());
        }
        return args;
    }
}
