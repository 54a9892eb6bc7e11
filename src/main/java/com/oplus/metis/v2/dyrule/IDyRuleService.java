/*
 * Defines a Binder IPC contract for managing rules: adding, replacing, clearing, querying and
 * bulk-setting them, reading a config string, reset and refresh, and registering callbacks. Stub
 * runs on the service side and unpacks each incoming Parcel into a call on the local
 * implementation. Proxy runs on the client side and packs each call into a Parcel, sends it
 * through the remote IBinder and reads back any exception and result. Both sides must use the same
 * transaction codes and write and read arguments in the same order, or the fields shift. Default
 * is a no-op implementation that returns null wherever a value is expected.
 */
package com.oplus.metis.v2.dyrule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Every method can throw RemoteException, because a call may cross a process boundary through
 * Proxy, where the Binder transaction itself can fail.
 */
public interface IDyRuleService extends IInterface {

    void unregisterCallback(IDyRuleServiceCallBack iDyRuleServiceCallBack) throws RemoteException;

    /**
     * Returns the string the service writes back; through Proxy a null result survives the trip,
     * because Parcel.writeString and readString carry null.
     */
    String queryRule(String str, String str2) throws RemoteException;

    void clearRule(String str) throws RemoteException;

    /**
     * updateRules and setRules travel with the same map encoding and differ only in their
     * transaction code, so what each does to stored rules depends on the implementation.
     */
    void updateRules(Map<String, String> map) throws RemoteException;

    String getRuleConfig(String str) throws RemoteException;

    void reset() throws RemoteException;

    void registerCallback(IDyRuleServiceCallBack iDyRuleServiceCallBack) throws RemoteException;

    void replaceRule(String str, String str2, String str3) throws RemoteException;

    void refresh() throws RemoteException;

    void addRule(String str, String str2, String str3) throws RemoteException;

    void setRules(Map<String, String> map) throws RemoteException;

    /**
     * Service-side base class: a concrete service extends this, implements the interface methods,
     * and hands out this Binder, whose onTransact routes each incoming call to those methods.
     */
    public static abstract class Stub extends Binder implements IDyRuleService {

        // Read by the proxy when the remote side does not handle a transaction.
        public static final int UNHANDLED_TRANSACTION = 0;

        /**
         * Used both as the transact flags value, where 0 means a synchronous call that waits for
         * the reply, and as the zero lower bound when reading map entries.
         */
        private static final int FLAG_NONE = 0;
        private static final String DESCRIPTOR = "com.oplus.metis.v2.dyrule.IDyRuleService";
        /**
         * Codes are offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1, so reset is 1,
         * clearRule 2 and updateRules 11; Proxy and onTransact must agree on every value, and
         * renumbering one side alone sends calls to the wrong case.
         */
        private static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_queryRule = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_clearRule = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_updateRules = IBinder.FIRST_CALL_TRANSACTION + 10;
        private static final int TRANSACTION_getRuleConfig = IBinder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_replaceRule = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION + 8;
        private static final int TRANSACTION_addRule = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_setRules = IBinder.FIRST_CALL_TRANSACTION + 9;

        /**
         * Registering the descriptor lets queryLocalInterface return this object when a caller in
         * the same process passes the binder to asInterface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder in the same process yields the Stub itself, so calls run directly without
         * parceling; any other binder is wrapped in a Proxy that transacts with it; a null binder
         * gives null.
         */
        public static IDyRuleService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return iInterface != null && iInterface instanceof IDyRuleService ? (IDyRuleService) iInterface : new Proxy(binder);
        }

