/*
 * Declares a Binder contract for a location service covering geofence, Wi-Fi fence and cell fence
 * management, location update registration and assorted status queries, plus the two sides that
 * carry it across processes. Stub runs in the serving process: onTransact checks the interface
 * token, unmarshals each transaction code's arguments from the data parcel in a fixed order and
 * calls the abstract method a subclass implements. Proxy runs in the client: for seventeen of the
 * methods it writes the token and arguments in the same order, sends a synchronous transaction and
 * unmarshals any result, while the rest return local defaults without contacting the remote. Both
 * sides must agree, per code, on argument order and on the int presence flag written before each
 * nullable Parcelable.
 */
package com.oplus.ocs.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.ocs.location.enhance.CellFenceResultCallback;
import com.oplus.ocs.location.enhance.CellFenceStatusCallback;
import com.oplus.ocs.location.enhance.CellFencingRequest;
import com.oplus.ocs.location.enhance.ScpLocCallback;
import com.oplus.ocs.location.enhance.WifiFenceResultCallback;
import com.oplus.ocs.location.enhance.WifiFenceStatusCallback;
import com.oplus.ocs.location.enhance.WifiFencingRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method declared here without throws RemoteException is answered locally by Proxy, so an
 * implementation of those methods on the Stub side cannot rely on a checked remote failure
 * reaching the caller.
 */
public interface IOcsLocationRequest extends IInterface {
    /**
     * Carried by transaction 22: the request and PendingIntent each follow a presence int, so
     * either may arrive null, and the status callback is resolved from a strong binder after the
     * package name.
     */
    public abstract void addCellFence(CellFencingRequest cellFencingRequest, PendingIntent pendingIntent, String str, CellFenceStatusCallback cellFenceStatusCallback) throws RemoteException;

    /**
     * Carried by transaction 12; the fence ids travel through writeStringList and
     * createStringArrayList, so a null list on the client arrives as null rather than empty.
     */
    public abstract void addFenceIntents(PendingIntent pendingIntent, List<String> list, String str) throws RemoteException;

    /**
     * Carried by transaction 11 with the same layout as addCellFence and addWifiFence: request,
     * PendingIntent, package name, then callback binder.
     */
    public abstract void addGeofence(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, String str, GeofenceStatusCallback geofenceStatusCallback) throws RemoteException;

    /**
     * Carried by transaction 17; the callback is looked up under the Wi-Fi fence status interface
     * descriptor before falling back to a proxy.
     */
    public abstract void addWifiFence(WifiFencingRequest wifiFencingRequest, PendingIntent pendingIntent, String str, WifiFenceStatusCallback wifiFenceStatusCallback) throws RemoteException;

    /**
     * Dispatched by transaction 30, whose data holds a single string that is read but not passed
     * here.
     */
    public abstract void cancelAll();

    /**
     * Dispatched by transaction 9, whose data carries an optional Location and a string that are
     * consumed before this call.
     */
    public abstract void flushLocations();

    /**
     * Carried by transaction 21; the raw ArrayList is written with writeStringList, so each
     * element an implementation returns must be a String.
     */
    public abstract ArrayList getActiveFenceIds(String str) throws RemoteException;

    /**
     * Dispatched by transaction 4, whose data is an int followed by a string.
     */
    public abstract Location getCachedLocation();

    /**
     * Carried by transaction 16; the count travels as a plain int after the no-exception header.
     */
    public abstract int getFenceCount(String str) throws RemoteException;

    /**
     * Carried by transaction 15; returned as a string list, so a null result reaches the client as
     * null.
     */
    public abstract ArrayList getFenceNames(String str) throws RemoteException;

    /**
     * Carried by transaction 25, with the same string-list encoding as getFenceNames and
     * getActiveFenceIds.
     */
    public abstract ArrayList getFenceTags(String str) throws RemoteException;

    /**
     * Dispatched by transaction 3; the result is sent behind a presence int, 1 followed by the
     * Location or 0 for null.
     */
    public abstract Location getLastKnownLocation();

    /**
     * Dispatched by transaction 2; a null result is written as a lone 0 so the reader can tell it
     * from a present object.
     */
    public abstract LocationSettingsStates getLocationSettings();

