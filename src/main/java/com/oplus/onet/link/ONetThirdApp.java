/*
 * Carries an app name and an integer type across Binder as a Parcelable. The Parcel constructor
 * reads the string and then the int, the same order writeToParcel writes them, so the two must
 * change together.
 */
package com.oplus.onet.link;

import android.os.Parcel;
import android.os.Parcelable;

public class ONetThirdApp implements Parcelable {
    public String appName;
    public int appType;

    public ONetThirdApp() {
    }

    public ONetThirdApp(Parcel source) {
        appName = source.readString();
        appType = source.readInt();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel; newArray only allocates, so
     * every slot starts null.
     */
    public static final Creator<ONetThirdApp> CREATOR = new Creator<ONetThirdApp>() {
        @Override
        public final ONetThirdApp createFromParcel(Parcel source) {
            return new ONetThirdApp(source);
        }

        @Override
        public final ONetThirdApp[] newArray(int size) {
            return new ONetThirdApp[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeInt(appType);
    }
}
