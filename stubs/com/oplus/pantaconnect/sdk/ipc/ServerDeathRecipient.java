package com.oplus.pantaconnect.sdk.ipc;

// Stand-in for the PantaConnect SDK's ServerDeathRecipient.

import android.os.IBinder;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Watches the connection server's binder: when it dies, every registered callback runs, in the
 * order of registration.
 */
public final class ServerDeathRecipient implements IBinder.DeathRecipient {
    public static final ServerDeathRecipient INSTANCE = new ServerDeathRecipient();

    private static final CopyOnWriteArrayList<Function0<?>> callbacks = new CopyOnWriteArrayList<>();

    private ServerDeathRecipient() {
    }

    public static void registerDeathRecipientCallback(Function0<?> callback) {
        callbacks.add(callback);
    }

    public static void unRegisterDeathRecipientCallback(Function0<?> callback) {
        callbacks.remove(callback);
    }

    @Override
    public void binderDied() {
        for (Function0<?> callback : callbacks) {
            callback.invoke();
        }
    }
}
