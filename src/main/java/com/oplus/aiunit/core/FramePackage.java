/*
 * Parcelable frame batch that holds frame units, a parameter map and an extras map, always written
 * and read in that fixed order.
 */
package com.oplus.aiunit.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

import com.oplus.sdp.parcel.ParcelSafety;

import java.util.ArrayList;

public class FramePackage implements Parcelable {
    public final ArrayList<FrameUnit> frameUnits = new ArrayList<>();
    public final ParamPackage params = new ParamPackage();
    /**
     * Extras starts with capacity 2 and takes any key and value types that Parcel.writeMap can
     * write.
     */
    public final ArrayMap<Object, Object> extras = new ArrayMap<>(2);

    public FramePackage() {
    }

    public FramePackage(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The read order here must match writeToParcel. Params are read with a null loader, the
     * platform default, while extras use this class's loader so app-defined value types can be
     * resolved.
     */
    public final void readFromParcel(Parcel in) {
        in.readTypedList(frameUnits, FrameUnit.CREATOR);
        in.readMap(params.values, null);
        ParcelSafety.check(params.values);
        in.readMap(extras, getClass().getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(frameUnits);
        dest.writeMap(params.values);
        dest.writeMap(extras);
    }

    public static final Parcelable.Creator<FramePackage> CREATOR = new Parcelable.Creator<FramePackage>() {
        @Override
        public FramePackage createFromParcel(Parcel source) {
            return new FramePackage(source);
        }

        @Override
        public FramePackage[] newArray(int size) {
            return new FramePackage[size];
        }
    };
}
