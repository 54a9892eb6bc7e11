package com.oplus.aiunit.core.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the AI-unit SDK's shared-bitmap binder interface: only the Stub base.
 */
public interface IBitmap extends IInterface {
    String DESCRIPTOR = "com.oplus.aiunit.core.data.IBitmap";

    abstract class Stub extends Binder implements IBitmap {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
