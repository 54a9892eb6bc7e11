package com.oplus.utrace.sdk;

// Stand-in for the UTrace SDK's UTraceContext.

import android.os.Parcel;
import android.os.Parcelable;

import com.oplus.utrace.lib.NodeID;

import java.util.Objects;

/**
 * Trace context handed between components: the trace ID, the current node and the parent node.
 * It travels in Bundles under "utracecontext" as a Parcelable; UTraceContextV2 adds span type,
 * validity and tag on top.
 */
public class UTraceContext implements Parcelable {
    public static final Creator<UTraceContext> CREATOR = new Creator<UTraceContext>() {
        @Override
        public UTraceContext createFromParcel(Parcel in) {
            String traceID = in.readString();
            NodeID current = in.readParcelable(NodeID.class.getClassLoader());
            NodeID parent = in.readParcelable(NodeID.class.getClassLoader());
            return new UTraceContext(traceID != null ? traceID : "", current != null ? current : new NodeID(""), parent);
        }

        @Override
        public UTraceContext[] newArray(int size) {
            return new UTraceContext[size];
        }
    };

    private String traceID = "";
    private NodeID current;
    private NodeID parent;

    public UTraceContext() {
    }

    public UTraceContext(String traceID, NodeID current, NodeID parent) {
        this.traceID = traceID;
        this.current = current;
        this.parent = parent;
    }

    public String getTraceID() {
        return this.traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public NodeID getCurrent() {
        return this.current;
    }

    public void setCurrent(NodeID current) {
        this.current = current;
    }

    public NodeID getParent() {
        return this.parent;
    }

    public void setParent(NodeID parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.traceID);
        dest.writeParcelable(this.current, flags);
        dest.writeParcelable(this.parent, flags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        UTraceContext that = (UTraceContext) other;
        return Objects.equals(this.traceID, that.traceID) && Objects.equals(this.current, that.current) && Objects.equals(this.parent, that.parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.traceID, this.current, this.parent);
    }

    @Override
    public String toString() {
        return "UTraceContext(traceID=" + this.traceID + ", current=" + this.current + ", parent=" + this.parent + ')';
    }
}
