/*
 * Parcelable record of five int fields describing one cell measurement, written and read in one
 * fixed order. toString labels each field for logging.
 */
package com.oplus.ocs.location.enhance;

import android.os.Parcel;
import android.os.Parcelable;

public class CellInfo implements Parcelable {

    public int rat;
    public int pci;
    public int signalLevel;
    public int rssi;
    public int rsrp;

    public CellInfo(Parcel in) {
        rat = in.readInt();
        pci = in.readInt();
        signalLevel = in.readInt();
        rssi = in.readInt();
        rsrp = in.readInt();
    }

    public static final Creator<CellInfo> CREATOR = new Creator<CellInfo>() {
        @Override
        public CellInfo createFromParcel(Parcel in) {
            return new CellInfo(in);
        }

        @Override
        public CellInfo[] newArray(int size) {
            return new CellInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("mRat:" + rat);
        sb.append(" mPci:" + pci);
        sb.append(" mSignalLevel:" + signalLevel);
        sb.append(" mRssi:" + rssi);
        sb.append(" mRsrp:" + rsrp);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. Because every field is an int, a
        // mismatch would swap values silently instead of failing.
        dest.writeInt(rat);
        dest.writeInt(pci);
        dest.writeInt(signalLevel);
        dest.writeInt(rssi);
        dest.writeInt(rsrp);
    }

}
