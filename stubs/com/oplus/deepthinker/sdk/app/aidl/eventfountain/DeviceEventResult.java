package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's event notification: event type, state, source package, pid
 * and extras, carried as given.
 */
public class DeviceEventResult implements Parcelable {
    public static final Creator<DeviceEventResult> CREATOR = new Creator<DeviceEventResult>() {
        @Override
        public DeviceEventResult createFromParcel(Parcel in) {
            DeviceEventResult r = new DeviceEventResult(in.readInt(), in.readInt(), in.readString(), in.readBundle(DeviceEventResult.class.getClassLoader()));
            r.pid = in.readInt();
            return r;
        }

        @Override
        public DeviceEventResult[] newArray(int size) {
            return new DeviceEventResult[size];
        }
    };

    public int eventType;
    public int eventStateType;
    public String pkgName;
    public int pid = -1;
    private final Bundle bundle;

    public DeviceEventResult(int eventType, int eventStateType, String pkgName, Bundle bundle) {
        this.eventType = eventType;
        this.eventStateType = eventStateType;
        this.pkgName = pkgName;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventType);
        dest.writeInt(this.eventStateType);
        dest.writeString(this.pkgName);
        dest.writeBundle(this.bundle);
        dest.writeInt(this.pid);
    }

    @Override
    public String toString() {
        return "DeviceEventResult{type=" + eventType + ", state=" + eventStateType + ", pkg=" + pkgName + ", pid=" + pid + ", bundle=" + bundle + '}';
    }
}
