/*
 * Defines a Binder interprocess contract for app, scene, sleep, intent and event queries, along
 * with the client and server code that carry its calls across a process boundary. Callers get an
 * implementation from Stub.asInterface. In the same process that is the local Stub subclass
 * itself, and otherwise it is a Proxy that writes each call into a Parcel and sends it to the
 * remote IBinder. On the receiving side, Stub.onTransact reads the same fields in the same order,
 * calls the abstract method, and writes the result back. Both sides share the DESCRIPTOR token,
 * the transaction code constants, and the convention that a nullable object travels as an int
 * marker followed by its body. Default is a do-nothing implementation that returns null, zero or
 * nothing.
 */
package com.oplus.deepthinker.platform.server;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends IInterface, so every implementation has to supply asBinder. Local Stub subclasses return
 * themselves, a Proxy returns the remote binder it wraps, and Default returns null.
 */
public interface IDeepThinkerBridge extends IInterface {

    /**
     * Takes a key, a value and an optional Bundle, and returns an optional Bundle. Across
     * processes both Bundles travel behind a 1/0 presence marker, so a null argument arrives as
     * null and a null result comes back as null.
     */
    Bundle sendCommand(String key, String value, Bundle data) throws RemoteException;

    /**
     * The Proxy version throws UnsupportedOperationException without contacting the remote side.
     * Only a local Stub subclass or a direct transact with code 1009 reaches a real
     * implementation.
     */
    List queryAppList() throws RemoteException;

    List<String> getWhitelistPackages() throws RemoteException;

    /**
     * This is the one call in this contract that the Proxy sends one-way. The caller does not wait
     * for the remote side to finish and receives no result or remote exception.
     */
    void notifyEvent(String sourceApp, String eventType, Bundle eventParams) throws RemoteException;

    List<String> getBlockedPackages() throws RemoteException;

    ModelResult getIntentModelResult() throws RemoteException;

    ModelResult getLatestModelResult() throws RemoteException;

    int getPredictionState() throws RemoteException;

    int getSleepConfidence() throws RemoteException;

    AppResult getAppDecisionResult() throws RemoteException;

    PeriodTopAppsResult getPeriodTopApps() throws RemoteException;

    PredictAABResult getAabPrediction() throws RemoteException;

    IntentResult getIntentResult() throws RemoteException;

    /**
     * Like queryAppList and getActiveScenes, the Proxy version throws
     * UnsupportedOperationException. The Stub still answers code 1006 and writes the list with
     * writeTypedList, so its elements have to be Parcelable.
     */
    List getRecentAppRecords() throws RemoteException;

    /**
     * Carried as a Parcel map. The Proxy reads it into a new HashMap using its own class loader,
     * so value types have to be loadable from that loader.
     */
    Map getAppScores() throws RemoteException;

    PredictResult getAppPrediction() throws RemoteException;

    /**
     * Returns a raw IBinder, which the Stub passes through writeStrongBinder. The caller gets
     * either a proxy to another object or null, and has to wrap it with the matching asInterface
     * itself.
     */
    IBinder getServiceBinder() throws RemoteException;

    List getSceneList() throws RemoteException;

    int getAppState() throws RemoteException;

    ModelResult getModelResult() throws RemoteException;

    /**
     * The event type string is the only argument that reaches the implementation. The returned int
     * is passed back unchanged.
     */
    int checkEventSupported(String eventType) throws RemoteException;

    List getActiveScenes() throws RemoteException;

    int getVersion() throws RemoteException;

    /**
     * Apart from the event and command methods, this is the only query whose argument the Stub
     * actually forwards to the implementation. The id is written as an int and handed straight to
     * this method.
     */
    IntentResult getIntentResultById(int id) throws RemoteException;

    int getEventCount() throws RemoteException;

    void resetState() throws RemoteException;

    List<String> getInstalledApps() throws RemoteException;

    void unsubscribeEvent() throws RemoteException;

    SleepRecord getSleepRecord() throws RemoteException;

    /**
     * Registers a callback for an event type with optional EventConfig settings. Across processes
     * the callback travels as its binder and is rebuilt on the server with
     * IEventCallback.Stub.asInterface, so the server calls back into the client's process. The
     * returned int comes back unchanged.
     */
    int subscribeEvent(String eventType, IEventCallback callback, EventConfig params) throws RemoteException;

    List<String> getRunningApps() throws RemoteException;

    DeepSleepPredictResult getDeepSleepPrediction() throws RemoteException;

    DeepSleepPredictResult getDeepSleepResult() throws RemoteException;

    PeriodTopAppsResult getTopAppsSnapshot() throws RemoteException;

    int getSceneStatus() throws RemoteException;

    ServiceResult getServiceStatus() throws RemoteException;

    TotalPredictResult getTotalPrediction() throws RemoteException;

    ServiceResult getServiceResult() throws RemoteException;

    int getPredictionResultCode() throws RemoteException;

    ServiceResult getDefaultServiceResult() throws RemoteException;

    /**
     * Carried as a Parcel map, like getAppScores. Unlike getAppScores, the Proxy returns a HashMap
     * even when transact reports false.
     */
    Map getAppUsageMap() throws RemoteException;

    /**
     * A fallback implementation that stores no state. Every getter returns null or 0, every void
     * method does nothing, and asBinder returns null because no Binder object stands behind it.
     */
    class Default implements IDeepThinkerBridge {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public List<String> getRunningApps() throws RemoteException {
            return null;
        }

        @Override
        public List<String> getInstalledApps() throws RemoteException {
            return null;
        }

        @Override
        public List<String> getBlockedPackages() throws RemoteException {
            return null;
        }

        @Override
        public PeriodTopAppsResult getTopAppsSnapshot() throws RemoteException {
            return null;
        }

        @Override
        public PeriodTopAppsResult getPeriodTopApps() throws RemoteException {
            return null;
        }

        @Override
        public List getRecentAppRecords() throws RemoteException {
            return null;
        }

