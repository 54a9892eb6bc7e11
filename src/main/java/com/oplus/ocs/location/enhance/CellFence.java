/*
 * Parcelable value for one cell-based fence: a request id, a list of cell records, a duration,
 * loitering and responsiveness delays, and a transition value. The Parcel constructor and
 * writeToParcel handle the same six fields in the same order, and that shared order is what keeps
 * a CREATOR round trip aligned. toString only formats the fields for logging.
 */
package com.oplus.ocs.location.enhance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class CellFence implements Parcelable {

    public String requestId;
    public ArrayList cellInfoCluster;
    public long durationTime;
    public int loiteringDelayMs;
    public int notificationResponsivenessMs;
    public int transitionType;


    public CellFence(Parcel in) {
        requestId = in.readString();
        // Entries are rebuilt with the platform android.telephony.CellInfo creator, so the writer
        // must supply a typed list of that type.
        cellInfoCluster = in.createTypedArrayList(android.telephony.CellInfo.CREATOR);
        durationTime = in.readLong();
        loiteringDelayMs = in.readInt();
        notificationResponsivenessMs = in.readInt();
        transitionType = in.readInt();
    }

    public static final Creator<CellFence> CREATOR = new Creator<CellFence>() {
        @Override
        public CellFence createFromParcel(Parcel in) {
            return new CellFence(in);
        }

        @Override
        public CellFence[] newArray(int size) {
            return new CellFence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(requestId);

        // A null list prints a marker instead of being dereferenced; an empty list prints size=0
        // and [].
        if (cellInfoCluster != null) {
            sb.append("cellInfoCluster size=").append(cellInfoCluster.size()).append(",");
            sb.append("cellInfoCluster=").append(Arrays.toString(cellInfoCluster.toArray())).append(",");
        } else {
            sb.append("cellInfoCluster is null,");
        }

        sb.append("DurationTime=").append(durationTime).append(",");
        sb.append("LoiteringDelayMs=").append(loiteringDelayMs).append(",");
        sb.append("NotificationResponsivenessMs=").append(notificationResponsivenessMs).append(",");
        sb.append("TransitionType=").append(transitionType).append("]");

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Reordering any field shifts
        // every value read after it.
        dest.writeString(requestId);
        dest.writeTypedList(cellInfoCluster);
        dest.writeLong(durationTime);
        dest.writeInt(loiteringDelayMs);
        dest.writeInt(notificationResponsivenessMs);
        dest.writeInt(transitionType);
    }
}
