/*
 * Declares a five-call Binder interface for obtaining and configuring units, together with the
 * marshalling for both sides. Stub receives transactions, checks the interface token, unpacks the
 * arguments, calls the abstract methods and writes the result. For prepare, checkParams and
 * getUnit it also writes the parameter package back so the caller can see changes. Proxy writes
 * arguments in the layout Stub expects but holds no binder. Default answers every call with zero,
 * null or nothing.
 */
package com.oplus.aiunit.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IService extends IInterface {
    /**
     * The returned unit goes back to the caller as a binder; a null unit is sent as a null binder.
     */
    IUnit getUnit(ParamPackage params);

    int checkParams(ParamPackage params);

    void submitNames(ArrayList<String> names);

    int prepare(ParamPackage params);

    void dispatchEvent(int eventId, int level, String msg, byte[] extra);

    /**
     * Base for the service-side implementation: subclasses supply the five interface methods, and
     * this class routes incoming transaction codes to them.
     */
    abstract class Stub extends Binder implements IService {
        private static final String DESCRIPTOR = "com.oplus.aiunit.core.IService";

        public Stub() {
            // Registers this object under DESCRIPTOR so a same-process queryLocalInterface lookup
            // can return it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query so clients can check which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_dispatchEvent: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException when it differs from DESCRIPTOR, so each case calls it
                    // before reading any argument.
                    data.enforceInterface(DESCRIPTOR);
                    int eventId = data.readInt();
                    int level = data.readInt();
                    String msg = data.readString();
                    // createByteArray yields null when the sender wrote a null array, so
                    // implementations must accept a null extra.
                    byte[] extra = data.createByteArray();
                    dispatchEvent(eventId, level, msg, extra);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepare: {
                    data.enforceInterface(DESCRIPTOR);
                    ParamPackage param;
                    // A leading int of 0 marks a null argument, and any other value means a
                    // ParamPackage follows. For example, 1 followed by a map yields a package,
                    // while 0 alone yields null.
                    if (data.readInt() != 0) {
                        param = ParamPackage.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    int res =  this.prepare(param);
                    reply.writeNoException();
                    reply.writeInt(res);
                    // Writing the same package back after the result lets the caller read any
                    // entries the implementation added or changed; flag 1 is
                    // PARCELABLE_WRITE_RETURN_VALUE.
                    if (param != null) {
                        reply.writeInt(1);
                        param.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_checkParams: {
                    data.enforceInterface(DESCRIPTOR);
                    ParamPackage param;
                    if (data.readInt() != 0) {
                        param = ParamPackage.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    int res = this.checkParams(param);
                    reply.writeNoException();
                    reply.writeInt(res);
                    if (param != null) {
                        reply.writeInt(1);
                        param.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_submitNames: {
                    data.enforceInterface(DESCRIPTOR);
                    ArrayList<String> names = data.createStringArrayList();
                    this.submitNames(names);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUnit: {
                    data.enforceInterface(DESCRIPTOR);
                    ParamPackage param;
                    if (data.readInt() != 0) {
                        param = ParamPackage.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    IUnit unit = getUnit(param);
                    reply.writeNoException();
                    // The unit's binder is written before the parameter package, so a reader must
                    // take the binder first.
                    reply.writeStrongBinder(unit != null ? unit.asBinder() : null);
                    if (param != null) {
                        reply.writeInt(1);
                        param.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's own handling, which returns false
            // for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and callers must use the same numbering,
         * so reordering these values breaks existing clients.
         */
        static final int TRANSACTION_dispatchEvent = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_prepare = (FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_checkParams = (FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_submitNames = (FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getUnit = (FIRST_CALL_TRANSACTION + 4);

        /**
         * Mirrors Stub's argument layout: the interface token, then the arguments in the order the
         * matching Stub case reads them, with a 0 or 1 flag before each nullable ParamPackage.
         */
        public static class Proxy implements IService {

            @Override
            public final IBinder asBinder() {
                return null;
            }

            @Override
            public final void dispatchEvent(int eventId, int level, String msg, byte[] extra) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(eventId);
                    data.writeInt(level);
                    data.writeString(msg);
                    data.writeByteArray(extra);
                    // No remote binder is held, so the call cannot be transacted
                    throw new NullPointerException();
                } finally {
                    // The finally block returns both pooled parcels even though the method exits
                    // by exception, releasing the reply first.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int prepare(ParamPackage params) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (params != null) {
                        data.writeInt(1);
                        // Flag 0 is a plain write, unlike the return-value flag that Stub uses
                        // when it sends the package back.
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // No remote binder is held, so the call cannot be transacted
                    throw new NullPointerException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int checkParams(ParamPackage params) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // No remote binder is held, so the call cannot be transacted
                    throw new NullPointerException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void submitNames(ArrayList<String> names) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStringList(names);
                    // No remote binder is held, so the call cannot be transacted
                    throw new NullPointerException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IUnit getUnit(ParamPackage params) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // No remote binder is held, so the call cannot be transacted
                    throw new NullPointerException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }


    /**
     * Fallback that needs no binder: it returns zero for the int calls and null for the unit and
     * binder, and it does nothing for the void calls.
     */
    class Default implements IService {

        @Override
        public final IUnit getUnit(ParamPackage params) {
            return null;
        }

        @Override
        public final int checkParams(ParamPackage params) {
            return 0;
        }

        @Override
        public final void submitNames(ArrayList<String> names) {

        }

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final int prepare(ParamPackage params) {
            return 0;
        }

        @Override
        public final void dispatchEvent(int eventId, int level, String msg, byte[] extra) {

        }

    }
}
