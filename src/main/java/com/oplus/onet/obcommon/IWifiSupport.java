/*
 * Binder interface for reading Wi-Fi status and configurations and for asking for a connection,
 * with asynchronous results delivered through IServerCallback. Stub.onTransact maps transaction
 * codes 1 to 6 onto connectWifi, subscribeResult, getStatus, getWifiConfig, getWifiConfigList and
 * getActiveWifiConfig. For each code it checks the interface token, reads the arguments and writes
 * a no-exception header before any return value. A nullable Bundle or WifiConfig is framed by a
 * leading int, 1 when an object follows and 0 for null, so writer and reader must use the same
 * framing. Proxy packs arguments in that same layout, and Default returns null, zero or nothing
 * from each method.
 */
package com.oplus.onet.obcommon;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IWifiSupport extends IInterface {
    int getStatus() throws RemoteException;

    WifiConfig getActiveWifiConfig(Bundle extra) throws RemoteException;

    WifiConfig getWifiConfig(Bundle needType) throws RemoteException;

    List<WifiConfig> getWifiConfigList(Bundle filter) throws RemoteException;

    /**
     * listener may be null, and the Stub passes null when the caller sent no binder.
     */
    void connectWifi(String ssid, int type, byte[] extra, IServerCallback listener) throws RemoteException;

    void subscribeResult(byte[] responseMsg, IServerCallback listener) throws RemoteException;

    /**
     * Server side, to be subclassed with the six methods implemented; attachInterface in the
     * constructor registers this object under the descriptor so queryLocalInterface finds it
     * within the same process.
     */
    abstract class Stub extends Binder implements IWifiSupport {
        public Stub() {
            attachInterface(this, "com.oplus.onet.obcommon.IWifiSupport");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                // bundle stays null and is passed as the argument whenever the caller's presence
                // flag is 0.
                Bundle bundle = null;
                IServerCallback listener = null;
                // Each case must read fields in exactly the order the matching Proxy method writes
                // them; an unknown code falls through to Binder's default handling.
                switch (code) {
                    case 1: {
                        data.enforceInterface("com.oplus.onet.obcommon.IWifiSupport");
                        String ssid = data.readString();
                        int type = data.readInt();
                        byte[] extra = data.createByteArray();
                        // A null binder leaves listener null. In the caller's own process,
                        // queryLocalInterface returns the Stub itself, so calls skip marshalling;
                        // otherwise the binder is wrapped in a Proxy so onResult crosses back over
                        // Binder.
                        IBinder binder = data.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.oplus.onet.obcommon.IServerCallback");
                            if (localInterface != null && localInterface instanceof IServerCallback) {
                                listener = (IServerCallback) localInterface;
                            } else {
                                listener = new IServerCallback.Stub.Proxy(binder);
                            }
                        }
                        // Only the no-exception header is written because connectWifi returns
                        // nothing; any outcome reaches the caller through listener.
                        connectWifi(ssid, type, extra, listener);
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        data.enforceInterface("com.oplus.onet.obcommon.IWifiSupport");
                        byte[] responseMsg = data.createByteArray();
                        // Same in-process or Proxy unwrapping of the listener as case 1.
                        IBinder binder = data.readStrongBinder();
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.oplus.onet.obcommon.IServerCallback");
                            if (localInterface != null && localInterface instanceof IServerCallback) {
                                listener = (IServerCallback) localInterface;
                            } else {
                                listener = new IServerCallback.Stub.Proxy(binder);
                            }
                        }
                        subscribeResult(responseMsg, listener);
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("com.oplus.onet.obcommon.IWifiSupport");
                        // getStatus takes no arguments, so only the token is checked before the
                        // call.
                        int status = getStatus();
                        reply.writeNoException();
                        reply.writeInt(status);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("com.oplus.onet.obcommon.IWifiSupport");
                        // Example: a flag int of 1 means a Bundle follows and is unparcelled,
                        // while 0 means none and getWifiConfig receives null.
                        WifiConfig _result = getWifiConfig(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data)
                                : bundle);
                        reply.writeNoException();
                        // A 1 marks a WifiConfig in the reply and 0 marks null, so the reader
                        // knows whether to unparcel. The flag 1 given to writeToParcel is the
                        // return-value flag, which WifiConfig does not use.
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("com.oplus.onet.obcommon.IWifiSupport");
                        List<WifiConfig> _result = getWifiConfigList(data.readInt() != 0
                                ? Bundle.CREATOR.createFromParcel(data) : bundle);
                        reply.writeNoException();
                        // writeTypedList writes the size first and -1 for a null list, so a null
                        // result stays distinguishable from an empty list.
                        reply.writeTypedList(_result);
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("com.oplus.onet.obcommon.IWifiSupport");
                        // Same optional-Bundle framing and nullable-result encoding as case 4.
                        WifiConfig _result = getActiveWifiConfig(data.readInt() != 0
                                ? Bundle.CREATOR.createFromParcel(data) : bundle);
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Reached only for the descriptor query; replying with the descriptor string lets a
            // client check which interface this binder implements.
            reply.writeString("com.oplus.onet.obcommon.IWifiSupport");
            return true;
        }

        // Holds no remote binder; every call fails after marshalling its arguments.
        public static class Proxy implements IWifiSupport {
            /**
             * Writes the token, ssid, type, extra and the listener's binder in the order case 1
             * reads them; a null listener is sent as a null binder.
             */
            @Override
            public final void connectWifi(String ssid, int type, byte[] extra, IServerCallback listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IWifiSupport");
                    _data.writeString(ssid);
                    _data.writeInt(type);
                    _data.writeByteArray(extra);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // throw null raises NullPointerException, but the finally block still recycles
                    // both parcels, so nothing obtained here is left unreleased.
                    throw null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Layout matches case 2: the token, the response bytes, then the listener binder.
             */
            @Override
            public final void subscribeResult(byte[] responseMsg, IServerCallback listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IWifiSupport");
                    _data.writeByteArray(responseMsg);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    throw null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the token would be sent, since case 3 reads nothing further.
             */
            @Override
            public final int getStatus() throws RemoteException {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IWifiSupport");
                    throw null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final WifiConfig getWifiConfig(Bundle needType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IWifiSupport");
                    // The presence flag goes first, followed by the Bundle's contents, matching
                    // the readInt check in case 4.
                    if (needType != null) {
                        _data.writeInt(1);
                        needType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    throw null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final List<WifiConfig> getWifiConfigList(Bundle filter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IWifiSupport");
                    if (filter != null) {
                        _data.writeInt(1);
                        filter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // This is the same optional-Bundle framing that case 5 reads back.
                    throw null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final WifiConfig getActiveWifiConfig(Bundle extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IWifiSupport");
                    if (extra != null) {
                        _data.writeInt(1);
                        extra.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    throw null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
               return null;
            }
        }
    }
    /**
     * Fallback implementation in which each query returns null or 0, the two actions do nothing,
     * and asBinder is null, so no call reaches a service.
     */
    class Default implements IWifiSupport {


        @Override
        public final WifiConfig getActiveWifiConfig(Bundle extra) throws RemoteException {
            return null;
        }

        @Override
        public final int getStatus() throws RemoteException {
            return 0;
        }

        @Override
        public final WifiConfig getWifiConfig(Bundle needType) throws RemoteException {
            return null;
        }

        @Override
        public final List<WifiConfig> getWifiConfigList(Bundle filter) throws RemoteException {
            return null;
        }

        @Override
        public final void connectWifi(String ssid, int type, byte[] extra, IServerCallback listener) throws RemoteException {

        }

        @Override
        public final void subscribeResult(byte[] responseMsg, IServerCallback listener) throws RemoteException {

        }

        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}
