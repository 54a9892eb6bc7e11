package com.oplus.onet.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ONet (cross-device connectivity) SDK's device record: plain fields, carried
 * as given. Nothing here discovers devices.
 */
public class ONetDevice implements Parcelable {
    public static final Creator<ONetDevice> CREATOR = new Creator<ONetDevice>() {
        @Override
        public ONetDevice createFromParcel(Parcel in) {
            ONetDevice d = new ONetDevice();
            d.uuid = in.readString();
            d.dvd = in.createByteArray();
            d.deviceName = in.readString();
            d.deviceType = in.readInt();
            d.connectState = in.readInt();
            d.ability = in.readInt();
            d.scanType = in.readInt();
            d.sameAccountFlag = in.readInt();
            return d;
        }

        @Override
        public ONetDevice[] newArray(int size) {
            return new ONetDevice[size];
        }
    };

    public String uuid;
    /** Device virtual id. */
    public byte[] dvd;
    public String deviceName;
    public int deviceType;
    /** 1 discovered, 2 online, 3 offline, 4 lost, -1 unknown. */
    public int connectState = -1;
    public int ability;
    public int scanType;
    public int sameAccountFlag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeByteArray(dvd);
        dest.writeString(deviceName);
        dest.writeInt(deviceType);
        dest.writeInt(connectState);
        dest.writeInt(ability);
        dest.writeInt(scanType);
        dest.writeInt(sameAccountFlag);
    }

    @Override
    public String toString() {
        return "ONetDevice{" + uuid + ", " + deviceName + ", type=" + deviceType + ", state=" + connectState + '}';
    }
}