        @Override
        public List getActiveScenes() throws RemoteException {
            return null;
        }

        @Override
        public PredictAABResult getAabPrediction() throws RemoteException {
            return null;
        }

        @Override
        public List queryAppList() throws RemoteException {
            return null;
        }

        @Override
        public PredictResult getAppPrediction() throws RemoteException {
            return null;
        }

        @Override
        public int getAppState() throws RemoteException {
            return 0;
        }

        @Override
        public Map getAppScores() throws RemoteException {
            return null;
        }

        /**
         * Declared final, as are checkEventSupported, getIntentResultById, notifyEvent and
         * sendCommand. A subclass of Default cannot override these five, so they stay fixed at 0,
         * null or no-op while the other methods can be replaced.
         */
        @Override
        public final int subscribeEvent(String eventType, IEventCallback callback, EventConfig params) throws RemoteException {
            return 0;
        }

        @Override
        public final int checkEventSupported(String eventType) throws RemoteException {
            return 0;
        }

        @Override
        public int getEventCount() throws RemoteException {
            return 0;
        }

        @Override
        public void unsubscribeEvent() throws RemoteException {
        }

        /**
         * Part of the contract even though it is declared after Stub in the interface body. The
         * Stub dispatches it under code 2005.
         */
        @Override
        public void unsubscribeEventWithConfig() throws RemoteException {
        }

        @Override
        public DeepSleepPredictResult getDeepSleepPrediction() throws RemoteException {
            return null;
        }

        @Override
        public SleepRecord getSleepRecord() throws RemoteException {
            return null;
        }

        @Override
        public TotalPredictResult getTotalPrediction() throws RemoteException {
            return null;
        }

        @Override
        public DeepSleepPredictResult getDeepSleepResult() throws RemoteException {
            return null;
        }

        @Override
        public int getSleepConfidence() throws RemoteException {
            return 0;
        }

        @Override
        public int getVersion() throws RemoteException {
            return 0;
        }

        /**
         * Matches getVersionName, which is declared after Stub. Returning null here matches what
         * the Proxy returns when transact reports false.
         */
        @Override
        public String getVersionName() throws RemoteException {
            return null;
        }

        @Override
        public int getPredictionResultCode() throws RemoteException {
            return 0;
        }

        @Override
        public int getPredictionState() throws RemoteException {
            return 0;
        }

        @Override
        public final IntentResult getIntentResultById(int id) throws RemoteException {
            return null;
        }

        @Override
        public IntentResult getIntentResult() throws RemoteException {
            return null;
        }

        @Override
        public ServiceResult getDefaultServiceResult() throws RemoteException {
            return null;
        }

        @Override
        public ServiceResult getServiceResult() throws RemoteException {
            return null;
        }

        @Override
        public ServiceResult getServiceStatus() throws RemoteException {
            return null;
        }

        @Override
        public ModelResult getModelResult() throws RemoteException {
            return null;
        }

        @Override
        public ModelResult getLatestModelResult() throws RemoteException {
            return null;
        }

        @Override
        public AppResult getAppDecisionResult() throws RemoteException {
            return null;
        }

        @Override
        public ModelResult getIntentModelResult() throws RemoteException {
            return null;
        }

        @Override
        public final void notifyEvent(String sourceApp, String eventType, Bundle eventParams) throws RemoteException {
        }

        @Override
        public final Bundle sendCommand(String key, String value, Bundle data) throws RemoteException {
            return null;
        }

        @Override
        public List getSceneList() throws RemoteException {
            return null;
        }

        @Override
        public int getSceneStatus() throws RemoteException {
            return 0;
        }

        @Override
        public IBinder getServiceBinder() throws RemoteException {
            return null;
        }

        @Override
        public void resetState() throws RemoteException {
        }

        @Override
        public List<String> getWhitelistPackages() throws RemoteException {
            return null;
        }

        @Override
        public Map getAppUsageMap() throws RemoteException {
            return null;
        }
    }

    /**
     * Server-side base class. A concrete service extends it, implements the interface methods, and
     * is handed out as a Binder. Incoming transactions reach onTransact, which decodes the
     * arguments, calls the overridden method and encodes the reply.
     */
    public static abstract class Stub extends Binder implements IDeepThinkerBridge {
        /**
         * Interface token. The Proxy writes it first in every request, onTransact checks it with
         * enforceInterface before reading anything else, and the constructor registers it with
         * attachInterface. Client and server have to use the identical string or every checked
         * call is rejected.
         */
        private static final String DESCRIPTOR = "com.oplus.deepthinker.platform.server.IDeepThinkerBridge";
        public static final int DEFAULT_CODE = 0;
        /**
         * Transaction codes fall into groups: 2 to 10, 1001 to 1012, 2001 to 2005, 3001 to 3008,
         * 4001 and 5001 to 5009. The nested switches in onTransact follow those groups. A code
         * with no case anywhere falls through to super.onTransact, so every new method needs both
         * a constant here and a case there.
         */
        static final int TRANSACTION_checkEventSupported = 2002;
        static final int TRANSACTION_getAabPrediction = 1008;
        static final int TRANSACTION_getActiveScenes = 1007;
        static final int TRANSACTION_getAppDecisionResult = 5008;
        static final int TRANSACTION_getAppPrediction = 1010;
        static final int TRANSACTION_getAppScores = 1012;
        static final int TRANSACTION_getAppState = 1011;
        static final int TRANSACTION_getAppUsageMap = 9;
        static final int TRANSACTION_getBlockedPackages = 1003;
        static final int TRANSACTION_getDeepSleepPrediction = 3001;
        static final int TRANSACTION_getDeepSleepResult = 3004;
        static final int TRANSACTION_getDefaultServiceResult = 5003;
        static final int TRANSACTION_getEventCount = 2003;
        static final int TRANSACTION_getInstalledApps = 1002;
        static final int TRANSACTION_getIntentModelResult = 5009;
        static final int TRANSACTION_getIntentResult = 5002;
        static final int TRANSACTION_getIntentResultById = 5001;
        static final int TRANSACTION_getLatestModelResult = 5007;
        static final int TRANSACTION_getModelResult = 5006;
        static final int TRANSACTION_getPeriodTopApps = 1004;
        static final int TRANSACTION_getPredictionResultCode = 3006;
        static final int TRANSACTION_getPredictionState = 3007;
        static final int TRANSACTION_getRecentAppRecords = 1006;
        static final int TRANSACTION_getRunningApps = 1001;
        static final int TRANSACTION_getSceneList = 5;
        static final int TRANSACTION_getSceneStatus = 4;
        static final int TRANSACTION_getServiceBinder = 8;
        static final int TRANSACTION_getServiceResult = 5004;
        static final int TRANSACTION_getServiceStatus = 5005;
        static final int TRANSACTION_getSleepConfidence = 3005;
        static final int TRANSACTION_getSleepRecord = 3002;
        static final int TRANSACTION_getTopAppsSnapshot = 1005;
        static final int TRANSACTION_getTotalPrediction = 3003;
        static final int TRANSACTION_getVersion = 2;
        static final int TRANSACTION_getVersionName = 3008;
        static final int TRANSACTION_getWhitelistPackages = 4001;
        static final int TRANSACTION_notifyEvent = 10;
        static final int TRANSACTION_queryAppList = 1009;
        static final int TRANSACTION_resetState = 6;
        static final int TRANSACTION_sendCommand = 7;
        static final int TRANSACTION_subscribeEvent = 2001;
        static final int TRANSACTION_unsubscribeEvent = 2004;
        static final int TRANSACTION_unsubscribeEventWithConfig = 2005;

