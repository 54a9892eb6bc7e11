package com.oplus.utrace.lib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * Stand-in for the UTrace library's node ID: a span ID plus a sequence number, carried as given;
 * written and read back as a small JSON text.
 */
public final class NodeID implements Parcelable {
    public static final Creator<NodeID> CREATOR = new Creator<NodeID>() {
        @Override
        public NodeID createFromParcel(Parcel in) {
            String spanID = in.readString();
            return new NodeID(spanID != null ? spanID : "", in.readInt());
        }

        @Override
        public NodeID[] newArray(int size) {
            return new NodeID[size];
        }
    };

    private final String spanID;
    private final int seq;

    public NodeID(String spanID, int seq) {
        this.spanID = spanID;
        this.seq = seq;
    }

    /**
     * Reads the JSON text written by toJsonString; text that is not such JSON is taken as a bare
     * span ID with sequence 0.
     */
    public NodeID(String json) {
        String id = json != null ? json : "";
        int s = 0;
        try {
            JSONObject obj = new JSONObject(id);
            id = obj.optString("spanID", "");
            s = obj.optInt("seq", 0);
        } catch (JSONException e) {
            // not JSON: keep the text as the span ID
        }
        this.spanID = id;
        this.seq = s;
    }

    public String getSpanID() {
        return this.spanID;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("spanID", this.spanID).put("seq", this.seq).toString();
        } catch (JSONException e) {
            return this.spanID;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.spanID);
        dest.writeInt(this.seq);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NodeID)) {
            return false;
        }
        NodeID that = (NodeID) o;
        return this.seq == that.seq && Objects.equals(this.spanID, that.spanID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.spanID, this.seq);
    }

    @Override
    public String toString() {
        return this.spanID + "#" + this.seq;
    }
}
