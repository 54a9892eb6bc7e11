package com.oplus.metis.v2.dyrule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the dynamic-rule service process calls back into the main
 * process: submitting and removing rules, querying and updating facts, and reporting rule changes.
 * The stub and proxy marshal each method by a fixed transaction code.
 */
public interface IDyRuleServiceCallBack extends IInterface {
    int submitRule(String rule, String domain, String subdomain, String file, String switchKey) throws RemoteException;

    String queryRule(String key) throws RemoteException;

    void reset() throws RemoteException;

    void notifyRuleChanged(long policyId, String policyName, int changeType, boolean isEffected) throws RemoteException;

    void unregisterRule(String ruleId) throws RemoteException;

    boolean matchRule(String path, String property, String value) throws RemoteException;

    int setRuleEnabled(String ruleStr, boolean enabled) throws RemoteException;

    int removeRule(String factString) throws RemoteException;

    public static abstract class Stub extends Binder implements IDyRuleServiceCallBack {
        private static final String DESCRIPTOR = "com.oplus.metis.v2.dyrule.IDyRuleServiceCallBack";
        static final int TRANSACTION_submitRule = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_queryRule = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_notifyRuleChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterRule = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_matchRule = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setRuleEnabled = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_removeRule = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDyRuleServiceCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return iInterface instanceof IDyRuleServiceCallBack ? (IDyRuleServiceCallBack) iInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_submitRule: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.submitRule(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_queryRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.queryRule(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyRuleChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyRuleChanged(data.readLong(), data.readString(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterRule(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_matchRule: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.matchRule(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setRuleEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.setRuleEnabled(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_removeRule: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.removeRule(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDyRuleServiceCallBack {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int submitRule(String rule, String domain, String subdomain, String file, String switchKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(rule);
                    data.writeString(domain);
                    data.writeString(subdomain);
                    data.writeString(file);
                    data.writeString(switchKey);
                    this.remote.transact(Stub.TRANSACTION_submitRule, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String queryRule(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_queryRule, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void notifyRuleChanged(long policyId, String policyName, int changeType, boolean isEffected) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(policyId);
                    data.writeString(policyName);
                    data.writeInt(changeType);
                    data.writeInt(isEffected ? 1 : 0);
                    this.remote.transact(Stub.TRANSACTION_notifyRuleChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterRule(String ruleId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ruleId);
                    this.remote.transact(Stub.TRANSACTION_unregisterRule, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean matchRule(String path, String property, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeString(property);
                    data.writeString(value);
                    this.remote.transact(Stub.TRANSACTION_matchRule, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int setRuleEnabled(String ruleStr, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ruleStr);
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(Stub.TRANSACTION_setRuleEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int removeRule(String factString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(factString);
                    this.remote.transact(Stub.TRANSACTION_removeRule, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
