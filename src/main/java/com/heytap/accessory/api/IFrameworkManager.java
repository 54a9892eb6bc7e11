/*
 * Defines the Binder calling contract for a remote accessory framework service and both ends of
 * its wire format. A caller gets an IFrameworkManager from Stub.asInterface. That returns the
 * service object itself when it lives in the same process, and otherwise wraps the IBinder in a
 * Proxy. A Proxy method writes the interface token and its arguments into a Parcel in a fixed
 * order, sends it under a numbered transaction code, and then reads an exception header followed
 * by any result. Stub.onTransact reads the same fields in the same order, calls the matching
 * abstract method, and writes the reply. ParcelHelper encodes nullable Parcelables for both
 * directions, and Default gives inert answers with no Binder behind it.
 */
package com.heytap.accessory.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.heytap.accessory.bean.PeerAgent;

/**
 * Every method throws RemoteException, so Proxy-side callers must handle a failed transaction. The
 * transaction code each method uses is fixed by the switch in Stub.onTransact and by the matching
 * Proxy method. Renumbering a method, or reordering its fields on only one side, breaks any peer
 * built against the current layout.
 */
public interface IFrameworkManager extends IInterface {
    /**
     * Sent as transaction 1 with fields in this order: type, packageName, the death callback
     * binder, pri, then the indication callback binder. The returned Bundle crosses with a
     * presence flag, so null is a legal result.
     */
    Bundle bindIndication(int type, String packageName, IDeathCallback callback, int pri, IServiceConnectionIndicationCallback isic) throws RemoteException;

    /**
     * Sent as transaction 7 with fields in this order: sessionId, packageName, agent as a flagged
     * nullable Parcelable, timeout, then the two callback binders. Either callback may be absent,
     * and the Stub then passes null for it.
     */
    Bundle bindPeerChannel(long sessionId, String packageName, PeerAgent agent, long timeout, IServiceConnectionCallback scc, IServiceChannelCallback scc2) throws RemoteException;

    /**
     * Sent as transaction 6. On the wire, timeout comes before serviceName even though this
     * parameter list starts with serviceName, and both the Proxy and case 6 of onTransact follow
     * that wire order.
     */
    int connect(String serviceName, PeerAgent agent, long timeout, IServiceConnectionCallback scc, IServiceChannelCallback scc2) throws RemoteException;

    /**
     * Sent as transaction 3 with a long and a string. The Bundle result may be null.
     */
    Bundle getConnectionInfo(long sessionId, String packageName) throws RemoteException;

    /**
     * Sent as transaction 10. It has the same shape as getConnectionInfo: a long and a string in,
     * a nullable Bundle out.
     */
    Bundle getPeerInfo(long sessionId, String packageName) throws RemoteException;

    /**
     * Sent as transaction 9. The int result is written directly after the no-exception header.
     */
    int getPeerStatus(long sessionId, String packageName) throws RemoteException;

    /**
     * Sent as transaction 19 with three fields. The reply is a plain string written with
     * writeString, so a null value comes back to the caller as null.
     */
    String getPeerProperty(long sessionId, String packageName, String propertyName) throws RemoteException;

    /**
     * Sent as transaction 13 with only the session id. The ResultReceiver comes back through
     * ParcelHelper with ResultReceiver.CREATOR, so null is allowed.
     */
    ResultReceiver getReceiver(long sessionId) throws RemoteException;

    int getSessionState(long sessionId) throws RemoteException;

    /**
     * Sent as transaction 22 with a single int.
     */
    int getStatus(int type) throws RemoteException;

    /**
     * Sent as transaction 21. It is the only call that sends nothing but the interface token.
     */
    int getVersion() throws RemoteException;

    /**
     * Sent as transaction 23. The boolean result crosses as an int, 1 for true and 0 for false.
     */
    boolean hasPermission(int uid, String packageName) throws RemoteException;

    /**
     * Sent as transaction 12. The wire order is timeout then serviceName, which matches the
     * parameter order.
     */
    boolean isConnected(long timeout, String serviceName) throws RemoteException;

    /**
     * Sent as transaction 17. The wire order differs from the parameter order: transId and
     * channelId go first as longs, then type and status as ints.
     */
    void notifyStatus(int type, int status, long transId, long channelId) throws RemoteException;

