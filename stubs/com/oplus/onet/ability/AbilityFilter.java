package com.oplus.onet.ability;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ONet SDK's scan filter by ability: the ability bits to match, as given.
 */
public class AbilityFilter implements Parcelable {
    public static final Creator<AbilityFilter> CREATOR = new Creator<AbilityFilter>() {
        @Override
        public AbilityFilter createFromParcel(Parcel in) {
            return new AbilityFilter(in.readInt());
        }

        @Override
        public AbilityFilter[] newArray(int size) {
            return new AbilityFilter[size];
        }
    };

    private final int abilities;

    public AbilityFilter(int abilities) {
        this.abilities = abilities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(abilities);
    }

    @Override
    public String toString() {
        return "AbilityFilter{" + abilities + '}';
    }
}
