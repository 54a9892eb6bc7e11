package com.oplus.sdp.cipher;

import com.oplus.sdp.cipherconfig.EncryptedRequest;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OEM crypto SDK's session manager (CipherManager). Entry to the device crypto service: registrations are kept, sessions are handed out per
 * business key and closed on release. The service itself is not reachable here, so each session
 * refuses its cipher calls (see CipherSession).
 */
public final class CipherManager {
    public static final CopyOnWriteArrayList<Object> registrations = new CopyOnWriteArrayList<>();

    public static void register(EncryptedRequest request) {
        registrations.add(request);
    }

    public static CipherSession getSession(String bizKey) {
        return new CipherSession(bizKey);
    }

    /** Closes the session; false when it was already closed. */
    public static boolean releaseSession(CipherSession session) {
        if (session.closed) {
            return false;
        }
        session.closed = true;
        return true;
    }

    public static void release(CipherSession session) {
        releaseSession(session);
    }
}