        /**
         * Client-side implementation over a remote IBinder. Each method takes a request and a
         * reply Parcel from the pool, writes the token and arguments, and calls transact
         * synchronously (flag 0), except notifyEvent. It then checks the exception header, decodes
         * the result, and recycles both parcels in finally so they go back to the pool even when
         * an exception is thrown.
         */
        public static class Proxy implements IDeepThinkerBridge {
            /**
             * Set once by the constructor and returned by asBinder. Every transaction in this
             * class goes through it.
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
             * This is the pattern most getters here follow. If transact reports false, only the
             * exception header is read and null is returned; otherwise the header is read and then
             * the payload. The header read has to come first because the Stub writes
             * writeNoException before the result, and it rethrows any exception the server
             * recorded.
             */
            @Override
            public final List<String> getWhitelistPackages() throws RemoteException {
                List<String> list = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    // Has to be the first write in the request, because the Stub's
                    // enforceInterface consumes the token before any argument.
                    request.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getWhitelistPackages, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        // Matches writeStringList on the Stub side. A list the server returns as
                        // null comes back as null rather than as an empty list.
                        list = response.createStringArrayList();
                    }
                    return list;
                } finally {
                    // Recycling both parcels in finally keeps the pool balanced on every exit,
                    // including when readException throws.
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final List<String> getRunningApps() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // 1001 is the value of TRANSACTION_getRunningApps, which the Stub dispatches.
                    // This literal and that constant have to change together.
                    if (this.remote.transact(1001, request, response, 0)) {
                        response.readException();
                        return response.createStringArrayList();
                    }
                    response.readException();
                    return null;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final List<String> getInstalledApps() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // 1002 has to equal TRANSACTION_getInstalledApps, as the Stub case uses that
                    // constant.
                    if (this.remote.transact(1002, request, response, 0)) {
                        response.readException();
                        return response.createStringArrayList();
                    }
                    response.readException();
                    return null;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final List<String> getBlockedPackages() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // 1003 has to equal TRANSACTION_getBlockedPackages. The result is decoded the
                    // same way as getRunningApps.
                    if (this.remote.transact(1003, request, response, 0)) {
                        response.readException();
                        return response.createStringArrayList();
                    }
                    response.readException();
                    return null;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final PeriodTopAppsResult getTopAppsSnapshot() throws RemoteException {
                PeriodTopAppsResult periodTopAppsResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub case for 1005 reads a float and then an int before calling
                    // getTopAppsSnapshot. These two writes keep that layout and order, even though
                    // neither value reaches the implementation.
                    request.writeFloat(0.0f);
                    request.writeInt(0);
                    if (!this.remote.transact(1005, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        // Presence marker. The Stub writes 1 followed by the object, or 0 for
                        // null. For example, if the server returns null, the reply holds the
                        // no-exception header and then 0, so this branch is skipped and the method
                        // returns null.
                        if (response.readInt() != 0) {
                            periodTopAppsResult = PeriodTopAppsResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return periodTopAppsResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            /**
             * Uses the same request layout as getTopAppsSnapshot, a zero float followed by a zero
             * int, and decodes the reply the same way, but under code 1004.
             */
            @Override
            public final PeriodTopAppsResult getPeriodTopApps() throws RemoteException {
                PeriodTopAppsResult periodTopAppsResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeFloat(0.0f);
                    request.writeInt(0);
                    if (!this.remote.transact(1004, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            periodTopAppsResult = PeriodTopAppsResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return periodTopAppsResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            /**
             * Throws before any Parcel is obtained, so there is nothing to recycle.
             */
            @Override
            public final List getRecentAppRecords() throws RemoteException {
                // Not supported by the client-side proxy.
                throw new UnsupportedOperationException();
            }

            @Override
            public final List getActiveScenes() throws RemoteException {
                // Not supported by the client-side proxy.
                throw new UnsupportedOperationException();
            }

            @Override
            public final PredictAABResult getAabPrediction() throws RemoteException {
                PredictAABResult predictAABResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token. The Stub case for 1008 reads no arguments.
                    if (!this.remote.transact(1008, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            predictAABResult = PredictAABResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return predictAABResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final List queryAppList() throws RemoteException {
                // Not supported by the client-side proxy.
                throw new UnsupportedOperationException();
            }

            @Override
            public final PredictResult getAppPrediction() throws RemoteException {
                PredictResult predictResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub case for 1010 reads one string before calling getAppPrediction. A
                    // null string is written to fill that slot, and the value is not passed on.
                    request.writeString(null);
                    if (!this.remote.transact(1010, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            predictResult = PredictResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return predictResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getAppState() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(null);
                    // The int result is returned as is. When transact reports false, the method
                    // returns 0 after checking the exception header.
                    if (this.remote.transact(1011, request, response, 0)) {
                        response.readException();
                        return response.readInt();
                    }
                    response.readException();
                    return 0;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final Map getAppScores() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                Map map = null;
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub case for 1012 consumes a string list with createStringArrayList
                    // before calling getAppScores. A null list fills that slot.
                    request.writeStringList(null);
                    if (!this.remote.transact(1012, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        // readMap needs a class loader to rebuild any Parcelable keys or values.
                        // The loader used is the one that loaded this Proxy class.
                        ClassLoader classLoader = getClass().getClassLoader();
                        HashMap hashMap = new HashMap();
                        response.readMap(hashMap, classLoader);
                        map = hashMap;
                    }
                    // Null when transact reports false. Otherwise it is the filled HashMap, which
                    // is empty if the server wrote an empty map.
                    return map;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int subscribeEvent(String eventType, IEventCallback callback, EventConfig params) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(eventType);
                    // Only the callback's binder crosses the process boundary, and a null callback
                    // is written as a null binder. The server rebuilds a callable IEventCallback
                    // from it.
                    request.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Uses the same 1/0 marker convention as results. The Stub reads the int and
                    // calls EventConfig.CREATOR only when it is nonzero, so this write order has
                    // to match that read.
                    if (params != null) {
                        request.writeInt(1);
                        params.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    if (!this.remote.transact(Stub.TRANSACTION_subscribeEvent, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    // Unlike the getters above, the header and the int result are read whatever
                    // transact returned.
                    response.readException();
                    return response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int checkEventSupported(String eventType) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub reads exactly this one string and passes it to checkEventSupported.
                    request.writeString(eventType);
                    if (!this.remote.transact(2002, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                    return response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getEventCount() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub reads a string and then a marker int. Writing 0 as the marker means
                    // no EventConfig body follows, so the Stub does not try to read one.
                    request.writeString(null);
                    request.writeInt(0);
                    if (!this.remote.transact(2003, request, response, 0)) {
                        response.readException();
                        return 0;
                    } else {
                        response.readException();
                        return response.readInt();
                    }
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void unsubscribeEvent() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Marker 0 means the Stub skips reading an Event body. The null binder fills
                    // the listener slot the Stub reads next.
                    request.writeInt(0);
                    request.writeStrongBinder(null);
                    // The boolean from transact is not checked. The exception header is read in
                    // either case.
                    this.remote.transact(Stub.TRANSACTION_unsubscribeEvent, request, response, 0);
                    response.readException();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void unsubscribeEventWithConfig() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same layout as unsubscribeEvent, a 0 marker and then a null binder.
                    // Under code 2005 the Stub's optional body would be an EventConfig instead of
                    // an Event.
                    request.writeInt(0);
                    request.writeStrongBinder(null);
                    this.remote.transact(Stub.TRANSACTION_unsubscribeEventWithConfig, request, response, 0);
                    response.readException();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final DeepSleepPredictResult getDeepSleepPrediction() throws RemoteException {
                DeepSleepPredictResult deepSleepPredictResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token. The 3001 to 3008 group in onTransact reads no
                    // arguments for any of its codes.
                    if (!this.remote.transact(3001, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            deepSleepPredictResult = DeepSleepPredictResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return deepSleepPredictResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final SleepRecord getSleepRecord() throws RemoteException {
                SleepRecord sleepRecord = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Decoded like getDeepSleepPrediction, but rebuilt with SleepRecord.CREATOR
                    // under code 3002.
                    if (!this.remote.transact(3002, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            sleepRecord = SleepRecord.CREATOR.createFromParcel(response);
                        }
                    }
                    return sleepRecord;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final TotalPredictResult getTotalPrediction() throws RemoteException {
                TotalPredictResult totalPredictResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Code 3003. The presence marker decides between null and a TotalPredictResult
                    // built by CREATOR.
                    if (!this.remote.transact(3003, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            totalPredictResult = TotalPredictResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return totalPredictResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final DeepSleepPredictResult getDeepSleepResult() throws RemoteException {
                DeepSleepPredictResult deepSleepPredictResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Code 3004 returns the same DeepSleepPredictResult type as 3001, but through
                    // a separate implementation method.
                    if (!this.remote.transact(3004, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            deepSleepPredictResult = DeepSleepPredictResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return deepSleepPredictResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getSleepConfidence() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Returns the server's int, or 0 if transact reports false.
                    if (this.remote.transact(3005, request, response, 0)) {
                        response.readException();
                        return response.readInt();
                    }
                    response.readException();
                    return 0;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getVersion() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(TRANSACTION_getVersion, request, response, 0)) {
                        response.readException();
                        return response.readInt();
                    }
                    response.readException();
                    return 0;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final String getVersionName() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The result is read as a string. A null string written by the Stub stays
                    // null.
                    if (this.remote.transact(3008, request, response, 0)) {
                        response.readException();
                        return response.readString();
                    }
                    response.readException();
                    return null;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getPredictionResultCode() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Code 3006. Follows the same int-result pattern as getSleepConfidence.
                    if (this.remote.transact(3006, request, response, 0)) {
                        response.readException();
                        return response.readInt();
                    }
                    response.readException();
                    return 0;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getPredictionState() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Code 3007. Follows the same int-result pattern as getSleepConfidence.
                    if (this.remote.transact(3007, request, response, 0)) {
                        response.readException();
                        return response.readInt();
                    }
                    response.readException();
                    return 0;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final IntentResult getIntentResultById(int id) throws RemoteException {
                IntentResult intentResult;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub reads this int and passes it to getIntentResultById, so the id
                    // reaches the implementation unchanged.
                    request.writeInt(id);
                    if (!this.remote.transact(5001, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                    if (response.readInt() != 0) {
                        // Rebuilds the object through IntentResult's Parcel constructor instead of
                        // CREATOR. That constructor has to read exactly the fields writeToParcel
                        // writes on the server.
                        intentResult = new IntentResult(response);
                    } else {
                        intentResult = null;
                    }
                } finally {
                    response.recycle();
                    request.recycle();
                }
                // Returned after finally, so both parcels are already recycled. The object has
                // been fully built by then and no longer depends on them.
                return intentResult;
            }

            @Override
            public final IntentResult getIntentResult() throws RemoteException {
                IntentResult intentResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub reads the first int as a presence marker for an IntentResult body
                    // and then reads a second int. Writing 0 and then 0 means no body is sent and
                    // both slots are filled.
                    request.writeInt(0);
                    request.writeInt(0);
                    if (!this.remote.transact(5002, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            intentResult = IntentResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return intentResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final ServiceResult getDefaultServiceResult() throws RemoteException {
                ServiceResult serviceResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub case for 5003 reads and drops one int before calling
                    // getDefaultServiceResult.
                    request.writeInt(0);
                    if (!this.remote.transact(5003, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            serviceResult = ServiceResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return serviceResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final ServiceResult getServiceResult() throws RemoteException {
                ServiceResult serviceResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as getIntentResult. The first 0 is the marker that tells the
                    // Stub to skip reading a ServiceResult body, and the second fills the int slot
                    // the Stub reads after it.
                    request.writeInt(0);
                    request.writeInt(0);
                    if (!this.remote.transact(5004, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            serviceResult = ServiceResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return serviceResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final ServiceResult getServiceStatus() throws RemoteException {
                ServiceResult serviceResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Fills the string list slot that the Stub case for 5005 consumes with
                    // createStringArrayList.
                    request.writeStringList(null);
                    if (!this.remote.transact(5005, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            serviceResult = ServiceResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return serviceResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final ModelResult getModelResult() throws RemoteException {
                ModelResult modelResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Codes 5006, 5007 and 5009 all return a ModelResult. Each goes to its own
                    // implementation method, so the code decides which result the caller gets.
                    if (!this.remote.transact(5006, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            modelResult = ModelResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return modelResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final ModelResult getLatestModelResult() throws RemoteException {
                ModelResult modelResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(5007, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            modelResult = ModelResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return modelResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final AppResult getAppDecisionResult() throws RemoteException {
                AppResult appResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Code 5008. The result is rebuilt with AppResult.CREATOR when the marker is
                    // nonzero.
                    if (!this.remote.transact(5008, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            appResult = AppResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return appResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final ModelResult getIntentModelResult() throws RemoteException {
                ModelResult modelResult = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(5009, request, response, 0)) {
                        response.readException();
                    } else {
                        response.readException();
                        if (response.readInt() != 0) {
                            modelResult = ModelResult.CREATOR.createFromParcel(response);
                        }
                    }
                    return modelResult;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void notifyEvent(String sourceApp, String eventType, Bundle eventParams) throws RemoteException {
                // Only a request parcel is obtained, because a one-way call has no reply to read.
                Parcel request = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(sourceApp);
                    request.writeString(eventType);
                    // A 1 marker followed by the Bundle, or 0 for null. This matches the Stub case
                    // 10 read order: two strings, the marker, then the optional Bundle.
                    if (eventParams != null) {
                        request.writeInt(1);
                        eventParams.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    // Flag 1 is IBinder.FLAG_ONEWAY and the reply parcel is null. transact returns
                    // without waiting for notifyEvent to run on the server, and no exception
                    // header is read.
                    if (!this.remote.transact(10, request, null, 1)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                } finally {
                    request.recycle();
                }
            }

            @Override
            public final Bundle sendCommand(String key, String value, Bundle data) throws RemoteException {
                Bundle bundle = null;
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(key);
                    request.writeString(value);
                    // Uses the same 1/0 marker as notifyEvent. The Stub case 7 reads the key, the
                    // value, the marker and the optional Bundle in that order.
                    if (data != null) {
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    if (!this.remote.transact(7, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                    // The server writes 1 and the Bundle, or 0 for null. For example, if the
                    // server returns null, the 0 marker leaves bundle null.
                    if (response.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(response);
                    }
                    return bundle;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final List getSceneList() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(5, request, response, 0)) {
                        response.readException();
                        // Matches writeList in the Stub case 5. Elements are rebuilt with this
                        // Proxy's class loader, and a null server list comes back as null.
                        return response.readArrayList(getClass().getClassLoader());
                    }
                    response.readException();
                    return null;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final int getSceneStatus() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub case 4 reads an int and then a string, so the write order here has
                    // to stay int first, then string.
                    request.writeInt(0);
                    request.writeString(null);
                    if (!this.remote.transact(4, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                    return response.readInt();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final void resetState() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The Stub case 6 reads one string. The method is void, but the exception
                    // header is still read, so a server-side exception from resetState surfaces
                    // here.
                    request.writeString(null);
                    if (!this.remote.transact(TRANSACTION_resetState, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final IBinder getServiceBinder() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Two null strings and a null binder fill the three slots the Stub case 8
                    // reads before calling getServiceBinder.
                    request.writeString(null);
                    request.writeString(null);
                    request.writeStrongBinder(null);
                    if (!this.remote.transact(8, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                    // The returned IBinder may be null if the server returned null.
                    return response.readStrongBinder();
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public final Map getAppUsageMap() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(0);
                    request.writeString(null);
                    if (!this.remote.transact(9, request, response, 0)) {
                        int defaultCode = IDeepThinkerBridge.Stub.DEFAULT_CODE;
                    }
                    response.readException();
                    ClassLoader classLoader = getClass().getClassLoader();
                    HashMap hashMap = new HashMap();
                    response.readMap(hashMap, classLoader);
                    // A new HashMap is returned whatever transact reported, unless reading throws,
                    // so callers get an empty map rather than null when nothing was written.
                    return hashMap;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }
        }

        /**
         * Chooses between the local object and a Proxy. A null binder gives null. If
         * queryLocalInterface finds an object registered under DESCRIPTOR that implements this
         * interface, that object is returned and calls run directly with no parceling. Otherwise
         * the binder is wrapped in a new Proxy.
         */
        public static IDeepThinkerBridge asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDeepThinkerBridge)) ? new Proxy(iBinder) : (IDeepThinkerBridge) queryLocalInterface;
        }

        @Override
        public final IBinder asBinder() {
            // A Stub is itself the Binder, so it hands out itself. asInterface in the same process
            // then finds it through the interface registered in the constructor.
            return this;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR. queryLocalInterface can then return it,
            // which lets same-process callers skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Decodes one incoming call. The code selects a case, which checks the token, reads the
         * arguments in the order the Proxy wrote them, calls the overridden method, and writes a
         * no-exception header followed by the result. Returning true marks the code as handled.
         * Codes with no case go to Binder.onTransact.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // First group, codes 1001 to 1012. Any other code continues to the next nested switch
            // through default.
            switch (code) {
                case TRANSACTION_getRunningApps /*1001*/:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> runningApps = getRunningApps();
                    // The header has to precede the payload, because the Proxy calls readException
                    // before reading the result.
                    reply.writeNoException();
                    reply.writeStringList(runningApps);
                    return true;
                case TRANSACTION_getInstalledApps /*1002*/:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> installedApps = getInstalledApps();
                    reply.writeNoException();
                    reply.writeStringList(installedApps);
                    return true;
                case TRANSACTION_getBlockedPackages /*1003*/:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> blockedPackages = getBlockedPackages();
                    reply.writeNoException();
                    reply.writeStringList(blockedPackages);
                    return true;
                case TRANSACTION_getPeriodTopApps /*1004*/:
                    data.enforceInterface(DESCRIPTOR);
                    // These reads only move the parcel past the float and int the Proxy writes.
                    // The values are dropped and not passed to getPeriodTopApps.
                    data.readFloat();
                    data.readInt();
                    PeriodTopAppsResult periodTopApps = getPeriodTopApps();
                    reply.writeNoException();
                    if (periodTopApps != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells
                        // writeToParcel that the object is a return value.
                        periodTopApps.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getTopAppsSnapshot /*1005*/:
                    data.enforceInterface(DESCRIPTOR);
                    data.readFloat();
                    data.readInt();
                    PeriodTopAppsResult topAppsSnapshot = getTopAppsSnapshot();
                    reply.writeNoException();
                    if (topAppsSnapshot != null) {
                        reply.writeInt(1);
                        topAppsSnapshot.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getRecentAppRecords /*1006*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Consumes an int from the request that getRecentAppRecords does not receive.
                    data.readInt();
                    List recentAppRecords = getRecentAppRecords();
                    reply.writeNoException();
                    // writeTypedList needs Parcelable elements and encodes a null list so that the
                    // reader can tell it apart from an empty one.
                    reply.writeTypedList(recentAppRecords);
                    return true;
                case TRANSACTION_getActiveScenes /*1007*/:
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt();
                    List activeScenes = getActiveScenes();
                    reply.writeNoException();
                    reply.writeTypedList(activeScenes);
                    return true;
                case TRANSACTION_getAabPrediction /*1008*/:
                    data.enforceInterface(DESCRIPTOR);
                    PredictAABResult aabPrediction = getAabPrediction();
                    reply.writeNoException();
                    if (aabPrediction != null) {
                        reply.writeInt(1);
                        aabPrediction.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_queryAppList /*1009*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Consumes one string argument. queryAppList takes no parameters, so the
                    // string is not used.
                    data.readString();
                    List appList = queryAppList();
                    reply.writeNoException();
                    reply.writeTypedList(appList);
                    return true;
                case TRANSACTION_getAppPrediction /*1010*/:
                    data.enforceInterface(DESCRIPTOR);
                    data.readString();
                    PredictResult appPrediction = getAppPrediction();
                    reply.writeNoException();
                    if (appPrediction != null) {
                        reply.writeInt(1);
                        appPrediction.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getAppState /*1011*/:
                    data.enforceInterface(DESCRIPTOR);
                    data.readString();
                    int appState = getAppState();
                    reply.writeNoException();
                    reply.writeInt(appState);
                    return true;
                case TRANSACTION_getAppScores /*1012*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Builds and drops the string list argument, keeping the read position aligned
                    // with what the Proxy wrote.
                    data.createStringArrayList();
                    Map appScores = getAppScores();
                    reply.writeNoException();
                    // writeMap pairs with the readMap in the Proxy's getAppScores.
                    reply.writeMap(appScores);
                    return true;
                default:
                    // Second group, the event codes 2001 to 2005. Other codes continue down
                    // through default.
                    switch (code) {
                        case TRANSACTION_subscribeEvent /*2001*/:
                            data.enforceInterface(DESCRIPTOR);
                            String eventType = data.readString();
                            // Rebuilds the caller's callback from its binder. It is a proxy back
                            // into the calling process, or null if the caller sent a null binder.
                            IEventCallback callback = IEventCallback.Stub.asInterface(data.readStrongBinder());
                            // Reads the marker, then builds an EventConfig only if the marker is
                            // nonzero. This mirrors the marker write in Proxy.subscribeEvent.
                            EventConfig config = data.readInt() != 0 ? EventConfig.CREATOR.createFromParcel(data) : null;
                            int subscribeResult = subscribeEvent(eventType, callback, config);
                            reply.writeNoException();
                            reply.writeInt(subscribeResult);
                            return true;
                        case TRANSACTION_checkEventSupported /*2002*/:
                            data.enforceInterface(DESCRIPTOR);
                            int supported = checkEventSupported(data.readString());
                            reply.writeNoException();
                            reply.writeInt(supported);
                            return true;
                        case TRANSACTION_getEventCount /*2003*/:
                            data.enforceInterface(DESCRIPTOR);
                            data.readString();
                            // Builds an EventConfig only when the marker is nonzero. The config is
                            // not passed on, because getEventCount takes no arguments.
                            if (data.readInt() != 0) {
                                EventConfig.CREATOR.createFromParcel(data);
                            }
                            int eventCount = getEventCount();
                            reply.writeNoException();
                            reply.writeInt(eventCount);
                            return true;
                        case TRANSACTION_unsubscribeEvent /*2004*/:
                            data.enforceInterface(DESCRIPTOR);
                            // Reads the optional Event and then the listener binder in the order
                            // the Proxy writes them. Neither value reaches unsubscribeEvent.
                            if (data.readInt() != 0) {
                                Event.CREATOR.createFromParcel(data);
                            }
                            IEventQueryListener.Stub.asInterface(data.readStrongBinder());
                            unsubscribeEvent();
                            return true;
                        case TRANSACTION_unsubscribeEventWithConfig /*2005*/:
                            data.enforceInterface(DESCRIPTOR);
                            // Same layout as code 2004, except that the optional body is an
                            // EventConfig.
                            if (data.readInt() != 0) {
                                EventConfig.CREATOR.createFromParcel(data);
                            }
                            IEventQueryListener.Stub.asInterface(data.readStrongBinder());
                            unsubscribeEventWithConfig();
                            return true;
                        default:
                            // Third group, the sleep and prediction codes 3001 to 3008. None of
                            // them reads arguments beyond the token.
                            switch (code) {
                                case TRANSACTION_getDeepSleepPrediction /*3001*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    DeepSleepPredictResult deepSleepPrediction = getDeepSleepPrediction();
                                    reply.writeNoException();
                                    if (deepSleepPrediction != null) {
                                        reply.writeInt(1);
                                        deepSleepPrediction.writeToParcel(reply, 1);
                                    } else {
                                        reply.writeInt(0);
                                    }
                                    return true;
                                case TRANSACTION_getSleepRecord /*3002*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    SleepRecord sleepRecord = getSleepRecord();
                                    reply.writeNoException();
                                    if (sleepRecord != null) {
                                        reply.writeInt(1);
                                        sleepRecord.writeToParcel(reply, 1);
                                    } else {
                                        reply.writeInt(0);
                                    }
                                    return true;
                                case TRANSACTION_getTotalPrediction /*3003*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    TotalPredictResult totalPrediction = getTotalPrediction();
                                    reply.writeNoException();
                                    if (totalPrediction != null) {
                                        reply.writeInt(1);
                                        totalPrediction.writeToParcel(reply, 1);
                                    } else {
                                        reply.writeInt(0);
                                    }
                                    return true;
                                case TRANSACTION_getDeepSleepResult /*3004*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    DeepSleepPredictResult deepSleepResult = getDeepSleepResult();
                                    reply.writeNoException();
                                    if (deepSleepResult != null) {
                                        reply.writeInt(1);
                                        deepSleepResult.writeToParcel(reply, 1);
                                    } else {
                                        reply.writeInt(0);
                                    }
                                    return true;
                                case TRANSACTION_getSleepConfidence /*3005*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    int sleepConfidence = getSleepConfidence();
                                    reply.writeNoException();
                                    reply.writeInt(sleepConfidence);
                                    return true;
                                case TRANSACTION_getPredictionResultCode /*3006*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    int predictionResultCode = getPredictionResultCode();
                                    reply.writeNoException();
                                    reply.writeInt(predictionResultCode);
                                    return true;
                                case TRANSACTION_getPredictionState /*3007*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    int predictionState = getPredictionState();
                                    reply.writeNoException();
                                    reply.writeInt(predictionState);
                                    return true;
                                case TRANSACTION_getVersionName /*3008*/:
                                    data.enforceInterface(DESCRIPTOR);
                                    // The version name is written as a plain string, and a null
                                    // result is written as a null string.
                                    String versionName = getVersionName();
                                    reply.writeNoException();
                                    reply.writeString(versionName);
                                    return true;
                                default:
                                    // Fourth group, codes 5001 to 5009. It covers intent, service
                                    // and model results.
                                    switch (code) {
                                        case TRANSACTION_getIntentResultById /*5001*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            // Reads the id and passes it to getIntentResultById.
                                            IntentResult intentResultById = getIntentResultById(data.readInt());
                                            reply.writeNoException();
                                            if (intentResultById != null) {
                                                reply.writeInt(1);
                                                intentResultById.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getIntentResult /*5002*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            // If the marker is nonzero, an IntentResult body is
                                            // read here, but the object is not kept. The body has
                                            // to be fully consumed before the next readInt, or
                                            // that int would be read from the middle of the body.
                                            if (data.readInt() != 0) {
                                                new IntentResult(data);
                                            }
                                            data.readInt();
                                            IntentResult intentResult = getIntentResult();
                                            reply.writeNoException();
                                            if (intentResult != null) {
                                                reply.writeInt(1);
                                                intentResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getDefaultServiceResult /*5003*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            // Consumes the single int the Proxy writes for code
                                            // 5003.
                                            data.readInt();
                                            ServiceResult defaultServiceResult = getDefaultServiceResult();
                                            reply.writeNoException();
                                            if (defaultServiceResult != null) {
                                                reply.writeInt(1);
                                                defaultServiceResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getServiceResult /*5004*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            // Follows the same marker, optional body, then int
                                            // order as code 5002, with ServiceResult in place of
                                            // IntentResult.
                                            if (data.readInt() != 0) {
                                                new ServiceResult(data);
                                            }
                                            data.readInt();
                                            ServiceResult serviceResult = getServiceResult();
                                            reply.writeNoException();
                                            if (serviceResult != null) {
                                                reply.writeInt(1);
                                                serviceResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getServiceStatus /*5005*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            // Drops the string list written by
                                            // Proxy.getServiceStatus.
                                            data.createStringArrayList();
                                            ServiceResult serviceStatus = getServiceStatus();
                                            reply.writeNoException();
                                            if (serviceStatus != null) {
                                                reply.writeInt(1);
                                                serviceStatus.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getModelResult /*5006*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            ModelResult modelResult = getModelResult();
                                            reply.writeNoException();
                                            if (modelResult != null) {
                                                reply.writeInt(1);
                                                modelResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getLatestModelResult /*5007*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            ModelResult latestModelResult = getLatestModelResult();
                                            reply.writeNoException();
                                            if (latestModelResult != null) {
                                                reply.writeInt(1);
                                                latestModelResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getAppDecisionResult /*5008*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            AppResult appDecisionResult = getAppDecisionResult();
                                            reply.writeNoException();
                                            if (appDecisionResult != null) {
                                                reply.writeInt(1);
                                                appDecisionResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        case TRANSACTION_getIntentModelResult /*5009*/:
                                            data.enforceInterface(DESCRIPTOR);
                                            ModelResult intentModelResult = getIntentModelResult();
                                            reply.writeNoException();
                                            if (intentModelResult != null) {
                                                reply.writeInt(1);
                                                intentModelResult.writeToParcel(reply, 1);
                                            } else {
                                                reply.writeInt(0);
                                            }
                                            return true;
                                        default:
                                            // Last group. It holds the small codes 2 to 10, code
                                            // 4001 and the descriptor query.
                                            switch (code) {
                                                case TRANSACTION_getVersion /*2*/:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    int version = getVersion();
                                                    reply.writeNoException();
                                                    reply.writeInt(version);
                                                    return true;
                                                case 4:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    // Reads an int and then a string, matching the
                                                    // Proxy's getSceneStatus write order. Neither value
                                                    // is forwarded.
                                                    data.readInt();
                                                    data.readString();
                                                    int sceneStatus = getSceneStatus();
                                                    reply.writeNoException();
                                                    reply.writeInt(sceneStatus);
                                                    return true;
                                                case 5:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    List sceneList = getSceneList();
                                                    reply.writeNoException();
                                                    // writeList pairs with readArrayList in
                                                    // Proxy.getSceneList.
                                                    reply.writeList(sceneList);
                                                    return true;
                                                case 6:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    data.readString();
                                                    resetState();
                                                    // A void call still writes the header, so the
                                                    // Proxy's readException finds one.
                                                    reply.writeNoException();
                                                    return true;
                                                case 7:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    String commandKey = data.readString();
                                                    String commandValue = data.readString();
                                                    // Reads the marker and then an optional Bundle. The
                                                    // decoded key, value and Bundle go to sendCommand
                                                    // unchanged.
                                                    Bundle commandData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                                                    Bundle commandResult = sendCommand(commandKey, commandValue, commandData);
                                                    reply.writeNoException();
                                                    if (commandResult != null) {
                                                        reply.writeInt(1);
                                                        commandResult.writeToParcel(reply, 1);
                                                    } else {
                                                        reply.writeInt(0);
                                                    }
                                                    return true;
                                                case 8:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    data.readString();
                                                    data.readString();
                                                    // Consumes the two strings and the binder the Proxy
                                                    // writes. getServiceBinder receives none of them.
                                                    data.readStrongBinder();
                                                    IBinder serviceBinder = getServiceBinder();
                                                    reply.writeNoException();
                                                    reply.writeStrongBinder(serviceBinder);
                                                    return true;
                                                case 9:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    // Reads and drops the int and the string the Proxy
                                                    // writes for code 9.
                                                    data.readInt();
                                                    data.readString();
                                                    Map appUsageMap = getAppUsageMap();
                                                    reply.writeNoException();
                                                    reply.writeMap(appUsageMap);
                                                    return true;
                                                case 10:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    String sourceApp = data.readString();
                                                    String notifiedEventType = data.readString();
                                                    Bundle eventParams = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                                                    // Nothing is written to the reply. The Proxy sends
                                                    // this code one-way with a null reply parcel, so no
                                                    // result or header is expected.
                                                    notifyEvent(sourceApp, notifiedEventType, eventParams);
                                                    return true;
                                                case TRANSACTION_getWhitelistPackages /*4001*/:
                                                    data.enforceInterface(DESCRIPTOR);
                                                    List<String> whitelistPackages = getWhitelistPackages();
                                                    reply.writeNoException();
                                                    reply.writeStringList(whitelistPackages);
                                                    return true;
                                                // Writes only the descriptor string, without calling
                                                // enforceInterface first. A caller can therefore ask
                                                // which interface this binder serves before it knows
                                                // the token.
                                                case 1598968902:
                                                    reply.writeString(DESCRIPTOR);
                                                    return true;
                                                default:
                                                    // Any code with no case in any group ends up here,
                                                    // and Binder.onTransact handles it.
                                                    return super.onTransact(code, data, reply, flags);
                                            }
                                    }
                            }
                    }
            }
        }
    }

    /**
     * Declared after Stub but part of the same contract. Default returns null, the Proxy reads a
     * string under code 3008, and the Stub writes the implementation's result with writeString.
     */
    String getVersionName() throws RemoteException;

    /**
     * Dispatched under code 2005. The Stub reads an optional EventConfig and a listener binder
     * before the call but passes neither of them to this no-argument method.
     */
    void unsubscribeEventWithConfig() throws RemoteException;
}
