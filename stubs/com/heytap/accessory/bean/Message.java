package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's accessory message: its values travel in a Bundle, carried as given.
 */
public class Message implements Parcelable {
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in.readBundle(Message.class.getClassLoader()));
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    private Bundle values;

    public Message(Bundle values) {
        this.values = values != null ? values : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    @Override
    public String toString() {
        return "Message" + values;
    }
}
