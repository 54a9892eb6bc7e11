/*
 * Parcelable Wi-Fi fence: a request id, a list of WifiInfo access-point records, a duration,
 * loitering and responsiveness delays, and a transition bitmask. The field constructor validates
 * the id and the transition type before assigning anything, so an invalid call leaves no partly
 * built object. The Parcel constructor performs no checks and simply mirrors writeToParcel's field
 * order.
 */
package com.oplus.ocs.location.enhance;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class WifiFence implements Parcelable {

    public String requestId;
    public List<WifiInfo> wifiInfoCluster;
    public long durationTime;
    public int loiteringDelayMs;
    public int notificationResponsivenessMs;
    public int transitionType;


    public WifiFence(Parcel in) {
        requestId = in.readString();
        // No validation happens on this path; whatever id and transition value the sender wrote
        // are accepted as they are.
        wifiInfoCluster = in.createTypedArrayList(WifiInfo.CREATOR);
        durationTime = in.readLong();
        loiteringDelayMs = in.readInt();
        notificationResponsivenessMs = in.readInt();
        transitionType = in.readInt();
    }

    public WifiFence(String requestId, List<WifiInfo> wifiInfoCluster, long durationTime, int loiteringDelayMs,
                     int notificationResponsivenessMs, int transitionType) {
        // TextUtils.isEmpty is true for both null and "", so either one throws with the same
        // message.
        if (TextUtils.isEmpty(requestId)) {
            throw new IllegalArgumentException("RequestId is null");
        }
        // Length is counted in UTF-16 chars: a 100-char id passes and a 101-char id throws.
        if (requestId.length() > 100) {
            throw new IllegalArgumentException("RequestId is too long: " + requestId);
        }
        // Only the low four bits are tested. For example, 0x10 & 0xf is 0 and throws, while 0x11 &
        // 0xf is 1 and passes. Higher bits are stored as given.
        if ((transitionType & 0xf) == 0) {
            throw new IllegalArgumentException("invalid TransitionType: " + transitionType);
        }
        this.requestId = requestId;
        // The caller's list reference is stored directly, and a null list is allowed.
        this.wifiInfoCluster = wifiInfoCluster;
        this.durationTime = durationTime;
        this.loiteringDelayMs = loiteringDelayMs;
        this.notificationResponsivenessMs = notificationResponsivenessMs;
        this.transitionType = transitionType;
    }

    public WifiFence() {
        throw null;
    }

    public static final Creator<WifiFence> CREATOR = new Creator<WifiFence>() {
        @Override
        public WifiFence createFromParcel(Parcel in) {
            return new WifiFence(in);
        }

        @Override
        public WifiFence[] newArray(int size) {
            return new WifiFence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(requestId);

        if (wifiInfoCluster != null) {
            sb.append("wifiInfoCluster size=").append(wifiInfoCluster.size()).append(",");
            sb.append("wifiInfoCluster=").append(Arrays.toString(wifiInfoCluster.toArray())).append(",");
        } else {
            sb.append("wifiInfoCluster is null,");
        }

        sb.append("DurationTime=").append(durationTime).append(",");
        sb.append("LoiteringDelayMs=").append(loiteringDelayMs).append(",");
        sb.append("NotificationResponsivenessMs=").append(notificationResponsivenessMs).append(",");
        sb.append("TransitionType=").append(transitionType).append("]");

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: id, list, long duration, then three
        // ints.
        dest.writeString(requestId);
        dest.writeTypedList(wifiInfoCluster);
        dest.writeLong(durationTime);
        dest.writeInt(loiteringDelayMs);
        dest.writeInt(notificationResponsivenessMs);
        dest.writeInt(transitionType);
    }
}
