/*
 * Parcelable that carries a binder, a label and an int code across IPC; the parcel constructor
 * must read the fields back in the order writeToParcel wrote them.
 */
package com.oplus.tingle.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderExt implements Parcelable {
    public IBinder binder;
    public String label;
    public int code;

    public BinderExt(Parcel in) {
        // Reads binder, label, code in the same order writeToParcel writes them; reordering either
        // side shifts every later field.
        binder = in.readStrongBinder();
        label = in.readString();
        code = in.readInt();
    }

    public static final Creator<BinderExt> CREATOR = new Creator<BinderExt>() {
        @Override
        public BinderExt createFromParcel(Parcel in) {
            return new BinderExt(in);
        }

        @Override
        public BinderExt[] newArray(int size) {
            return new BinderExt[size];
        }
    };

    @Override
    public final int describeContents() {
        // Zero flags no file descriptors among the parcelled contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
        dest.writeString(label);
        dest.writeInt(code);
    }
}
