package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Stand-in for the DeepThinker SDK's event subscription entry: an event type and its extras,
 * carried as given.
 */
public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in.readInt(), in.readBundle(Event.class.getClassLoader()));
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    private final int eventType;
    private final Bundle extra;

    public Event(int eventType, Bundle extra) {
        this.eventType = eventType;
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventType);
        dest.writeBundle(this.extra);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Event && ((Event) o).eventType == this.eventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.eventType);
    }

    @Override
    public String toString() {
        return "Event{" + this.eventType + ", " + this.extra + '}';
    }
}
