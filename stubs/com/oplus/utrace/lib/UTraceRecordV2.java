package com.oplus.utrace.lib;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the UTrace library's trace record: one row as the SDK writes it, holding the
 * values it is given.
 */
public final class UTraceRecordV2 {
    public enum Status {
        START(0), END_COMPLETE(1), END_RETURN(2), END_GO_AHEAD(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum RecordType {
        START(0), END(1), SPAN_TAG(2), TRACE_TAG(3), ERROR(4), TRACE_FLAG(5);

        private final int value;

        RecordType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum StatusError {
        NO_ERROR(0), ERROR(1);

        private final int value;

        StatusError(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    private final String traceID;
    private final NodeID current;
    private final NodeID parent;
    private final String spanName;
    private final long startTime;
    private final long endTime;
    private final int status;
    private final String info;
    private final int hasError;
    private final int statusCode;
    private final int type;
    private final int spanType;
    private final Map<String, String> tags;

    public UTraceRecordV2(String traceID, NodeID current, NodeID parent, String spanName, long startTime, long endTime, int status, String info, int hasError, int statusCode, int type, int spanType, Map<String, String> tags) {
        this.traceID = traceID;
        this.current = current;
        this.parent = parent;
        this.spanName = spanName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.info = info;
        this.hasError = hasError;
        this.statusCode = statusCode;
        this.type = type;
        this.spanType = spanType;
        this.tags = tags != null ? tags : Collections.emptyMap();
    }

    public String getTraceID() { return this.traceID; }
    public NodeID getCurrent() { return this.current; }
    public NodeID getParent() { return this.parent; }
    public String getSpanName() { return this.spanName; }
    public long getStartTime() { return this.startTime; }
    public long getEndTime() { return this.endTime; }
    public int getStatus() { return this.status; }
    public String getInfo() { return this.info; }
    public int getHasError() { return this.hasError; }
    public int getStatusCode() { return this.statusCode; }
    public int getType() { return this.type; }
    public int getSpanType() { return this.spanType; }
    public Map<String, String> getTags() { return this.tags; }

    @Override
    public String toString() {
        return "UTraceRecordV2(traceID=" + traceID + ", current=" + current + ", parent=" + parent + ", spanName=" + spanName
                + ", startTime=" + startTime + ", endTime=" + endTime + ", status=" + status + ", type=" + type
                + ", statusCode=" + statusCode + ", hasError=" + hasError + ", info=" + info + ", tags=" + tags + ')';
    }
}