    /**
     * Carried by transaction 1; on the wire the boolean precedes the string, the reverse of the
     * parameter order here.
     */
    public abstract String getLocationInfo(String str, boolean z) throws RemoteException;

    /**
     * Dispatched by transaction 28; the int result follows the no-exception header.
     */
    public abstract int getSessionId();

    /**
     * Dispatched by transaction 31, whose data is a long followed by a string; the result is
     * written with writeLong.
     */
    public abstract long getTimeOffset();

    /**
     * Dispatched by transaction 34; the boolean is encoded as 1 or 0 in the reply.
     */
    public abstract boolean isMonitoring();

    /**
     * Dispatched by transaction 33, with the same data layout and boolean encoding as
     * isMonitoring.
     */
    public abstract boolean isServiceReady();

    /**
     * Dispatched by transaction 29, whose data is one string.
     */
    public abstract void pauseLocation();

    /**
     * Carried by transaction 26; the package name is the only argument and an int comes back.
     */
    public abstract int queryStatus(String str) throws RemoteException;

    /**
     * Carried by transaction 24; the callback binder is written before the package name, the
     * reverse of the add methods.
     */
    public abstract void registerCellFenceCallback(CellFenceResultCallback cellFenceResultCallback, String str) throws RemoteException;

    /**
     * Carried by transaction 13, callback binder first and package name second.
     */
    public abstract void registerGeofenceCallback(GeofenceResultCallback geofenceResultCallback, String str) throws RemoteException;

    /**
     * Carried by transaction 19, with the same layout as the other callback registrations.
     */
    public abstract void registerWifiFenceCallback(WifiFenceResultCallback wifiFenceResultCallback, String str) throws RemoteException;

    /**
     * Dispatched by transaction 10, whose data is one string.
     */
    public abstract void release();

    /**
     * Carried by transaction 23, with the same PendingIntent, string list and package name layout
     * as addFenceIntents and updateFenceIntents.
     */
    public abstract void removeFenceIntents(PendingIntent pendingIntent, List<String> list, String str) throws RemoteException;

    /**
     * Dispatched by transaction 8, whose data is an int followed by a string.
     */
    public abstract void resetState();

    /**
     * Dispatched by transaction 32, whose data is a long followed by a string.
     */
    public abstract void resetTimer();

    /**
     * Carried by transaction 20: two ints in parameter order, then the package name.
     */
    public abstract void setRequestFlags(int i, int i2, String str) throws RemoteException;

    /**
     * Carried by transaction 14 with a layout identical to setRequestFlags, so exchanging the two
     * codes would decode cleanly but call the other method.
     */
    public abstract void setRequestMode(int i, int i2, String str) throws RemoteException;

    /**
     * Dispatched by transaction 5: callback binder, optional LocationRequest, optional
     * PendingIntent, then package name.
     */
    public abstract void startLocationUpdates(OcsLocationCallback callback, LocationRequest request, PendingIntent pendingIntent, String packageName) throws RemoteException;

    /**
     * Dispatched by transaction 6 with the same layout as startLocationUpdates.
     */
    public abstract void stopLocationUpdates(OcsLocationCallback callback, LocationRequest request, PendingIntent pendingIntent, String packageName) throws RemoteException;

    /**
     * Dispatched by transaction 7: callback binder, optional PendingIntent and package name, with
     * no LocationRequest slot.
     */
    public abstract void stopPendingUpdates(OcsLocationCallback callback, PendingIntent pendingIntent, String packageName) throws RemoteException;

    /**
     * Dispatched by transaction 27, whose data is an int, a string and a callback binder.
     */
    public abstract void stopScpLocation();

    /**
     * Carried by transaction 18, sharing the fence-intent layout of codes 12 and 23.
     */
    public abstract void updateFenceIntents(PendingIntent pendingIntent, List<String> list, String str) throws RemoteException;