    /**
     * Sent as transaction 4 with fields in this order: sessionId, transId, packageName, then the
     * callback binder, which may be null.
     */
    int registerAgent(long sessionId, long transId, String packageName, IPeerAgentCallback callback) throws RemoteException;

    /**
     * Sent as transaction 14. The reply carries only the exception header.
     */
    void registerMsgCallback(long sessionId, String packageName, IMsgExpCallback callback) throws RemoteException;

    void release(long sessionId, String packageName) throws RemoteException;

    /**
     * Sent as transaction 8. agent is a flagged nullable Parcelable placed between packageName and
     * transId.
     */
    int removePeer(long connectionId, String packageName, PeerAgent agent, long transId) throws RemoteException;

    /**
     * Sent as transaction 5. transId travels last, after the callback binder.
     */
    int requestAuth(long sessionId, String packageName, PeerAgent agent, IPeerAgentAuthCallback callback, long transId) throws RemoteException;

    /**
     * Sent as transaction 16 with eight fields. The encryption flag crosses as an int and is read
     * back as true for any non-zero value.
     */
    int sendMessage(long sessionId, String remoteAppPkgName, String connectionFilter, long channelId, byte[] payload, boolean bEncrpyt, int encryptType, int envId) throws RemoteException;

    /**
     * Sent as transaction 20 with eight fields. The byte array sits between sessionId and the
     * int-encoded encryption flag.
     */
    int sendPayload(long connectionId, String clientPkgName, long sessionId, byte[] payload, boolean bEncrpyt, int encryptType, int priority, int envId) throws RemoteException;

    /**
     * Sent as transaction 24. With eleven fields it is the widest call here, and both of its
     * booleans cross as 1 or 0 ints.
     */
    int sendRequest(long transId, String serviceName, long transType, String serviceCtx, long channelId, byte[] payload, boolean bEncrpyt, int encryptType, int priority, int timeOut, boolean bOnceAck) throws RemoteException;

    /**
     * Sent as transaction 2. Parcel writes a null array as length -1, and createByteArray turns
     * that back into null.
     */
    void sendData(long sessionId, byte[] data) throws RemoteException;

    void unregisterAgent(long sessionId, String packageName) throws RemoteException;

    /**
     * Sent as transaction 26. The wire order is connectionId, packageName, deviceId, which differs
     * from the parameter order.
     */
    void updatePeer(long connectionId, long deviceId, String packageName) throws RemoteException;

    /**
     * Sent as transaction 25. All five fields cross in parameter order.
     */
    void updateSession(long sessionId, long transId, String connectionFilter, int state, int error) throws RemoteException;

