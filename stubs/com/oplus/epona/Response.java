package com.oplus.epona;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Epona IPC framework's response: a code (1 success, 0 failure), a message and a
 * result Bundle, carried as given.
 */
public class Response implements Parcelable {
    public static final int SUCCESS = 1;
    public static final int FAILED = 0;

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in.readInt(), in.readString(), in.readBundle(Response.class.getClassLoader()));
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    private final int code;
    private final String message;
    private final Bundle bundle;

    public Response(int code, String message, Bundle bundle) {
        this.code = code;
        this.message = message;
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /** A failed response with the given message. */
    public Response(String errorMessage) {
        this(FAILED, errorMessage, null);
    }

    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeBundle(bundle);
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", bundle=" + bundle + '}';
    }
}
