/*
 * Parcelable wrapper around a string-keyed value map, sent as a single Parcel map. The Parcel
 * constructor reads the map back with the default loader and then passes it to ParcelSafety.check.
 */
package com.oplus.aiunit.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.oplus.sdp.parcel.ParcelSafety;

import java.util.HashMap;
import java.util.Map;

public class ParamPackage implements Parcelable {
    public final HashMap<String, Object> values = new HashMap<>();

    public ParamPackage() {

    }

    public ParamPackage(Parcel in) {
        in.readMap(values, null);
        ParcelSafety.check(values);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Lists each entry as [key]=[value] on its own tabbed line, in HashMap iteration order. For
     * example, values {a=1} print as ParamPackage -->>, then {, then a tab line [a]=[1], then }.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ParamPackage -->>\n{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            builder.append("\n\t[").append(entry.getKey()).append("]")
                    .append("=[").append(entry.getValue()).append("]");
        }
        builder.append("\n}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(values);
    }

    public static final Parcelable.Creator<ParamPackage> CREATOR = new Parcelable.Creator<ParamPackage>() {
        @Override
        public ParamPackage createFromParcel(Parcel source) {
            return new ParamPackage(source);
        }

        @Override
        public ParamPackage[] newArray(int size) {
            return new ParamPackage[size];
        }
    };
}
