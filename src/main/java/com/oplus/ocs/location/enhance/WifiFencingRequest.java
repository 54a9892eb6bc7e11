/*
 * Parcelable request that bundles a list of WifiFence entries with an int initial trigger, written
 * and read in that order. One constructor builds the request from parts; the other reads it back
 * from a Parcel.
 */
package com.oplus.ocs.location.enhance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiFencingRequest implements Parcelable {

    public List<WifiFence> wifiFences;
    public int initialTrigger;


    public WifiFencingRequest(Parcel in) {
        // Each entry is parsed with WifiFence.CREATOR, so the writer must use writeTypedList of
        // WifiFence objects.
        wifiFences = in.createTypedArrayList(WifiFence.CREATOR);
        initialTrigger = in.readInt();
    }

    /**
     * initialTrigger is auto-unboxed, so passing a null Integer throws NullPointerException. The
     * list reference is stored directly.
     */
    public WifiFencingRequest(ArrayList<WifiFence> wifiFences, Integer initialTrigger) {
        this.wifiFences = wifiFences;
        this.initialTrigger = initialTrigger;
    }

    public WifiFencingRequest() {
        throw null;
    }

    public static final Creator<WifiFencingRequest> CREATOR = new Creator<WifiFencingRequest>() {
        @Override
        public WifiFencingRequest createFromParcel(Parcel in) {
            return new WifiFencingRequest(in);
        }

        @Override
        public WifiFencingRequest[] newArray(int size) {
            return new WifiFencingRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("WifiFencingRequest[");

        // A null list prints a marker rather than being dereferenced; an empty list prints size=0
        // and [].
        if (wifiFences != null) {
            sb.append("WifiFences size=").append(wifiFences.size()).append(",");
            sb.append("WifiFences=").append(Arrays.toString(wifiFences.toArray())).append(",");
        } else {
            sb.append("WifiFences is null,");
        }

        sb.append("InitialTrigger=").append(initialTrigger).append("]");

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: list first, then the trigger int.
        dest.writeTypedList(wifiFences);
        dest.writeInt(initialTrigger);
    }

}
