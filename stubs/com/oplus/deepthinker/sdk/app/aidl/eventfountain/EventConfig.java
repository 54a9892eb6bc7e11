package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the DeepThinker SDK's event subscription config: the set of events to listen to.
 */
public class EventConfig implements Parcelable {
    public static final Creator<EventConfig> CREATOR = new Creator<EventConfig>() {
        @Override
        public EventConfig createFromParcel(Parcel in) {
            Set<Event> events = new HashSet<>();
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                events.add(Event.CREATOR.createFromParcel(in));
            }
            return new EventConfig(events);
        }

        @Override
        public EventConfig[] newArray(int size) {
            return new EventConfig[size];
        }
    };

    public Set<Event> events;

    public EventConfig(Set<Event> events) {
        this.events = events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Set<Event> set = this.events != null ? this.events : new HashSet<>();
        dest.writeInt(set.size());
        for (Event e : set) {
            e.writeToParcel(dest, flags);
        }
    }

    @Override
    public String toString() {
        return "EventConfig{" + this.events + '}';
    }
}
