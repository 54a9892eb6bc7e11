/*
 * Parcelable request that bundles a list of CellFence entries with an int initial trigger, written
 * and read in that order.
 */
package com.oplus.ocs.location.enhance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class CellFencingRequest implements Parcelable {

    public ArrayList cellFences;
    public int initialTrigger;


    public CellFencingRequest(Parcel in) {
        // Each entry is parsed with CellFence.CREATOR, so the writer must use writeTypedList of
        // CellFence objects, as writeToParcel here does.
        cellFences = in.createTypedArrayList(CellFence.CREATOR);
        initialTrigger = in.readInt();
    }

    public static final Creator<CellFencingRequest> CREATOR = new Creator<CellFencingRequest>() {
        @Override
        public CellFencingRequest createFromParcel(Parcel in) {
            return new CellFencingRequest(in);
        }

        @Override
        public CellFencingRequest[] newArray(int size) {
            return new CellFencingRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CellFencingRequest[");

        // A null list prints a marker rather than being dereferenced; an empty list prints size=0
        // and [].
        if (cellFences != null) {
            sb.append("CellFences size=").append(cellFences.size()).append(",");
            sb.append("CellFences=").append(Arrays.toString(cellFences.toArray())).append(",");
        } else {
            sb.append("CellFences is null,");
        }

        sb.append("InitialTrigger=").append(initialTrigger).append("]");

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: list first, then the trigger int.
        dest.writeTypedList(cellFences);
        dest.writeInt(initialTrigger);
    }

}