        /**
         * Runs on a Binder thread for each incoming call and returns true for every code this
         * interface knows; each case reads arguments in exactly the order Proxy wrote them, calls
         * the local method, then writes the reply.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            IBinder binder = null;
            IDyRuleServiceCallBack callback = null;
            // Each case checks the interface token first, so data written under a different
            // descriptor is rejected before any argument is read.
            switch (code) {
                case TRANSACTION_clearRule:
                    // enforceInterface throws SecurityException when the token Proxy wrote with
                    // writeInterfaceToken does not match this descriptor.
                    data.enforceInterface(descriptor);
                    this.clearRule(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_replaceRule:
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the three reads match Proxy's
                    // writes in order: rule type, then key, then value.
                    this.replaceRule(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addRule:
                    data.enforceInterface(descriptor);
                    this.addRule(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and gets the same treatment as
                    // asInterface: a local callback object is used directly, while one from
                    // another process is wrapped in a callback Proxy.
                    binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface callbackInterface = binder.queryLocalInterface("com.oplus.metis.v2.dyrule.IDyRuleServiceCallBack");
                        if (callbackInterface != null && callbackInterface instanceof IDyRuleServiceCallBack) {
                            callback = (IDyRuleServiceCallBack) callbackInterface;
                        } else {
                            callback = new IDyRuleServiceCallBack.Stub.Proxy(binder);
                        }
                    }
                    // When the client sent no callback, readStrongBinder gives null and null
                    // reaches registerCallback unchanged.
                    this.registerCallback(callback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(descriptor);
                    binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface callbackInterface = binder.queryLocalInterface("com.oplus.metis.v2.dyrule.IDyRuleServiceCallBack");
                        if (callbackInterface != null && callbackInterface instanceof IDyRuleServiceCallBack) {
                            callback = (IDyRuleServiceCallBack) callbackInterface;
                        } else {
                            callback = new IDyRuleServiceCallBack.Stub.Proxy(binder);
                        }
                    }
                    this.unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_queryRule:
                    data.enforceInterface(descriptor);
                    // The reply holds the no-exception marker first and the result second,
                    // matching Proxy's readException and then readString.
                    String queryRule = this.queryRule(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(queryRule);
                    return true;
                case TRANSACTION_getRuleConfig:
                    data.enforceInterface(descriptor);
                    String ruleConfig = this.getRuleConfig(data.readString());
                    reply.writeNoException();
                    reply.writeString(ruleConfig);
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface(descriptor);
                    this.reset();
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query without checking a token, because the caller is
                // asking which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_refresh:
                    data.enforceInterface(descriptor);
                    this.refresh();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setRules:
                    data.enforceInterface(descriptor);
                    int readInt = data.readInt();
                    // A negative size stands for a null map, as Proxy writes -1 for null;
                    // IntStream.range(0, -1) is empty, so no put runs on the null map. Size 2
                    // reads four strings as two key/value pairs.
                    Map<String, String> rules = readInt < FLAG_NONE ? null : new HashMap<>();
                    // Entries follow the size as key/value string pairs
                    IntStream.range(FLAG_NONE, readInt).forEach(i -> rules.put(data.readString(), data.readString()));
                    // The map may be null here, so setRules has to accept a null argument.
                    this.setRules(rules);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateRules:
                    data.enforceInterface(descriptor);
                    // readInt is declared in the setRules case and reused here; switch cases share
                    // one scope.
                    readInt = data.readInt();
                    Map<String, String> updatedRules = readInt < FLAG_NONE ? null : new HashMap<>();

                    // If the same key comes twice, HashMap.put keeps the later value, so the map
                    // can end up smaller than the size that was read.
                    IntStream.range(FLAG_NONE, readInt).forEach(i -> updatedRules.put(data.readString(), data.readString()));
                    this.updateRules(updatedRules);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside this interface go to Binder's own handling, which covers the
                    // framework's built-in transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Service side: the Stub is the binder itself, so it can be passed across processes as is.
         */
        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation: each method writes the token and arguments, makes a
         * synchronous transact on remote, checks the reply for an exception, reads any result and
         * recycles both parcels.
         */
        public static class Proxy implements IDyRuleService {
            /**
             * Binder of the service in the other process; every call on this Proxy goes through
             * it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends only the interface token; the reply carries no value, only the exception
             * status.
             */
            @Override
            public final void refresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking call: the thread waits until the service's
                    // onTransact has filled the reply.
                    if (!this.remote.transact(Stub.TRANSACTION_refresh, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    // Rethrows on this side an exception the service recorded in the reply, so a
                    // failure in the service is not silently lost.
                    reply.readException();
                } finally {
                    // Parcels come from a shared pool, so both go back in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void clearRule(String ruleType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ruleType);
                    if (!this.remote.transact(Stub.TRANSACTION_clearRule, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Encodes the map as its size followed by key/value string pairs, or as -1 for null;
             * the map {"a":"x"} goes out as 1, "a", "x", and onTransact rebuilds it by reading the
             * same sequence.
             */
            @Override
            public final void updateRules(Map<String, String> rules) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (rules == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(rules.size());
                        // Pairs are written in the map's iteration order; order does not matter,
                        // since the receiver puts each pair into a HashMap.
                        rules.forEach((key, value) -> {
                            data.writeString(key);
                            data.writeString(value);
                        });
                    }
                    if (!this.remote.transact(Stub.TRANSACTION_updateRules, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerCallback(IDyRuleServiceCallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the service then receives
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(Stub.TRANSACTION_registerCallback, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addRule(String ruleType, String key, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ruleType);
                    data.writeString(key);
                    data.writeString(json);
                    if (!this.remote.transact(Stub.TRANSACTION_addRule, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(IDyRuleServiceCallBack callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(Stub.TRANSACTION_unregisterCallback, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the same size-then-pairs encoding as updateRules, so the two can only be told
             * apart by transaction code.
             */
            @Override
            public final void setRules(Map<String, String> rules) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (rules == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(rules.size());
                        rules.forEach((key, value) -> {
                            data.writeString(key);
                            data.writeString(value);
                        });
                    }
                    if (!this.remote.transact(Stub.TRANSACTION_setRules, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The result is copied into _result inside try, before finally recycles the reply
             * parcel it was read from.
             */
            @Override
            public final String queryRule(String ruleType, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ruleType);
                    _data.writeString(packageName);
                    // Arguments go out in the order rule type, then package name, matching the two
                    // reads on the service side.
                    if (!this.remote.transact(Stub.TRANSACTION_queryRule, _data, _reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final void replaceRule(String ruleType, String packageName, String jsonValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ruleType);
                    data.writeString(packageName);
                    data.writeString(jsonValue);
                    if (!this.remote.transact(Stub.TRANSACTION_replaceRule, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The return expression reads the string before finally runs, so the reply is recycled
             * only after its value has been taken.
             */
            @Override
            public final String getRuleConfig(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    if (!this.remote.transact(Stub.TRANSACTION_getRuleConfig, data, reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses code FIRST_CALL_TRANSACTION itself, offset 0, and like refresh sends only the
             * interface token.
             */
            @Override
            public final void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(Stub.TRANSACTION_reset, _data, _reply, FLAG_NONE)) {
                        int unhandled = Stub.UNHANDLED_TRANSACTION;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: mutators do nothing, queries return null, and it has no binder, so it
     * can stand in where no service is connected.
     */
    class Default implements IDyRuleService {
        @Override
        public final void unregisterCallback(IDyRuleServiceCallBack callback) {}

        /**
         * Gives the same null a caller could receive when the service has no rule to report.
         */
        @Override
        public final String queryRule(String ruleType, String packageName) {
            return null;
        }

        @Override
        public final void clearRule(String ruleType) {}

        @Override
        public final void updateRules(Map<String, String> rules) {}

        @Override
        public final String getRuleConfig(String type) {
            return null;
        }

        @Override
        public final void reset() {}

        @Override
        public final void registerCallback(IDyRuleServiceCallBack callback) {}

        @Override
        public final void replaceRule(String ruleType, String packageName, String jsonValue) {}

        /**
         * Returns null because no Binder backs this object, so it cannot be sent across processes.
         */
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void refresh() {}

        @Override
        public final void addRule(String ruleType, String key, String json) {}

        @Override
        public final void setRules(Map<String, String> rules) {}
    }
}
