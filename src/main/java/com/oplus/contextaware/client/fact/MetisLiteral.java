/*
 * Wraps one value of any kind Parcel can write, so it can travel inside Parcels and Bundles.
 * writeToParcel stores the value with writeValue, and the Parcel constructor reads it back with
 * readValue using this class's loader to rebuild Parcelable values. A value that Parcel cannot
 * write makes writeToParcel throw.
 */
package com.oplus.contextaware.client.fact;

import android.os.Parcel;
import android.os.Parcelable;

public class MetisLiteral implements Parcelable {
    public static final Creator<MetisLiteral> CREATOR = new Creator<MetisLiteral>() {
        @Override
        public final MetisLiteral createFromParcel(Parcel parcel) {
            return new MetisLiteral(parcel);
        }

        @Override
        public final MetisLiteral[] newArray(int size) {
            return new MetisLiteral[size];
        }
    };
    public Object value;

    public MetisLiteral(Object value) {
        this.value = value;
    }

    public MetisLiteral(Parcel parcel) {
        this.value = parcel.readValue(MetisLiteral.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.value);
    }
}
