package com.oplus.aiunit.core;

// Stand-in for the AI unit SDK's FrameUnit.

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slot of a FramePackage: the slot index, the kind of data and the data itself.
 */
public class FrameUnit implements Parcelable {
    public static final Creator<FrameUnit> CREATOR = new Creator<FrameUnit>() {
        @Override
        public FrameUnit createFromParcel(Parcel in) {
            return new FrameUnit(in.readInt(), in.readString(), in.readBundle(FrameUnit.class.getClassLoader()));
        }

        @Override
        public FrameUnit[] newArray(int size) {
            return new FrameUnit[size];
        }
    };

    public final int slot;
    public final String type;
    public final Bundle data;

    public FrameUnit(int slot, String type, Bundle data) {
        this.slot = slot;
        this.type = type;
        this.data = data != null ? data : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(slot);
        dest.writeString(type);
        dest.writeBundle(data);
    }
}