    /**
     * Server-side base: a subclass supplies the method bodies while onTransact, declared final,
     * fixes how every transaction code is decoded and answered.
     */
    public static abstract class Stub extends Binder implements IOcsLocationRequest {
        /**
         * Zero serves three roles here: the absent marker for a nullable Parcelable, the encoding
         * of false, and the transact flag value meaning an ordinary two-way call that waits for a
         * reply.
         */
        public static final int FLAG_NONE = 0;

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String _result;
            PendingIntent _arg1;
            LocationRequest _arg03;
            PendingIntent _arg13;
            LocationRequest _arg04;
            PendingIntent _arg14;
            CellFenceResultCallback _arg18;
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Starting these at null means a case that only assigns on a nonzero presence flag
                // or a non-null binder passes null onward when the client sent nothing.
                WifiFenceStatusCallback _arg110 = null;
                GeofenceResultCallback _arg111 = null;
                GeofenceStatusCallback _arg19_1 = null;
                PendingIntent _arg112 = null;
                PendingIntent _arg153 = null;
                WifiFenceResultCallback _arg161 = null;
                PendingIntent _arg07 = null;
                CellFenceStatusCallback _arg191 = null;
                switch (code) {
                    case 1:
                        // enforceInterface consumes the token the client wrote first and throws a
                        // SecurityException if it names another interface, so argument reads must
                        // come after it.
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // The flag is read before the string because Proxy.getLocationInfo writes
                        // it first; reading in parameter order would misparse both values.
                        boolean _arg113_1 = data.readInt() != 0;
                        String _arg020 = data.readString();
                        // The values are passed back in parameter order, string first, once both
                        // have been read.
                        _result = getLocationInfo(_arg020, _arg113_1);
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    case 2:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg029 = data.readString();
                        LocationSettingsStates _result2 = getLocationSettings();
                        reply.writeNoException();
                        // Flag 1 marks a present object; writeToParcel receives 1, the standard
                        // value of PARCELABLE_WRITE_RETURN_VALUE, because this is a return value.
                        if (_result2 != null) {
                            reply.writeInt(1);
                            _result2.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(FLAG_NONE);
                        }
                        return true;
                    case 3:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg030 = data.readString();
                        Location _result3 = getLastKnownLocation();
                        reply.writeNoException();
                        if (_result3 != null) {
                            reply.writeInt(1);
                            _result3.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(FLAG_NONE);
                        }
                        return true;
                    case 4:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // An int and a string are read in the order a caller sends them, though
                        // getCachedLocation takes no arguments.
                        int _arg031 = data.readInt();
                        String _arg032 = data.readString();
                        Location _result4 = getCachedLocation();
                        reply.writeNoException();
                        if (_result4 != null) {
                            reply.writeInt(1);
                            _result4.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(FLAG_NONE);
                        }
                        return true;
                    case 5:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // The callback arrives as a strong binder and is turned into an
                        // OcsLocationCallback through its stub's asInterface.
                        OcsLocationCallback _arg05 = OcsLocationCallback.OcsLocationStub.asInterface(data.readStrongBinder());
                        // A zero flag means the client sent no LocationRequest, and no object
                        // bytes follow it.
                        if (data.readInt() != 0) {
                            _arg04 = LocationRequest.CREATOR.createFromParcel(data);
                        } else {
                            _arg04 = null;
                        }
                        if (data.readInt() != 0) {
                            _arg14 = PendingIntent.CREATOR.createFromParcel(data);
                        } else {
                            _arg14 = null;
                        }
                        // The package name is always the last field for this code, after both
                        // optional objects.
                        String _arg210 = data.readString();
                        startLocationUpdates(_arg05, _arg04, _arg14, _arg210);
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        OcsLocationCallback _arg06 = OcsLocationCallback.OcsLocationStub.asInterface(data.readStrongBinder());
                        // Same decoding as code 5; only the target method differs.
                        if (data.readInt() != 0) {
                            _arg03 = LocationRequest.CREATOR.createFromParcel(data);
                        } else {
                            _arg03 = null;
                        }
                        if (data.readInt() != 0) {
                            _arg13 = PendingIntent.CREATOR.createFromParcel(data);
                        } else {
                            _arg13 = null;
                        }
                        String _arg211 = data.readString();
                        stopLocationUpdates(_arg06, _arg03, _arg13, _arg211);
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        OcsLocationCallback _arg08 = OcsLocationCallback.OcsLocationStub.asInterface(data.readStrongBinder());
                        // Code 7 has no LocationRequest slot, so the only optional object after
                        // the binder is the PendingIntent.
                        if (data.readInt() != 0) {
                            _arg1 = PendingIntent.CREATOR.createFromParcel(data);
                        } else {
                            _arg1 = null;
                        }
                        String _arg212 = data.readString();
                        stopPendingUpdates(_arg08, _arg1, _arg212);
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // An int and a string make up the data for code 8 and are read before
                        // resetState runs.
                        int _arg033 = data.readInt();
                        String _arg213 = data.readString();
                        resetState();
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // A Location is read only when its presence flag is nonzero, then the
                        // trailing string follows it.
                        Location _arg034 = data.readInt() != 0 ? Location.CREATOR.createFromParcel(data) : null;
                        String _arg214 = data.readString();
                        flushLocations();
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg035 = data.readString();
                        release();
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Two presence-flagged objects are read in order; _arg112 stays at its
                        // null default when the second flag is 0.
                        GeofencingRequest _arg036 = data.readInt() != 0 ? GeofencingRequest.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            _arg112 = PendingIntent.CREATOR.createFromParcel(data);
                        }
                        String _arg215 = data.readString();
                        // The callback binder comes after the package name, matching the order
                        // Proxy.addGeofence writes them.
                        IBinder _arg114 = data.readStrongBinder();
                        if (_arg114 != null) {
                            // A binder from the same process answers queryLocalInterface with the
                            // object itself, so calls skip IPC; a remote binder, or one registered
                            // under another descriptor, is wrapped in a proxy instead.
                            IInterface iin = _arg114.queryLocalInterface("com.oplus.ocs.location.GeofenceStatusCallback");
                            if (iin != null && (iin instanceof GeofenceStatusCallback)) {
                                _arg19_1 = (GeofenceStatusCallback) iin;
                            } else {
                                _arg19_1 = new GeofenceStatusCallback.GeofenceStatusStub.GeofenceStatusProxy(_arg114);
                            }
                        }
                        addGeofence(_arg036, _arg112, _arg215, _arg19_1);
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        PendingIntent _arg037 = data.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(data) : null;
                        // createStringArrayList returns null when the client wrote a null list, so
                        // addFenceIntents must accept a null list.
                        List<String> _arg115 = data.createStringArrayList();
                        String _arg216 = data.readString();
                        addFenceIntents(_arg037, _arg115, _arg216);
                        reply.writeNoException();
                        return true;
                    case 13:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        IBinder _arg116 = data.readStrongBinder();
                        if (_arg116 != null) {
                            IInterface iin2 = _arg116.queryLocalInterface("com.oplus.ocs.location.GeofenceResultCallback");
                            if (iin2 != null && (iin2 instanceof GeofenceResultCallback)) {
                                _arg111 = (GeofenceResultCallback) iin2;
                            } else {
                                // The proxy forwards GeofenceResultCallback calls to the client's
                                // binder; a null binder leaves _arg111 null.
                                _arg111 = new GeofenceResultCallback.GeofenceResultCallbackStub.GeofenceResultCallbackProxy(_arg116);
                            }
                        }
                        String _arg217 = data.readString();
                        registerGeofenceCallback(_arg111, _arg217);
                        reply.writeNoException();
                        return true;
                    case 14:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Two ints are read in order, then the package name, mirroring
                        // Proxy.setRequestMode.
                        int _arg038 = data.readInt();
                        int _arg117 = data.readInt();
                        String _arg218 = data.readString();
                        setRequestMode(_arg038, _arg117, _arg218);
                        reply.writeNoException();
                        return true;
                    case 15:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg039 = data.readString();
                        // The list is written with writeStringList, so a null result becomes a
                        // null list on the client.
                        ArrayList _result5 = getFenceNames(_arg039);
                        reply.writeNoException();
                        reply.writeStringList(_result5);
                        return true;
                    case 16:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg040 = data.readString();
                        // The count is written as an int after the no-exception header.
                        int _result6 = getFenceCount(_arg040);
                        reply.writeNoException();
                        reply.writeInt(_result6);
                        return true;
                    case 17:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // The Wi-Fi request is parsed only behind a nonzero flag; otherwise null
                        // is passed.
                        WifiFencingRequest _arg041 = data.readInt() != 0 ? WifiFencingRequest.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            _arg153 = PendingIntent.CREATOR.createFromParcel(data);
                        }
                        String _arg219 = data.readString();
                        IBinder _arg220 = data.readStrongBinder();
                        if (_arg220 != null) {
                            // The lookup uses the Wi-Fi fence status interface descriptor; a local
                            // object registered under another descriptor would come back null and
                            // be wrapped in a proxy.
                            IInterface iin3 = _arg220.queryLocalInterface("com.oplus.ocs.location.enhance.WifiFenceStatusCallback");
                            if (iin3 != null && (iin3 instanceof WifiFenceStatusCallback)) {
                                _arg110 = (WifiFenceStatusCallback) iin3;
                            } else {
                                _arg110 = new WifiFenceStatusCallback.WifiFenceStatusCallbackStub.WifiFenceStatusCallbackProxy(_arg220);
                            }
                        }
                        addWifiFence(_arg041, _arg153, _arg219, _arg110);
                        reply.writeNoException();
                        return true;
                    case 18:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        PendingIntent _arg042 = data.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(data) : null;
                        // Same string-list decoding as code 12.
                        List<String> _arg118 = data.createStringArrayList();
                        String _arg221 = data.readString();
                        updateFenceIntents(_arg042, _arg118, _arg221);
                        reply.writeNoException();
                        return true;
                    case 19:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // The callback binder is the first field after the token for every
                        // register-callback code: 13, 19 and 24.
                        IBinder _arg119 = data.readStrongBinder();
                        if (_arg119 != null) {
                            IInterface iin4 = _arg119.queryLocalInterface("com.oplus.ocs.location.enhance.WifiFenceResultCallback");
                            if (iin4 != null && (iin4 instanceof WifiFenceResultCallback)) {
                                _arg161 = (WifiFenceResultCallback) iin4;
                            } else {
                                _arg161 = new WifiFenceResultCallback.WifiFenceResultCallbackStub.WifiFenceResultCallbackProxy(_arg119);
                            }
                        }
                        String _arg222 = data.readString();
                        registerWifiFenceCallback(_arg161, _arg222);
                        reply.writeNoException();
                        return true;
                    case 20:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Code 20 shares code 14's layout of two ints and a string.
                        int _arg043 = data.readInt();
                        int _arg120 = data.readInt();
                        String _arg223 = data.readString();
                        setRequestFlags(_arg043, _arg120, _arg223);
                        reply.writeNoException();
                        return true;
                    case 21:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg044 = data.readString();
                        // Active fence ids return through writeStringList like codes 15 and 25.
                        ArrayList _result7 = getActiveFenceIds(_arg044);
                        reply.writeNoException();
                        reply.writeStringList(_result7);
                        return true;
                    case 22:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Cell fence request and PendingIntent are each read behind their own
                        // presence flag.
                        CellFencingRequest _arg045 = data.readInt() != 0 ? CellFencingRequest.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            _arg07 = PendingIntent.CREATOR.createFromParcel(data);
                        }
                        String _arg224 = data.readString();
                        IBinder _arg225 = data.readStrongBinder();
                        if (_arg225 != null) {
                            // The lookup is done under the cell fence status interface descriptor.
                            IInterface iin5 = _arg225.queryLocalInterface("com.oplus.ocs.location.enhance.CellFenceStatusCallback");
                            if (iin5 != null && (iin5 instanceof CellFenceStatusCallback)) {
                                _arg191 = (CellFenceStatusCallback) iin5;
                            } else {
                                _arg191 = new CellFenceStatusCallback.CellFenceStatusCallbackStub.CellFenceStatusCallbackProxy(_arg225);
                            }
                        }
                        addCellFence(_arg045, _arg07, _arg224, _arg191);
                        reply.writeNoException();
                        return true;
                    case 23:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Same decoding as codes 12 and 18, passed to removeFenceIntents.
                        PendingIntent _arg046 = data.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(data) : null;
                        List<String> _arg121 = data.createStringArrayList();
                        String _arg226 = data.readString();
                        removeFenceIntents(_arg046, _arg121, _arg226);
                        reply.writeNoException();
                        return true;
                    case 24:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Unlike codes 13 and 19, this case declares _arg18 without a default and
                        // assigns null in an explicit else branch.
                        IBinder _arg122 = data.readStrongBinder();
                        if (_arg122 != null) {
                            IInterface iin6 = _arg122.queryLocalInterface("com.oplus.ocs.location.enhance.CellFenceResultCallback");
                            if (iin6 != null && (iin6 instanceof CellFenceResultCallback)) {
                                _arg18 = (CellFenceResultCallback) iin6;
                            } else {
                                _arg18 = new CellFenceResultCallback.CellFenceResultCallbackStub.CellFenceResultCallbackProxy(_arg122);
                            }
                        } else {
                            _arg18 = null;
                        }
                        String _arg227 = data.readString();
                        registerCellFenceCallback(_arg18, _arg227);
                        reply.writeNoException();
                        return true;
                    case 25:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg047 = data.readString();
                        // Tags return through writeStringList like the other list queries.
                        ArrayList _result8 = getFenceTags(_arg047);
                        reply.writeNoException();
                        reply.writeStringList(_result8);
                        return true;
                    case 26:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg048 = data.readString();
                        // The status int is written after the no-exception header.
                        int _result9 = queryStatus(_arg048);
                        reply.writeNoException();
                        reply.writeInt(_result9);
                        return true;
                    case 27:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // An int, a string and a callback binder are read in that order before
                        // stopScpLocation is called.
                        int _arg049 = data.readInt();
                        String _arg123 = data.readString();
                        IBinder _arg228 = data.readStrongBinder();
                        if (_arg228 != null) {
                            IInterface iin7 = _arg228.queryLocalInterface("com.oplus.ocs.location.enhance.IScpLocCallback");
                            if (iin7 != null && (iin7 instanceof ScpLocCallback)) {
                                ScpLocCallback _arg124 = (ScpLocCallback) iin7;
                            }
                        }
                        stopScpLocation();
                        reply.writeNoException();
                        return true;
                    case 28:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg050 = data.readString();
                        // The string field is read first, then the session id is written as an
                        // int.
                        int _result10 = getSessionId();
                        reply.writeNoException();
                        reply.writeInt(_result10);
                        return true;
                    case 29:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg051 = data.readString();
                        // For this code nothing is written to reply, not even the no-exception
                        // header.
                        pauseLocation();
                        return true;
                    case 30:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        String _arg053 = data.readString();
                        // As with code 29, cancelAll returns without writing to reply.
                        cancelAll();
                        return true;
                    case 31:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // The first field for this code is a long, read with readLong, then a
                        // string.
                        long _arg054 = data.readLong();
                        String _arg125 = data.readString();
                        // The offset returns as a long after the no-exception header.
                        long _result11 = getTimeOffset();
                        reply.writeNoException();
                        reply.writeLong(_result11);
                        return true;
                    case 32:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        long _arg055 = data.readLong();
                        String _arg126 = data.readString();
                        // Like codes 29 and 30, resetTimer returns without writing to reply.
                        resetTimer();
                        return true;
                    case 33:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // The callback binder is looked up under the IIodStatusCallback descriptor
                        // before isServiceReady runs.
                        IBinder _arg127 = data.readStrongBinder();
                        if (_arg127 != null) {
                            IInterface iin8 = _arg127.queryLocalInterface("com.oplus.ocs.location.IIodStatusCallback");
                            if (iin8 != null && (iin8 instanceof IodStatusCallback)) {
                                IodStatusCallback _arg056 = (IodStatusCallback) iin8;
                            }
                        }
                        String _arg129 = data.readString();
                        boolean _result12 = isServiceReady();
                        reply.writeNoException();
                        // True is sent as 1 and false as 0 (FLAG_NONE).
                        reply.writeInt(_result12 ? 1 : FLAG_NONE);
                        return true;
                    case 34:
                        data.enforceInterface("com.oplus.ocs.location.IOcsLocationRequest");
                        // Same binder and string layout as code 33, followed by isMonitoring.
                        IBinder _arg057 = data.readStrongBinder();
                        if (_arg057 != null) {
                            IInterface iin9 = _arg057.queryLocalInterface("com.oplus.ocs.location.IIodStatusCallback");
                            if (iin9 != null && (iin9 instanceof IodStatusCallback)) {
                                IodStatusCallback _arg058 = (IodStatusCallback) iin9;
                            }
                        }
                        String _arg130 = data.readString();
                        boolean _result13 = isMonitoring();
                        reply.writeNoException();
                        reply.writeInt(_result13 ? 1 : FLAG_NONE);
                        return true;
                    default:
                        // Binder.onTransact handles the framework's own codes and returns false
                        // for any it does not recognise.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // INTERFACE_TRANSACTION asks the object which interface it serves, so the reply is
                // just the interface descriptor, with no token check or exception header.
                reply.writeString("com.oplus.ocs.location.IOcsLocationRequest");
                return true;
            }
        }

        /**
         * Client-side wrapper around a remote IBinder: each forwarded method fills a data parcel
         * in Stub's expected order, calls transact synchronously and reads the reply.
         */
        public static final class Proxy implements IOcsLocationRequest {
            /**
             * Every forwarded call is sent to this binder; it is public and reassignable, so
             * changing it redirects later calls.
             */
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void setRequestFlags(int flags, int requestCode, String packageName) throws RemoteException {
                // Both parcels come from a shared pool and must be recycled; the finally block
                // does that even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to be written first because the stub's enforceInterface reads
                    // it before any argument.
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeInt(flags);
                    _data.writeInt(requestCode);
                    _data.writeString(packageName);
                    // The boolean that transact returns does not change the flow; readException
                    // still runs on the reply.
                    if (!this.remote.transact(20, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    // readException rethrows an exception that the serving side wrote into the
                    // reply, and returns quietly after a no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void setRequestMode(int flags, int requestCode, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeInt(flags);
                    _data.writeInt(requestCode);
                    _data.writeString(packageName);
                    // Code 14 reaches setRequestMode on the stub, while the identical layout under
                    // code 20 reaches setRequestFlags.
                    if (!this.remote.transact(14, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public String getLocationInfo(String packageName, boolean hasFeature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    // The flag is sent as 1 or 0 before the package name, the order case 1 reads
                    // them.
                    _data.writeInt(hasFeature ? 1 : FLAG_NONE);
                    _data.writeString(packageName);
                    if (!this.remote.transact(1, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                    // The string is read before the finally block recycles _reply, so the value
                    // returned is already detached from the parcel.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Methods without a proxied transaction do nothing on the client side.
            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public LocationSettingsStates getLocationSettings() {
                // A client calling this always gets null, whatever the server holds, because no
                // transaction is sent.
                return null;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public Location getLastKnownLocation() {
                return null;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public Location getCachedLocation() {
                return null;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void startLocationUpdates(OcsLocationCallback callback, LocationRequest request, PendingIntent pendingIntent, String packageName) {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void stopLocationUpdates(OcsLocationCallback callback, LocationRequest request, PendingIntent pendingIntent, String packageName) {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void stopPendingUpdates(OcsLocationCallback callback, PendingIntent pendingIntent, String packageName) {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void resetState() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void flushLocations() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void release() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void addGeofence(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, String packageName, GeofenceStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    // The presence int lets the stub tell a null request from an empty one; for
                    // example a null geofencingRequest is sent as a single 0.
                    if (geofencingRequest != null) {
                        _data.writeInt(1);
                        // Flags 0 is the plain argument case, as opposed to the return-value flag
                        // the stub uses.
                        geofencingRequest.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    if (pendingIntent != null) {
                        _data.writeInt(1);
                        pendingIntent.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    _data.writeString(packageName);
                    // A null callback is sent as a null binder, which the stub turns back into a
                    // null GeofenceStatusCallback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(11, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void addFenceIntents(PendingIntent pendingIntent, List<String> fenceIds, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    if (pendingIntent != null) {
                        _data.writeInt(1);
                        pendingIntent.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    // writeStringList writes a length of -1 for a null list, which the stub's
                    // createStringArrayList reads back as null.
                    _data.writeStringList(fenceIds);
                    _data.writeString(packageName);
                    if (!this.remote.transact(12, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void registerGeofenceCallback(GeofenceResultCallback resultCallback, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    // The callback goes first here, unlike the add methods, where it comes last.
                    _data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
                    _data.writeString(packageName);
                    if (!this.remote.transact(13, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public ArrayList getFenceNames(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeString(packageName);
                    if (!this.remote.transact(15, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                    // createStringArrayList builds a new list from the reply, or returns null if
                    // the stub wrote a null list.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public int getFenceCount(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeString(packageName);
                    if (!this.remote.transact(16, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                    // The count is read only after readException has confirmed the call did not
                    // fail remotely.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void addWifiFence(WifiFencingRequest request, PendingIntent intent, String packageName, WifiFenceStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    if (request != null) {
                        _data.writeInt(1);
                        // The Wi-Fi request is written directly after its presence flag, with no
                        // gap the stub could misread.
                        request.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    _data.writeString(packageName);
                    // A null callback travels as a null binder, and case 17 leaves _arg110 null in
                    // that case.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(17, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void updateFenceIntents(PendingIntent pendingIntent, List<String> fenceIds, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    if (pendingIntent != null) {
                        _data.writeInt(1);
                        pendingIntent.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    // The list goes between the PendingIntent and the package name, the same
                    // position as in codes 12 and 23.
                    _data.writeStringList(fenceIds);
                    _data.writeString(packageName);
                    if (!this.remote.transact(18, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void registerWifiFenceCallback(WifiFenceResultCallback resultCallback, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    // The callback binder precedes the package name, matching case 19.
                    _data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
                    _data.writeString(packageName);
                    if (!this.remote.transact(19, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public ArrayList getActiveFenceIds(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeString(packageName);
                    if (!this.remote.transact(21, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                    // Active fence ids use the same string-list decoding as getFenceNames.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void addCellFence(CellFencingRequest request, PendingIntent intent, String packageName, CellFenceStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    if (request != null) {
                        _data.writeInt(1);
                        // The cell request is written only when present, after its flag of 1.
                        request.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    _data.writeString(packageName);
                    // The callback binder comes last, after the package name, as case 22 expects.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(22, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void removeFenceIntents(PendingIntent pendingIntent, List<String> fenceIds, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    if (pendingIntent != null) {
                        _data.writeInt(1);
                        pendingIntent.writeToParcel(_data, FLAG_NONE);
                    } else {
                        _data.writeInt(FLAG_NONE);
                    }
                    // Code 23 differs from codes 12 and 18 only in the transaction number.
                    _data.writeStringList(fenceIds);
                    _data.writeString(packageName);
                    if (!this.remote.transact(23, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void registerCellFenceCallback(CellFenceResultCallback resultCallback, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    // A null resultCallback reaches case 24 as a null binder, which takes its
                    // explicit null branch.
                    _data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
                    _data.writeString(packageName);
                    if (!this.remote.transact(24, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public ArrayList getFenceTags(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeString(packageName);
                    if (!this.remote.transact(25, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                    // Tags are read as a fresh list, or null, just like the other list queries.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public int queryStatus(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
                    _data.writeString(packageName);
                    if (!this.remote.transact(26, _data, _reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    _reply.readException();
                    // The status int follows the no-exception header in the reply.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void stopScpLocation() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public int getSessionId() {
                // Returns 0 locally; only the stub's case 28 yields a session id from the
                // implementation.
                return 0;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void pauseLocation() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void cancelAll() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public long getTimeOffset() {
                // Returns 0 locally without sending code 31.
                return 0L;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public void resetTimer() {
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public boolean isServiceReady() {
                // Returns false locally; the stub's case 33 is where isServiceReady is actually
                // evaluated.
                return false;
            }

            @Override // com.oplus.ocs.location.IOcsLocationRequest
            public boolean isMonitoring() {
                // Returns false locally without sending code 34.
                return false;
            }
        }
    }
}
