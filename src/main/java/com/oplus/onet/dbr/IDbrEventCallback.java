/*
 * Declares a Binder callback contract with thirteen event methods, together with the classes that
 * receive, encode and ignore those calls. Stub is the receiving side. It registers itself under
 * the descriptor string and decodes each incoming transaction code from 1 to 13. For each code it
 * reads fields from the Parcel in a fixed order, calls the matching abstract method and writes a
 * success header to the reply, plus the list for the three string-list calls. Proxy fills request
 * Parcels in the same field order that Stub reads them, and Default supplies empty bodies for
 * every method.
 */
package com.oplus.onet.dbr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IDbrEventCallback extends IInterface {
    /**
     * Arrives as transaction code 10; the Stub writes this same list back into the reply after the
     * call, so entries the implementation adds or edits are returned to the caller.
     */
    void exchangeStringList(ArrayList list) throws RemoteException;

    /**
     * Arrives as code 8; descriptor may be null, which travels as a zero flag with no descriptor
     * data.
     */
    void notifyFileDescriptor(String name, ParcelFileDescriptor descriptor) throws RemoteException;

    void notifyKeyValue(String key, String value) throws RemoteException;

    /**
     * Arrives as code 9; on the wire the message precedes the status even though the parameters
     * are in the opposite order.
     */
    void notifyStatus(int status, String message) throws RemoteException;

    void onDataReceived(String name, byte[] bytes) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onEventDetail(int code, String message, String detail) throws RemoteException;

    void onFinished() throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onResult(int code, String message) throws RemoteException;

    void onStarted() throws RemoteException;

    void syncStringList(ArrayList list) throws RemoteException;

    void updateStringList(ArrayList list) throws RemoteException;

    /**
     * Receiving side of the contract: subclasses implement the thirteen methods, and onTransact
     * turns incoming Parcels into calls on them.
     */
    public static abstract class Stub extends Binder implements IDbrEventCallback {
        public static final int RESULT_OK = 0;

        /**
         * Registers this object as the local implementation for the descriptor, so
         * queryLocalInterface on this binder in the same process returns this object instead of
         * null.
         */
        public Stub() {
            attachInterface(this, "com.oplus.onet.dbr.IDbrEventCallback");
        }

        /**
         * Returns at once for a null binder; otherwise asks the binder for a same-process object
         * registered under the descriptor and checks that it implements this interface.
         */
        public static void asInterface(IBinder binder) {
            if (binder == null) {
                return;
            }
            IInterface local = binder.queryLocalInterface("com.oplus.onet.dbr.IDbrEventCallback");
            if (local != null && (local instanceof IDbrEventCallback)) {
                IDbrEventCallback callback = (IDbrEventCallback) local;
            }
        }

        /**
         * The Stub is itself the Binder, so this object is what gets handed to other processes.
         */
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Every handled case first calls enforceInterface, which throws SecurityException unless
         * the Parcel begins with this descriptor's interface token. It then reads the arguments in
         * exactly the order the sender wrote them; one read out of order would misparse every
         * field after it.
         */
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface descriptor transaction
            if (code != 1598968902) {
                // Codes 1 to 13 map one to one onto the callback methods; the numbering is part of
                // the wire contract with the sending side, so changing a number or a case breaks
                // existing senders.
                switch (code) {
                    case 1:
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        onFinished();
                        // writeNoException puts the success header into the reply; the caller's
                        // readException checks it before reading any returned data.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        onStarted();
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // The name string comes first, then the byte array; createByteArray yields
                        // null if the sender wrote a null array.
                        onDataReceived(data.readString(), data.createByteArray());
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        notifyKeyValue(data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 5: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // The message is read into a local first because it precedes the int on
                        // the wire while onResult takes the int first; Java evaluates arguments
                        // left to right, so inlining both reads would swap the fields.
                        String message = data.readString();
                        onResult(data.readInt(), message);
                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // Two strings, then the code: a request carrying "a", "b", 7 becomes
                        // onEventDetail(7, "a", "b").
                        String message = data.readString();
                        String detail = data.readString();
                        onEventDetail(data.readInt(), message, detail);
                        reply.writeNoException();
                        return true;
                    }
                    case 7:
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        onMessage(data.readString());
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // A leading int acts as a presence flag. Nonzero means a
                        // ParcelFileDescriptor follows and is rebuilt through its CREATOR; zero
                        // means null was sent and nothing more is read.
                        notifyFileDescriptor(data.readString(), data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case 9: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // Same string-before-int layout as code 5, so the message is again read
                        // ahead of the status.
                        String message = data.readString();
                        notifyStatus(data.readInt(), message);
                        reply.writeNoException();
                        return true;
                    }
                    case 10: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // createStringArrayList returns null when the sender wrote a null list, so
                        // implementations of the list callbacks must accept null.
                        ArrayList<String> list = data.createStringArrayList();
                        exchangeStringList(list);
                        reply.writeNoException();
                        // The reply carries the list after the call, so changes exchangeStringList
                        // makes to it reach the caller; a null list is written back as null.
                        reply.writeStringList(list);
                        return true;
                    }
                    case 11: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        ArrayList<String> list = data.createStringArrayList();
                        updateStringList(list);
                        reply.writeNoException();
                        // Same write-back as code 10, here returning whatever updateStringList
                        // left in the list.
                        reply.writeStringList(list);
                        return true;
                    }
                    case 12: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        ArrayList<String> list = data.createStringArrayList();
                        syncStringList(list);
                        reply.writeNoException();
                        // Same write-back again, returning the list as syncStringList left it.
                        reply.writeStringList(list);
                        return true;
                    }
                    case 13: {
                        data.enforceInterface("com.oplus.onet.dbr.IDbrEventCallback");
                        // String before int, as in codes 5 and 9; a request of "bad", 3 becomes
                        // onError(3, "bad").
                        String message = data.readString();
                        onError(data.readInt(), message);
                        reply.writeNoException();
                        return true;
                    }
                    default:
                        // Codes outside 1 to 13 and the descriptor query go to Binder's own
                        // handling, which returns false for codes it does not recognise.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Answers the descriptor query with this interface's name, so the caller can confirm
            // which interface the binder implements.
            reply.writeString("com.oplus.onet.dbr.IDbrEventCallback");
            return true;
        }

        /**
         * Sending-side encoder: each method writes the interface token and then its arguments in
         * the order the matching onTransact case reads them.
         */
        public static class Proxy implements IDbrEventCallback {
            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return null;
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onDataReceived(String name, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeString(name);
                    data.writeByteArray(bytes);
                    throw null;
                } finally {
                    // Both Parcels come from a pool, and releasing them in finally returns them
                    // whichever way the try block exits.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void exchangeStringList(ArrayList list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeStringList(list);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void notifyFileDescriptor(String name, ParcelFileDescriptor descriptor) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeString(name);
                    // Writes the 1 or 0 presence flag that case 8 of onTransact checks before it
                    // tries to read a descriptor.
                    if (descriptor != null) {
                        data.writeInt(1);
                        descriptor.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void notifyKeyValue(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeString(key);
                    data.writeString(value);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void notifyStatus(int status, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    // Message before status, matching the read order of case 9 rather than the
                    // parameter order.
                    data.writeString(message);
                    data.writeInt(status);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onError(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeString(message);
                    data.writeInt(code);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onEventDetail(int code, String message, String detail) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    // Two strings and then the code, the layout case 6 expects.
                    data.writeString(message);
                    data.writeString(detail);
                    data.writeInt(code);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onFinished() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onMessage(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeString(message);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onResult(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    // Message before code, matching case 5.
                    data.writeString(message);
                    data.writeInt(code);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void onStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void syncStringList(ArrayList list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeStringList(list);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IDbrEventCallback
            public final void updateStringList(ArrayList list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IDbrEventCallback");
                    data.writeStringList(list);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implements every callback as a no-op and returns a null binder, for places that need an
     * IDbrEventCallback object but have no events to handle.
     */
    class Default implements IDbrEventCallback {
        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void notifyFileDescriptor(String name, ParcelFileDescriptor descriptor) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void exchangeStringList(ArrayList list) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void syncStringList(ArrayList list) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void updateStringList(ArrayList list) throws RemoteException {}

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return null;
        }

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onStarted() throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onFinished() throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void notifyStatus(int status, String message) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void notifyKeyValue(String key, String value) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onResult(int code, String message) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onError(int code, String message) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onMessage(String message) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onEventDetail(int code, String message, String detail) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IDbrEventCallback
        public final void onDataReceived(String name, byte[] bytes) throws RemoteException {}
    }
}