    /**
     * Encodes an optional Parcelable as an int presence flag followed by the object's own fields.
     * Writer and reader must always be used as a pair, or every field after this one is read from
     * the wrong offset.
     */
    public final class ParcelHelper {
        /**
         * Writes 1 and then the object when param is non-null, or only 0 when it is null. flags is
         * passed to writeToParcel: the Stub passes 1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE,
         * for results, and the Proxy passes 0 for arguments.
         */
        public static void writeParcelable(Parcel parcel, Parcelable param, int flags) {
            if (param != null) {
                // The flag has to come before the object so the reader knows whether to run the
                // creator before it consumes any of the object's fields.
                parcel.writeInt(1);
                param.writeToParcel(parcel, flags);
                // Returning here stops the 0 marker below from also being written after the
                // object, which would push every later field four bytes further on.
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * Reads the presence flag first, and lets the creator consume the object only when that
         * flag is non-zero; a flag of 0 yields null and nothing more is read. For example, a null
         * PeerAgent is written as the single int 0, comes back as null, and the next read starts
         * right after that int. Callers cast the returned Object to the creator's type.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }
    }

    /**
     * Server side of the contract. A service extends Stub, implements the interface methods and
     * hands out this Binder; onTransact then routes incoming transactions to those methods.
     */
    public static abstract class Stub extends Binder implements IFrameworkManager {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on this
            // binder returns it, which lets asInterface skip the Proxy for callers in the same
            // process.
            attachInterface(this, "com.heytap.accessory.api.IFrameworkManager");
        }

        /**
         * A null binder yields null. A binder whose local interface is an IFrameworkManager is
         * returned as it is, so calls become direct Java calls with no parceling. Any other
         * binder, such as one from another process, is wrapped in a new Proxy on every call.
         */
        public static IFrameworkManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.heytap.accessory.api.IFrameworkManager");
            // The instanceof test rejects a local object that was registered under the same
            // descriptor string but does not implement this interface; such a binder falls through
            // to the Proxy path.
            if (iInterface != null && (iInterface instanceof IFrameworkManager)) {
                return (IFrameworkManager) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * The Stub is its own Binder, so asBinder returns this object rather than a separate one.
         */
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Unpacks one incoming call: it checks the token, dispatches on the code, and fills the
         * reply in the order the Proxy expects to read it.
         */
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the platform's FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION range. Those parcels must start with this interface's token;
            // enforceInterface throws SecurityException on a mismatch before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.heytap.accessory.api.IFrameworkManager");
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, the platform's descriptor query. It
            // lies above the checked range, so it is answered with the descriptor string without
            // any token check.
            if (code == 1598968902) {
                reply.writeString("com.heytap.accessory.api.IFrameworkManager");
                return true;
            }
            // Each case below reads its arguments in exactly the order the matching Proxy method
            // wrote them, calls the implementation, and then writes a no-exception header followed
            // by any result.
            switch (code) {
                case 1: {
                    // Reads type, packageName, the death callback binder, pri and the indication
                    // binder, in that order.
                    int type = data.readInt();
                    String packageName = data.readString();
                    // The death callback goes through its own Stub.asInterface, while the
                    // indication callback below is unwrapped inline.
                    IDeathCallback deathCallback = IDeathCallback.Stub.asInterface(data.readStrongBinder());
                    int pri = data.readInt();
                    IBinder indicationBinder = data.readStrongBinder();
                    IServiceConnectionIndicationCallback indicationCallback = null;
                    // Inline equivalent of asInterface: the local object when the binder lives in
                    // this process, a new Proxy around it otherwise, and null when the caller sent
                    // no binder.
                    if (indicationBinder != null) {
                        IInterface localInterface = indicationBinder.queryLocalInterface("com.heytap.accessory.api.IServiceConnectionIndicationCallback");
                        indicationCallback = localInterface != null && (localInterface instanceof IServiceConnectionIndicationCallback)
                                ? (IServiceConnectionIndicationCallback) localInterface
                                : new IServiceConnectionIndicationCallback.Stub.Proxy(indicationBinder);
                    }
                    Bundle result = bindIndication(type, packageName, deathCallback, pri, indicationCallback);
                    reply.writeNoException();
                    // Flag 1 marks the Bundle as a return value; a null result is sent as the
                    // single int 0.
                    ParcelHelper.writeParcelable(reply, result, 1);
                    break;
                }
                case 2: {
                    long sessionId = data.readLong();
                    // Reads a length prefix and then that many bytes; a prefix of -1 gives null.
                    byte[] bytes = data.createByteArray();
                    sendData(sessionId, bytes);
                    reply.writeNoException();
                    break;
                }
                case 3: {
                    // The arguments are read inline. Java evaluates them left to right, so
                    // readLong runs before readString, which matches the order the Proxy wrote
                    // them.
                    Bundle result = getConnectionInfo(data.readLong(), data.readString());
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    break;
                }
                case 4: {
                    long sessionId = data.readLong();
                    long transId = data.readLong();
                    String packageName = data.readString();
                    // A null binder leaves callback null, so registerAgent receives null whenever
                    // the client registered no callback.
                    IBinder callbackBinder = data.readStrongBinder();
                    IPeerAgentCallback callback = null;
                    if (callbackBinder != null) {
                        IInterface localInterface = callbackBinder.queryLocalInterface("com.heytap.accessory.api.IPeerAgentCallback");
                        callback = localInterface != null && (localInterface instanceof IPeerAgentCallback)
                                ? (IPeerAgentCallback) localInterface
                                : new IPeerAgentCallback.Stub.Proxy(callbackBinder);
                    }
                    int result = registerAgent(sessionId, transId, packageName, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 5: {
                    long sessionId = data.readLong();
                    String packageName = data.readString();
                    // readParcelable consumes the presence flag even when the agent is absent,
                    // which keeps the callback binder that follows correctly aligned.
                    PeerAgent agent = (PeerAgent) ParcelHelper.readParcelable(data, PeerAgent.CREATOR);
                    IBinder callbackBinder = data.readStrongBinder();
                    IPeerAgentAuthCallback callback = null;
                    if (callbackBinder != null) {
                        IInterface localInterface = callbackBinder.queryLocalInterface("com.heytap.accessory.api.IPeerAgentAuthCallback");
                        callback = localInterface != null && (localInterface instanceof IPeerAgentAuthCallback)
                                ? (IPeerAgentAuthCallback) localInterface
                                : new IPeerAgentAuthCallback.Stub.Proxy(callbackBinder);
                    }
                    // transId is read last, inside the call's argument list, after the callback
                    // binder has been consumed. Moving this read earlier would take its bytes from
                    // the agent or binder fields.
                    int result = requestAuth(sessionId, packageName, agent, callback, data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 6: {
                    // The wire order here is timeout, serviceName, agent, while connect takes
                    // serviceName first; the locals reorder the values for the call below.
                    long timeout = data.readLong();
                    String serviceName = data.readString();
                    PeerAgent agent = (PeerAgent) ParcelHelper.readParcelable(data, PeerAgent.CREATOR);
                    IBinder connectionBinder = data.readStrongBinder();
                    IServiceConnectionCallback connectionCallback;
                    if (connectionBinder == null) {
                        connectionCallback = null;
                    } else {
                        IInterface localInterface = connectionBinder.queryLocalInterface("com.heytap.accessory.api.IServiceConnectionCallback");
                        connectionCallback = localInterface != null && (localInterface instanceof IServiceConnectionCallback)
                                ? (IServiceConnectionCallback) localInterface
                                : new IServiceConnectionCallback.Stub.Proxy(connectionBinder);
                    }
                    // The channel callback follows the connection callback. Each is resolved on
                    // its own, so either one may be null while the other is set.
                    IBinder channelBinder = data.readStrongBinder();
                    IServiceChannelCallback channelCallback = null;
                    if (channelBinder != null) {
                        IInterface localInterface = channelBinder.queryLocalInterface("com.heytap.accessory.api.IServiceChannelCallback");
                        channelCallback = localInterface != null && (localInterface instanceof IServiceChannelCallback)
                                ? (IServiceChannelCallback) localInterface
                                : new IServiceChannelCallback.Stub.Proxy(channelBinder);
                    }
                    int result = connect(serviceName, agent, timeout, connectionCallback, channelCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 7: {
                    long sessionId = data.readLong();
                    String packageName = data.readString();
                    PeerAgent agent = (PeerAgent) ParcelHelper.readParcelable(data, PeerAgent.CREATOR);
                    // In this transaction timeout sits between the agent and the callbacks, unlike
                    // case 6, where it comes first.
                    long timeout = data.readLong();
                    IBinder connectionBinder = data.readStrongBinder();
                    IServiceConnectionCallback connectionCallback;
                    if (connectionBinder == null) {
                        connectionCallback = null;
                    } else {
                        IInterface localInterface = connectionBinder.queryLocalInterface("com.heytap.accessory.api.IServiceConnectionCallback");
                        connectionCallback = localInterface != null && (localInterface instanceof IServiceConnectionCallback)
                                ? (IServiceConnectionCallback) localInterface
                                : new IServiceConnectionCallback.Stub.Proxy(connectionBinder);
                    }
                    IBinder channelBinder = data.readStrongBinder();
                    IServiceChannelCallback channelCallback;
                    if (channelBinder == null) {
                        channelCallback = null;
                    } else {
                        IInterface localInterface = channelBinder.queryLocalInterface("com.heytap.accessory.api.IServiceChannelCallback");
                        channelCallback = localInterface != null && (localInterface instanceof IServiceChannelCallback)
                                ? (IServiceChannelCallback) localInterface
                                : new IServiceChannelCallback.Stub.Proxy(channelBinder);
                    }
                    // sessionId, packageName, agent and timeout are passed in parameter order, and
                    // both callbacks may be null.
                    Bundle result = bindPeerChannel(sessionId, packageName, agent, timeout, connectionCallback, channelCallback);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    break;
                }
                case 8: {
                    // All four reads happen in argument order: connectionId, packageName, the
                    // flagged agent, then transId. For example, with a null agent the parcel holds
                    // a long, a string, the int 0 and a long, and the final readLong still lands
                    // on transId.
                    int result = removePeer(data.readLong(), data.readString(), (PeerAgent) ParcelHelper.readParcelable(data, PeerAgent.CREATOR), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 9: {
                    int result = getPeerStatus(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 10: {
                    Bundle result = getPeerInfo(data.readLong(), data.readString());
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    break;
                }
                case 11: {
                    int result = getSessionState(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 12: {
                    // The boolean result goes back as 1 or 0, and the Proxy treats any non-zero
                    // int as true.
                    boolean result = isConnected(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case 13: {
                    ResultReceiver result = getReceiver(data.readLong());
                    reply.writeNoException();
                    // ResultReceiver is itself Parcelable, so it uses the same presence flag as
                    // the Bundle results.
                    ParcelHelper.writeParcelable(reply, result, 1);
                    break;
                }
                case 14: {
                    long sessionId = data.readLong();
                    String packageName = data.readString();
                    IBinder callbackBinder = data.readStrongBinder();
                    IMsgExpCallback callback = null;
                    if (callbackBinder != null) {
                        IInterface localInterface = callbackBinder.queryLocalInterface("com.heytap.accessory.api.IMsgExpCallback");
                        callback = localInterface != null && (localInterface instanceof IMsgExpCallback)
                                ? (IMsgExpCallback) localInterface
                                : new IMsgExpCallback.Stub.Proxy(callbackBinder);
                    }
                    // A null callback binder reaches registerMsgCallback as null.
                    registerMsgCallback(sessionId, packageName, callback);
                    reply.writeNoException();
                    break;
                }
                case 15:
                    // Void calls still write a no-exception header so the caller's readException
                    // has a header to consume.
                    release(data.readLong(), data.readString());
                    reply.writeNoException();
                    break;
                case 16: {
                    // Eight arguments are read left to right. data.readInt() != 0 turns the
                    // int-encoded flag back into a boolean, and the next two readInt calls take
                    // encryptType and envId in that order.
                    int result = sendMessage(data.readLong(), data.readString(), data.readString(), data.readLong(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 17: {
                    // transId and channelId go into locals first because they come before type and
                    // status on the wire, while notifyStatus takes them last.
                    long transId = data.readLong();
                    long channelId = data.readLong();
                    notifyStatus(data.readInt(), data.readInt(), transId, channelId);
                    reply.writeNoException();
                    break;
                }
                case 18:
                    unregisterAgent(data.readLong(), data.readString());
                    reply.writeNoException();
                    break;
                case 19: {
                    // The second and third strings become packageName and propertyName in that
                    // order.
                    String result = getPeerProperty(data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    // writeString accepts null, so a missing property value reaches the caller as
                    // null.
                    reply.writeString(result);
                    break;
                }
                case 20: {
                    // Reads connectionId, clientPkgName, sessionId, payload, the encryption flag,
                    // encryptType, priority and envId, in the order case 20's Proxy writes them.
                    int result = sendPayload(data.readLong(), data.readString(), data.readLong(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 21: {
                    // Nothing is read from data beyond the token that was already checked.
                    int result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 22: {
                    int result = getStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 23: {
                    // Reads the uid before the package name, then sends back the boolean as 1 or
                    // 0.
                    boolean result = hasPermission(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case 24: {
                    // Eleven reads in a single argument list. The two readInt() != 0 conversions
                    // fall at the seventh and eleventh positions, matching bEncrpyt and bOnceAck.
                    int result = sendRequest(data.readLong(), data.readString(), data.readLong(), data.readString(), data.readLong(), data.createByteArray(), data.readInt() != 0, data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 25: {
                    // Read into locals in wire order, which here matches updateSession's own
                    // parameter order.
                    long sessionId = data.readLong();
                    long transId = data.readLong();
                    String connectionFilter = data.readString();
                    int state = data.readInt();
                    int error = data.readInt();
                    updateSession(sessionId, transId, connectionFilter, state, error);
                    reply.writeNoException();
                    break;
                }
                case 26: {
                    long connectionId = data.readLong();
                    String packageName = data.readString();
                    // deviceId is read after packageName on the wire but passed before it.
                    // Swapping these two reads would take the string's bytes as part of a long.
                    long deviceId = data.readLong();
                    updatePeer(connectionId, deviceId, packageName);
                    reply.writeNoException();
                    break;
                }
                default:
                    // Unlisted codes go to Binder.onTransact, which answers the platform's own
                    // system transactions and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the Binder runtime the code was handled and the reply parcel is
            // complete.
            return true;
        }

        /**
         * Client side of the contract. It holds the remote IBinder and turns each interface call
         * into a transaction with flags 0 rather than FLAG_ONEWAY. Every call, including the void
         * ones, therefore blocks until the service replies, and exceptions written by the Stub
         * surface here.
         */
        public static class Proxy implements IFrameworkManager {
            /**
             * The binder handed to asInterface. The field is public and not final, so code
             * elsewhere can replace it between calls.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder, so passing a Proxy back over Binder sends the original
             * service reference rather than this wrapper.
             */
            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void sendData(long sessionId, byte[] data) throws RemoteException {
                // Both parcels come from the platform's pool and are returned in the finally block
                // even when transact or readException throws, so an exception never keeps a pooled
                // parcel.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeByteArray(data);
                    // Waits for the service's reply. If the service process has died, transact
                    // throws a RemoteException and no reply is read.
                    this.remote.transact(2, _data, _reply, 0);
                    // Consumes the header written by writeNoException, or rethrows the exception
                    // the Stub side wrote. It must come before any result is read, because the
                    // header comes first in the reply.
                    _reply.readException();
                } finally {
                    // The reply is recycled before the request parcel, and neither is used after
                    // this method returns.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final Bundle bindIndication(int type, String packageName, IDeathCallback callback, int pri, IServiceConnectionIndicationCallback isic) throws RemoteException {
                Bundle _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeInt(type);
                    _data.writeString(packageName);
                    // writeStrongInterface writes the callback's binder, or a null binder when
                    // callback is null; the Stub then turns that back into a null callback.
                    _data.writeStrongInterface(callback);
                    _data.writeInt(pri);
                    _data.writeStrongInterface(isic);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // The reply holds a presence flag and then the Bundle, mirroring
                    // ParcelHelper.writeParcelable on the Stub side.
                    _result = (Bundle) ParcelHelper.readParcelable(_reply, Bundle.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final Bundle getPeerInfo(long sessionId, String packageName) throws RemoteException {
                Bundle _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    _result = (Bundle) ParcelHelper.readParcelable(_reply, Bundle.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends sessionId, packageName and propertyName, then reads the string straight from
             * the reply.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final String getPeerProperty(long sessionId, String packageName, String propertyName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    _data.writeString(propertyName);
                    this.remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The callback binder is the last field, matching case 14's read order.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void registerMsgCallback(long sessionId, String packageName, IMsgExpCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    _data.writeStrongInterface(callback);
                    this.remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final ResultReceiver getReceiver(long sessionId) throws RemoteException {
                ResultReceiver _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    // A ResultReceiver is read with its own creator and may be null.
                    _result = (ResultReceiver) ParcelHelper.readParcelable(_reply, ResultReceiver.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final boolean hasPermission(int uid, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // _result starts false and becomes true only for a non-zero reply int, so the
                // Stub's 1 maps to true and its 0 to false.
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeInt(uid);
                    _data.writeString(packageName);
                    this.remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int getStatus(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeInt(type);
                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends sessionId, packageName, the flagged agent, the callback binder and transId,
             * and returns the service's int result.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int requestAuth(long sessionId, String packageName, PeerAgent agent, IPeerAgentAuthCallback callback, long transId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    // Argument Parcelables are written with flags 0, unlike the Stub's return
                    // values, which use 1.
                    ParcelHelper.writeParcelable(_data, agent, 0);
                    _data.writeStrongInterface(callback);
                    // transId goes after the callback so it lines up with the final readLong in
                    // case 5.
                    _data.writeLong(transId);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    // Only the interface token is sent for this code.
                    this.remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final Bundle getConnectionInfo(long sessionId, String packageName) throws RemoteException {
                Bundle _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = (Bundle) ParcelHelper.readParcelable(_reply, Bundle.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int getSessionState(long sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    this.remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int getPeerStatus(long sessionId, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes eleven fields in the order case 24 reads them; changing this method or that
             * case alone would mis-read every field after the change.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int sendRequest(long transId, String serviceName, long transType, String serviceCtx, long channelId, byte[] payload, boolean bEncrpyt, int encryptType, int priority, int timeOut, boolean bOnceAck) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(transId);
                    _data.writeString(serviceName);
                    _data.writeLong(transType);
                    _data.writeString(serviceCtx);
                    _data.writeLong(channelId);
                    _data.writeByteArray(payload);
                    // Booleans are sent as 1 or 0 ints, here and for bOnceAck below.
                    _data.writeInt(bEncrpyt ? 1 : 0);
                    _data.writeInt(encryptType);
                    _data.writeInt(priority);
                    _data.writeInt(timeOut);
                    _data.writeInt(bOnceAck ? 1 : 0);
                    this.remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final Bundle bindPeerChannel(long sessionId, String packageName, PeerAgent agent, long timeout, IServiceConnectionCallback scc, IServiceChannelCallback scc2) throws RemoteException {
                Bundle _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    // A null agent is sent as the single int 0, so timeout still follows at the
                    // position the Stub expects.
                    ParcelHelper.writeParcelable(_data, agent, 0);
                    _data.writeLong(timeout);
                    _data.writeStrongInterface(scc);
                    _data.writeStrongInterface(scc2);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    _result = (Bundle) ParcelHelper.readParcelable(_reply, Bundle.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes connectionId, clientPkgName and sessionId before the payload, then the
             * encryption flag and three ints.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int sendPayload(long connectionId, String clientPkgName, long sessionId, byte[] payload, boolean bEncrpyt, int encryptType, int priority, int envId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(connectionId);
                    _data.writeString(clientPkgName);
                    _data.writeLong(sessionId);
                    _data.writeByteArray(payload);
                    _data.writeInt(bEncrpyt ? 1 : 0);
                    _data.writeInt(encryptType);
                    _data.writeInt(priority);
                    _data.writeInt(envId);
                    this.remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int connect(String serviceName, PeerAgent agent, long timeout, IServiceConnectionCallback scc, IServiceChannelCallback scc2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    // timeout is written before serviceName, in the order case 6 of onTransact
                    // reads them, not in this method's parameter order.
                    _data.writeLong(timeout);
                    _data.writeString(serviceName);
                    ParcelHelper.writeParcelable(_data, agent, 0);
                    _data.writeStrongInterface(scc);
                    _data.writeStrongInterface(scc2);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int sendMessage(long sessionId, String remoteAppPkgName, String connectionFilter, long channelId, byte[] payload, boolean bEncrpyt, int encryptType, int envId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(remoteAppPkgName);
                    _data.writeString(connectionFilter);
                    _data.writeLong(channelId);
                    _data.writeByteArray(payload);
                    // The flag precedes encryptType and envId, matching the readInt order in case
                    // 16.
                    _data.writeInt(bEncrpyt ? 1 : 0);
                    _data.writeInt(encryptType);
                    _data.writeInt(envId);
                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void notifyStatus(int type, int status, long transId, long channelId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    // The two longs go first and the two ints after, matching the locals case 17
                    // reads before it calls notifyStatus.
                    _data.writeLong(transId);
                    _data.writeLong(channelId);
                    _data.writeInt(type);
                    _data.writeInt(status);
                    this.remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final boolean isConnected(long timeout, String serviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(timeout);
                    _data.writeString(serviceName);
                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int is taken as connected; the Stub writes only 1 or 0.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * All five fields go in parameter order, and the reply holds only the exception
             * header.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void updateSession(long sessionId, long transId, String connectionFilter, int state, int error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeLong(transId);
                    _data.writeString(connectionFilter);
                    _data.writeInt(state);
                    _data.writeInt(error);
                    this.remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int removePeer(long connectionId, String packageName, PeerAgent agent, long transId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(connectionId);
                    _data.writeString(packageName);
                    // A null agent is written as the single int 0, and transId still follows
                    // directly after it.
                    ParcelHelper.writeParcelable(_data, agent, 0);
                    _data.writeLong(transId);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void unregisterAgent(long sessionId, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    this.remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * transId is written before packageName, matching case 4's reads.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final int registerAgent(long sessionId, long transId, String packageName, IPeerAgentCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeLong(transId);
                    _data.writeString(packageName);
                    _data.writeStrongInterface(callback);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the session id and package name, and returns after the exception header has
             * been checked.
             */
            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void release(long sessionId, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(sessionId);
                    _data.writeString(packageName);
                    this.remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.api.IFrameworkManager
            public final void updatePeer(long connectionId, long deviceId, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.api.IFrameworkManager");
                    _data.writeLong(connectionId);
                    // packageName is written between connectionId and deviceId, the order case 26
                    // reads them in.
                    _data.writeString(packageName);
                    _data.writeLong(deviceId);
                    this.remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Inert implementation with no Binder behind it. Methods that return a value give 0, false or
     * null, and void methods do nothing. As a class nested in an interface it is implicitly public
     * and static.
     */
    class Default implements IFrameworkManager {
        /**
         * Returns 0 without contacting any service; the timeout and callbacks are never used.
         */
        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int connect(String serviceName, PeerAgent agent, long timeout, IServiceConnectionCallback scc, IServiceChannelCallback scc2) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void notifyStatus(int type, int status, long transId, long channelId) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final boolean isConnected(long timeout, String serviceName) throws RemoteException {
            return false;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void updateSession(long sessionId, long transId, String connectionFilter, int state, int error) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int removePeer(long connectionId, String packageName, PeerAgent agent, long transId) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void unregisterAgent(long sessionId, String packageName) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int registerAgent(long sessionId, long transId, String packageName, IPeerAgentCallback callback) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void release(long sessionId, String packageName) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void updatePeer(long connectionId, long deviceId, String packageName) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void sendData(long sessionId, byte[] data) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final Bundle bindIndication(int type, String packageName, IDeathCallback callback, int pri, IServiceConnectionIndicationCallback isic) throws RemoteException {
            return null;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final Bundle getPeerInfo(long sessionId, String packageName) throws RemoteException {
            return null;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final String getPeerProperty(long sessionId, String packageName, String propertyName) throws RemoteException {
            return null;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final void registerMsgCallback(long sessionId, String packageName, IMsgExpCallback callback) throws RemoteException {
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final ResultReceiver getReceiver(long sessionId) throws RemoteException {
            return null;
        }

        /**
         * Returning null means this object cannot be sent over Binder or identified by a binder
         * reference.
         */
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return null;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final boolean hasPermission(int uid, String packageName) throws RemoteException {
            return false;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int getStatus(int type) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int requestAuth(long sessionId, String packageName, PeerAgent agent, IPeerAgentAuthCallback callback, long transId) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int getVersion() throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final Bundle getConnectionInfo(long sessionId, String packageName) throws RemoteException {
            return null;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int getSessionState(long sessionId) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int getPeerStatus(long sessionId, String packageName) throws RemoteException {
            return 0;
        }

        /**
         * Returns 0 without reading payload or any other argument.
         */
        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int sendRequest(long transId, String serviceName, long transType, String serviceCtx, long channelId, byte[] payload, boolean bEncrpyt, int encryptType, int priority, int timeOut, boolean bOnceAck) throws RemoteException {
            return 0;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final Bundle bindPeerChannel(long sessionId, String packageName, PeerAgent agent, long timeout, IServiceConnectionCallback scc, IServiceChannelCallback scc2) throws RemoteException {
            return null;
        }

        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int sendPayload(long connectionId, String clientPkgName, long sessionId, byte[] payload, boolean bEncrpyt, int encryptType, int priority, int envId) throws RemoteException {
            return 0;
        }

        /**
         * Returns 0 and ignores its arguments, like the other int methods in this class.
         */
        @Override // com.heytap.accessory.api.IFrameworkManager
        public final int sendMessage(long sessionId, String remoteAppPkgName, String connectionFilter, long channelId, byte[] payload, boolean bEncrpyt, int encryptType, int envId) throws RemoteException {
            return 0;
        }
    }
}
