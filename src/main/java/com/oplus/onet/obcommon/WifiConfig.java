/*
 * Parcelable holding an SSID, password and BSSID plus a configVersion that defaults to 10000. The
 * fields travel as three strings followed by the int, in the same order on read and write. When
 * configVersion is below 10000, writeToParcel writes nothing at all.
 */
package com.oplus.onet.obcommon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

public class WifiConfig implements Parcelable {
    public int configVersion = 10000;
    public String ssid;

    public String password;

    public String bssid;


    public WifiConfig() {
        new BitSet();
    }

    public WifiConfig(Parcel source) {
        new BitSet();
        // The field initializer has already set configVersion to 10000, so this check passes and
        // all four fields are read; configVersion is then replaced by the sender's value.
        if (configVersion >= 10000) {
            ssid = source.readString();
            password = source.readString();
            bssid = source.readString();
            configVersion = source.readInt();
        }
    }

    public static final Creator<WifiConfig> CREATOR = new Creator<WifiConfig>() {
        @Override
        public final WifiConfig createFromParcel(Parcel source) {
            return new WifiConfig(source);
        }

        @Override
        public final WifiConfig[] newArray(int size) {
            return new WifiConfig[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (configVersion >= 10000) {
            dest.writeString(ssid);
            dest.writeString(password);
            dest.writeString(bssid);
            dest.writeInt(configVersion);
        }
    }
}
