/*
 * Parcelable record for one observed Wi-Fi access point: two strings followed by four ints. The
 * convenience constructor fills rcpi and band with fixed values. The Parcel constructor and
 * writeToParcel share the same field order.
 */
package com.oplus.ocs.location.enhance;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {

    public String ssid;
    public String bssid;
    public int signalLevel;
    public int rssi;
    public int rcpi;
    public int band;

    /**
     * The parameters are ordered ssid, level, rssi, bssid, which differs from the field and parcel
     * order. rcpi is always set to 0 and band to 1 here.
     */
    public WifiInfo(String ssid, int level, int rssi, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.signalLevel = level;
        this.rssi = rssi;
        this.rcpi = 0;
        this.band = 1;
    }

    public WifiInfo(Parcel in) {
        // Reads the two strings first and then the four ints, matching writeToParcel exactly.
        ssid = in.readString();
        bssid = in.readString();
        signalLevel = in.readInt();
        rssi = in.readInt();
        rcpi = in.readInt();
        band = in.readInt();
    }

    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("mSsid:" + ssid);
        sb.append(" mBssid:" + bssid);
        sb.append(" mSignalLevel:" + signalLevel);
        sb.append(" mRssi:" + rssi);
        sb.append(" mRcpi:" + rcpi);
        sb.append(" mBand:" + band);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor. Swapping the two strings or any of
        // the ints would mislabel fields without failing.
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeInt(signalLevel);
        dest.writeInt(rssi);
        dest.writeInt(rcpi);
        dest.writeInt(band);
    }

}
