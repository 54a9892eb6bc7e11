package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's near-field (POI fence) event parcel: plain fields, carried
 * as given. Nothing here senses a place.
 */
public class NearFieldEvent implements Parcelable {
    public static final Creator<NearFieldEvent> CREATOR = new Creator<NearFieldEvent>() {
        @Override
        public NearFieldEvent createFromParcel(Parcel in) {
            NearFieldEvent e = new NearFieldEvent();
            e.type = in.readInt();
            e.name = in.readString();
            e.state = in.readInt();
            e.status = in.readInt();
            e.fenceName = in.readString();
            e.poiName = in.readString();
            e.latitude = in.readString();
            e.longitude = in.readString();
            e.primaryValue = in.readString();
            e.secondaryValue = in.readString();
            e.extras = in.readBundle(NearFieldEvent.class.getClassLoader());
            return e;
        }

        @Override
        public NearFieldEvent[] newArray(int size) {
            return new NearFieldEvent[size];
        }
    };

    private int type;
    private String name;
    private int state;
    private Bundle extras;
    public int status;
    public String fenceName;
    public String poiName;
    public String latitude;
    public String longitude;
    public String primaryValue;
    public String secondaryValue;

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public int getState() {
        return this.state;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeInt(status);
        dest.writeString(fenceName);
        dest.writeString(poiName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(primaryValue);
        dest.writeString(secondaryValue);
        dest.writeBundle(extras);
    }

    @Override
    public String toString() {
        return "NearFieldEvent{type=" + type + ", name=" + name + ", state=" + state + ", status=" + status + ", fenceName=" + fenceName + '}';
    }
}
