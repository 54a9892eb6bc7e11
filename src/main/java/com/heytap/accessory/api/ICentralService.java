/*
 * Defines a Binder IPC contract of twenty calls for a central accessory service and carries those
 * calls between processes. A caller holds a Proxy that wraps a remote IBinder. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends it with a fixed transaction
 * code, then reads the reported exception and any result from the reply. On the service side,
 * Stub.onTransact checks the token, switches on the same code, reads the arguments in the order
 * the Proxy wrote them, calls the abstract method and writes the result back. ParcelHelper puts a
 * presence int before each Parcelable so that null values survive the trip. Default answers every
 * call with nothing, 0, false or null.
 */
package com.heytap.accessory.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.heytap.accessory.bean.DeviceInfo;
import com.heytap.accessory.bean.DirectPairInfo;
import com.heytap.accessory.bean.Message;
import com.heytap.accessory.bean.PairSetting;
import com.heytap.accessory.bean.ScanSetting;

/**
 * Stub dispatches each method below by a fixed transaction code and Proxy sends it under the same
 * code. If a code is renumbered, or arguments are reordered, on one side and not the other, every
 * client breaks.
 */
public interface ICentralService extends IInterface {
    /**
     * Transaction 19. The id goes first, then flag as an int 0 or 1, then time as a long, and Stub
     * reads them back in that order.
     */
    void configureTimer(int id, boolean flag, long time) throws RemoteException;

    /**
     * Transaction 17. It carries only the id, and the reply holds nothing but the exception
     * status.
     */
    void disconnect(int id) throws RemoteException;

    /**
     * Transaction 15. The bundle may be null, which is sent as a lone 0 marker. The reply holds
     * only the status, so any content has to come back through the callback.
     */
    void fetchQrCode(Bundle bundle, IQRCodeContentCallback iQRCodeContentCallback) throws RemoteException;

    /**
     * Transaction 14. It takes no arguments and returns the int the service writes after the
     * status.
     */
    int getState() throws RemoteException;

    /**
     * Transaction 20. Either string may be null, and the returned string may be null too, because
     * Parcel strings encode null.
     */
    String invokeCommand(int command, String first, String second) throws RemoteException;

    /**
     * Transaction 7. The boolean travels as an int, and any nonzero value reads back as true.
     */
    boolean isConnected(int id) throws RemoteException;

    /**
     * Transaction 3. deviceInfo is an in-out argument: after the call, the Proxy overwrites the
     * caller's object in place with the copy the service wrote back.
     */
    int pairDevice(PairSetting pairSetting, DeviceInfo deviceInfo, IDisPairCallback iDisPairCallback) throws RemoteException;

    /**
     * Transaction 10. The reply holds only the status, so results can arrive only through the
     * callback.
     */
    void queryLanCacheIp(String str, ILanCacheIpServiceCallback iLanCacheIpServiceCallback) throws RemoteException;

    /**
     * Transaction 11. A null callback reaches the service as null, so implementations must handle
     * that case.
     */
    void registerNsdCallback(INsdDevicesCallback iNsdDevicesCallback) throws RemoteException;

    void requestPermission(IPermissionCallback iPermissionCallback) throws RemoteException;

    /**
     * Transaction 2. It has no arguments and no result.
     */
    void reset() throws RemoteException;

    /**
     * Transaction 6. It returns an int and, like pairDevice, refreshes deviceInfo in place from
     * the reply.
     */
    int removeDevice(DeviceInfo deviceInfo) throws RemoteException;

    /**
     * Transaction 12. It sends one nullable Bundle and gets no result.
     */
    void sendBundle(Bundle bundle) throws RemoteException;

    /**
     * Transaction 1. The setting and the bundle are each nullable, and both are written before the
     * callback binder.
     */
    int scanDevices(ScanSetting scanSetting, Bundle bundle, IDisScanCallback iDisScanCallback) throws RemoteException;

    /**
     * Transaction 16. It takes the same arguments as scanDevices, but the reply carries a nullable
     * Message instead of an int.
     */
    Message scanForMessage(ScanSetting scanSetting, Bundle bundle, IDisScanCallback iDisScanCallback) throws RemoteException;

