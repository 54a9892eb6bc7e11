package com.oplus.onet.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ONet SDK's ability-client state callback (initialized / error).
 */
public interface IAbilityCallback extends IInterface {
    void onInitialized();

    void onError(int code, Bundle extras);

    abstract class Stub extends Binder implements IAbilityCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