    /**
     * Transaction 18. The boolean is encoded as 0 or 1 in both directions.
     */
    boolean setEnabled(boolean enabled) throws RemoteException;

    /**
     * Transaction 5. The state is written before the flag.
     */
    void setState(int state, boolean flag) throws RemoteException;

    /**
     * Transaction 8. DirectPairInfo only goes to the service; unlike DeviceInfo, it is not copied
     * back.
     */
    int startDirectPair(DirectPairInfo directPairInfo, IDirectPairCallback iDirectPairCallback) throws RemoteException;

    /**
     * Transaction 13. The flag is written first, then the callback binder.
     */
    int startDiscovery(boolean flag, IDisScanCallback iDisScanCallback) throws RemoteException;

    /**
     * Transaction 4. It returns nothing, but like removeDevice it overwrites deviceInfo in place
     * from the reply.
     */
    void updateDevice(DeviceInfo deviceInfo) throws RemoteException;

    /**
     * Service-side base class: an implementation extends Stub, supplies the twenty methods and
     * hands the instance out as an IBinder. Remote transactions reach onTransact on binder
     * threads, so an implementation may be entered by several callers at once.
     */
    public static abstract class Stub extends Binder implements ICentralService {
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        /**
         * Registering this object under the descriptor lets queryLocalInterface on this binder
         * return the Stub itself. A caller in the same process therefore gets direct method calls
         * instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, "com.heytap.accessory.api.ICentralService");
        }

        /**
         * The Stub is its own binder, so handing it out needs no wrapper.
         */
        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call. The request is read strictly in the order the Proxy wrote it,
         * the matching method runs, and the reply gets the no-exception header, then the result,
         * then any in-out object. If the method throws, the exception leaves onTransact before
         * writeNoException runs, so no result is written.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call transactions (1..0xFFFFFF) carry the interface token
            if (code >= 1 && code <= 16777215) {
                // enforceInterface throws if the token at the head of the Parcel does not match
                // this descriptor. This stops a Parcel meant for another interface from being read
                // as if it were this one.
                data.enforceInterface("com.heytap.accessory.api.ICentralService");
            }
            // 1598968902 is the interface descriptor query
            if (code == 1598968902) {
                reply.writeString("com.heytap.accessory.api.ICentralService");
                return true;
            }
            // Codes 1 to 20 map one-to-one onto the interface methods, and each branch falls
            // through to the shared return true below.
            switch (code) {
                case 1: {
                    // Java evaluates arguments left to right, so the setting, the bundle and the
                    // callback binder are read in the same order that Proxy.scanDevices writes
                    // them.
                    int result = scanDevices((ScanSetting) ParcelHelper.readParcelable(data, ScanSetting.CREATOR),
                            (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR),
                            IDisScanCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The int result follows the exception header, matching the Proxy's
                    // readException followed by readInt.
                    reply.writeInt(result);
                    break;
                }
                case 2:
                    reset();
                    reply.writeNoException();
                    break;
                case 3: {
                    PairSetting setting = (PairSetting) ParcelHelper.readParcelable(data, PairSetting.CREATOR);
                    DeviceInfo info = (DeviceInfo) ParcelHelper.readParcelable(data, DeviceInfo.CREATOR);
                    IDisPairCallback callback = null;
                    // A null binder leaves callback null, so pairDevice must accept a missing
                    // callback.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // When the callback object lives in this process, queryLocalInterface
                        // returns it and calls stay direct. Otherwise a Proxy is built around the
                        // binder so that calls travel back to the caller.
                        IInterface local = binder.queryLocalInterface("com.heytap.accessory.api.IDisPairCallback");
                        callback = local instanceof IDisPairCallback ? (IDisPairCallback) local
                                : new IDisPairCallback.Stub.Proxy(binder);
                    }
                    int result = pairDevice(setting, info, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // info is written after the result with flag 1, the platform's return-value
                    // flag. It is non-null only when the caller sent a non-null object, because
                    // the incoming marker decided that. So the Proxy only reaches readFromParcel
                    // on an object it actually holds.
                    ParcelHelper.writeParcelable(reply, info, 1);
                    break;
                }
                case 4: {
                    DeviceInfo info = (DeviceInfo) ParcelHelper.readParcelable(data, DeviceInfo.CREATOR);
                    updateDevice(info);
                    reply.writeNoException();
                    // updateDevice returns nothing, but the possibly changed info is still echoed
                    // back so that the caller's copy is refreshed.
                    ParcelHelper.writeParcelable(reply, info, 1);
                    break;
                }
                case 5:
                    // With left-to-right evaluation, the first readInt is the state and the second
                    // is the flag, matching Proxy.setState. Any nonzero flag becomes true.
                    setState(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case 6: {
                    DeviceInfo info = (DeviceInfo) ParcelHelper.readParcelable(data, DeviceInfo.CREATOR);
                    int result = removeDevice(info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    ParcelHelper.writeParcelable(reply, info, 1);
                    break;
                }
                case 7: {
                    // The boolean result is flattened to 1 or 0 before it is written.
                    int result = isConnected(data.readInt()) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 8: {
                    DirectPairInfo info = (DirectPairInfo) ParcelHelper.readParcelable(data, DirectPairInfo.CREATOR);
                    IDirectPairCallback callback = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.heytap.accessory.api.IDirectPairCallback");
                        callback = local instanceof IDirectPairCallback ? (IDirectPairCallback) local
                                : new IDirectPairCallback.Stub.Proxy(binder);
                    }
                    // Unlike pairDevice, this branch does not write the DirectPairInfo back to the
                    // reply.
                    int result = startDirectPair(info, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 9: {
                    IPermissionCallback callback = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.heytap.accessory.api.IPermissionCallback");
                        callback = local instanceof IPermissionCallback ? (IPermissionCallback) local
                                : new IPermissionCallback.Stub.Proxy(binder);
                    }
                    requestPermission(callback);
                    reply.writeNoException();
                    break;
                }
                case 10: {
                    // str is null when the caller wrote a null string.
                    String str = data.readString();
                    ILanCacheIpServiceCallback callback = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.heytap.accessory.api.ILanCacheIpServiceCallback");
                        callback = local instanceof ILanCacheIpServiceCallback ? (ILanCacheIpServiceCallback) local
                                : new ILanCacheIpServiceCallback.Stub.Proxy(binder);
                    }
                    queryLanCacheIp(str, callback);
                    reply.writeNoException();
                    break;
                }
                case 11: {
                    INsdDevicesCallback callback = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("com.heytap.accessory.api.INsdDevicesCallback");
                        callback = local instanceof INsdDevicesCallback ? (INsdDevicesCallback) local
                                : new INsdDevicesCallback.Stub.Proxy(binder);
                    }
                    registerNsdCallback(callback);
                    reply.writeNoException();
                    break;
                }
                case 12:
                    sendBundle((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    break;
                case 13: {
                    // The flag is read before the binder, which mirrors the write order in
                    // Proxy.startDiscovery.
                    int result = startDiscovery(data.readInt() != 0,
                            IDisScanCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 14: {
                    int result = getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 15:
                    fetchQrCode((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR),
                            IQRCodeContentCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 16: {
                    // A Message that the service returns as null is sent as a single 0 marker, and
                    // the Proxy turns that back into null.
                    Message message = scanForMessage((ScanSetting) ParcelHelper.readParcelable(data, ScanSetting.CREATOR),
                            (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR),
                            IDisScanCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, message, 1);
                    break;
                }
                case 17:
                    disconnect(data.readInt());
                    reply.writeNoException();
                    break;
                case 18: {
                    int result = setEnabled(data.readInt() != 0) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case 19:
                    // The read order int, int, long must mirror Proxy.configureTimer. A mismatch
                    // would shift every field that follows and misread the long.
                    configureTimer(data.readInt(), data.readInt() != 0, data.readLong());
                    reply.writeNoException();
                    break;
                case 20: {
                    // The command is read first, then the two strings in order. The result string
                    // may be null.
                    String result = invokeCommand(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    break;
                }
                default:
                    // Codes outside 1 to 20 go to Binder, which handles its own system codes and
                    // returns false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        public static class Proxy implements ICentralService {
            /**
             * This is the service's binder. A transact on a binder whose process has died throws
             * DeadObjectException, which is a RemoteException.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Writes the token, the flag as 0 or 1 and the callback binder, sends code 13, then
             * reads the status and the int. The finally block recycles both Parcels even when
             * readException throws, returning them to the pool, so neither Parcel may be used
             * after the method returns.
             */
            @Override
            public final int startDiscovery(boolean flag, IDisScanCallback iDisScanCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(flag ? 1 : 0);
                    data.writeStrongInterface(iDisScanCallback);
                    // Flags 0 make this a two-way call, so the calling thread waits for the reply.
                    this.remote.transact(13, data, reply, 0);
                    // readException rethrows any exception the service reported, before any result
                    // is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 17 with the id. The reply holds only the status.
             */
            @Override
            public final void disconnect(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(id);
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the string, which may be null, and then the callback binder under code 10.
             * Any data comes back later through the callback.
             */
            @Override
            public final void queryLanCacheIp(String str, ILanCacheIpServiceCallback iLanCacheIpServiceCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeString(str);
                    data.writeStrongInterface(iLanCacheIpServiceCallback);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply holds the status followed by the Message marker. A 0 marker returns null
             * here, otherwise Message.CREATOR builds a fresh object.
             */
            @Override
            public final Message scanForMessage(ScanSetting scanSetting, Bundle bundle, IDisScanCallback iDisScanCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, scanSetting, 0);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    data.writeStrongInterface(iDisScanCallback);
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    return (Message) ParcelHelper.readParcelable(reply, Message.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the command and both strings under code 20, then returns the reply string,
             * which may be null.
             */
            @Override
            public final String invokeCommand(int command, String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(command);
                    data.writeString(first);
                    data.writeString(second);
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the callback binder under code 11. A null callback is written as a null
             * binder.
             */
            @Override
            public final void registerNsdCallback(INsdDevicesCallback iNsdDevicesCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeStrongInterface(iNsdDevicesCallback);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the token alone under code 2.
             */
            @Override
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder so that this proxy can be passed on or compared by
             * identity.
             */
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * The reply layout is status, int result, presence marker, then the DeviceInfo fields.
             * The result therefore has to be read before the marker.
             */
            @Override
            public final int removeDevice(DeviceInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, deviceInfo, 0);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    // A nonzero marker means the service echoed the object back. Its fields are
                    // read into the caller's own instance rather than a new one, so the caller
                    // sees the update through its existing reference. Example: the caller passes
                    // d, and the reply carries 0, then 1, then d's fields. The method returns 0,
                    // and d now holds the service's copy.
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                    return readInt;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply is the status, then the presence marker, then optionally the DeviceInfo
             * fields. There is no int result before the marker, unlike removeDevice.
             */
            @Override
            public final void updateDevice(DeviceInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, deviceInfo, 0);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one nullable Bundle under code 12 and reads only the status.
             */
            @Override
            public final void sendBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the callback binder under code 9. Any outcome comes through the callback.
             */
            @Override
            public final void requestPermission(IPermissionCallback iPermissionCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeStrongInterface(iPermissionCallback);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the token alone under code 14 and returns the int that follows the status.
             */
            @Override
            public final int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends enabled as 0 or 1 under code 18. Any nonzero reply int counts as true.
             */
            @Override
            public final boolean setEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the nullable DirectPairInfo and then the callback under code 8. Only the int
             * result is read back, and the argument object is left untouched.
             */
            @Override
            public final int startDirectPair(DirectPairInfo directPairInfo, IDirectPairCallback iDirectPairCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, directPairInfo, 0);
                    data.writeStrongInterface(iDirectPairCallback);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the nullable bundle and the callback under code 15, then reads only the
             * status.
             */
            @Override
            public final void fetchQrCode(Bundle bundle, IQRCodeContentCallback iQRCodeContentCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    data.writeStrongInterface(iQRCodeContentCallback);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes id, flag and time in the order Stub reads them under code 19.
             */
            @Override
            public final void configureTimer(int id, boolean flag, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(id);
                    data.writeInt(flag ? 1 : 0);
                    data.writeLong(time);
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes state and then flag as 0 or 1 under code 5.
             */
            @Override
            public final void setState(int state, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(state);
                    data.writeInt(flag ? 1 : 0);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the setting and the bundle, each behind its presence marker, then the
             * callback, sends code 1 and returns the int.
             */
            @Override
            public final int scanDevices(ScanSetting scanSetting, Bundle bundle, IDisScanCallback iDisScanCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, scanSetting, 0);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    data.writeStrongInterface(iDisScanCallback);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same reply layout as removeDevice: status, int result, marker, then optionally the
             * DeviceInfo fields, which are read into the caller's deviceInfo.
             */
            @Override
            public final int pairDevice(PairSetting pairSetting, DeviceInfo deviceInfo, IDisPairCallback iDisPairCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    ParcelHelper.writeParcelable(data, pairSetting, 0);
                    ParcelHelper.writeParcelable(data, deviceInfo, 0);
                    data.writeStrongInterface(iDisPairCallback);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                    return readInt;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the id under code 7. A reply int of 1 gives true and 0 gives false.
             */
            @Override
            public final boolean isConnected(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(id);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Nullable Parcelable encoding shared by both sides: an int marker of 1 followed by the
     * object's fields, or 0 on its own.
     */
    public static final class ParcelHelper {
        /**
         * Example: writing null adds just 0, while writing a ScanSetting adds 1 followed by
         * whatever its writeToParcel emits. The int i is passed straight to writeToParcel;
         * requests pass 0 and replies pass 1.
         */
        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * Reads the marker first. A 0 marker yields null without touching the creator; any other
         * value lets the creator consume the object's fields. The caller casts the result, so the
         * creator must match the type the other side wrote.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    /**
     * Implementation with no service behind it: void calls do nothing, int calls return 0, boolean
     * calls return false, and the Message and String calls return null.
     */
    public static class Default implements ICentralService {
        @Override
        public final int startDiscovery(boolean flag, IDisScanCallback iDisScanCallback) throws RemoteException {
            return 0;
        }

        @Override
        public final void disconnect(int id) throws RemoteException {
        }

        @Override
        public final void queryLanCacheIp(String str, ILanCacheIpServiceCallback iLanCacheIpServiceCallback) throws RemoteException {
        }

        @Override
        public final Message scanForMessage(ScanSetting scanSetting, Bundle bundle, IDisScanCallback iDisScanCallback) throws RemoteException {
            return null;
        }

        @Override
        public final String invokeCommand(int command, String first, String second) throws RemoteException {
            return null;
        }

        @Override
        public final void registerNsdCallback(INsdDevicesCallback iNsdDevicesCallback) throws RemoteException {
        }

        @Override
        public final void reset() throws RemoteException {
        }

        @Override
        public final int removeDevice(DeviceInfo deviceInfo) throws RemoteException {
            return 0;
        }

        @Override
        public final void updateDevice(DeviceInfo deviceInfo) throws RemoteException {
        }

        @Override
        public final void sendBundle(Bundle bundle) throws RemoteException {
        }

        @Override
        public final void requestPermission(IPermissionCallback iPermissionCallback) throws RemoteException {
        }

        @Override
        public final int getState() throws RemoteException {
            return 0;
        }

        @Override
        public final boolean setEnabled(boolean enabled) throws RemoteException {
            return false;
        }

        @Override
        public final int startDirectPair(DirectPairInfo directPairInfo, IDirectPairCallback iDirectPairCallback) throws RemoteException {
            return 0;
        }

        @Override
        public final void fetchQrCode(Bundle bundle, IQRCodeContentCallback iQRCodeContentCallback) throws RemoteException {
        }

        @Override
        public final void configureTimer(int id, boolean flag, long time) throws RemoteException {
        }

        @Override
        public final void setState(int state, boolean flag) throws RemoteException {
        }

        @Override
        public final int scanDevices(ScanSetting scanSetting, Bundle bundle, IDisScanCallback iDisScanCallback) throws RemoteException {
            return 0;
        }

        @Override
        public final int pairDevice(PairSetting pairSetting, DeviceInfo deviceInfo, IDisPairCallback iDisPairCallback) throws RemoteException {
            return 0;
        }

        @Override
        public final boolean isConnected(int id) throws RemoteException {
            return false;
        }

        /**
         * A Default wraps no binder, so it cannot be handed to another process.
         */
        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}
