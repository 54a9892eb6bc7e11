/*
 * Extends the base trace context with a span type, a validity flag and a free-form tag string, and
 * converts it to and from JSON and to and from the base form. Construction defaults spanType to
 * the code-span value and valid to VALID, and the mask constructor applies the same defaults
 * argument by argument. toJsonString and the Companion's fromJSONString form a round trip over six
 * keys, and the static methods delegate to the Companion.
 */
package com.oplus.utrace.sdk;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.text.StringsKt;
import com.oplus.utrace.lib.NodeID;
import com.oplus.utrace.lib.SpanType;
import com.oplus.utrace.utils.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public final class UTraceContextV2 extends UTraceContext {
    private static final String KEY_TRACE_ID = "traceID";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_PARENT = "parent";
    private static final String KEY_SPAN_TYPE = "spanType";
    private static final String KEY_VALID = "valid";
    private static final String KEY_TAG = "tag";

    public static final Companion Companion = new Companion(null);

    /**
     * Integer codes for the valid field; that field is a plain int, so values other than these two
     * can be set or parsed.
     */
    public enum Valid {
        VALID(1), // 此Context链路有效
        INVALID(0);  // 此Context链路无效

        private int value;

        private Valid(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public final void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * The no-argument constructor sets spanType and valid to their defaults; the six-argument
     * constructor calls it first, then overwrites both with the values passed in.
     */
    private int spanType;
    private int valid;
    private String tags;

    public UTraceContextV2() {
        this.spanType = SpanType.CodeSpans.getValue();
        this.valid = Valid.VALID.getValue();
    }

    public UTraceContextV2(String traceID, NodeID current, NodeID parent, int spanType, int valid, String tags) {
        this();
        Intrinsics.checkNotNullParameter(traceID, "traceID");
        Intrinsics.checkNotNullParameter(current, "current");
        setTraceID(traceID);
        setCurrent(current);
        setParent(parent);
        this.spanType = spanType;
        this.valid = valid;
        this.tags = tags;
    }

    // Constructor with default values; each bit of mask marks an argument to be replaced by its default
    public UTraceContextV2(String traceID, NodeID current, NodeID parent, int spanType, int valid, String tags, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8, 16 and 32 select parent, spanType, valid and tags; traceID and current have
        // no default and are still null-checked. Example: mask 48 keeps the given parent and
        // spanType, but sets valid to VALID and tags to null.
        this(traceID, current, (mask & 4) != 0 ? null : parent, (mask & 8) != 0 ? SpanType.CodeSpans.getValue() : spanType, (mask & 16) != 0 ? Valid.VALID.getValue() : valid, (mask & 32) != 0 ? null : tags);
    }

    /**
     * Drops spanType, valid and tags, keeping only the three fields the base type carries.
     */
    public final UTraceContext toLegacyObj() {
        return new UTraceContext(getTraceID(), getCurrent(), getParent());
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof UTraceContextV2)) {
            return false;
        }
        // All six fields must match, and two null parents or two null tags count as equal.
        return Intrinsics.areEqual(getTraceID(), ((UTraceContextV2) other).getTraceID()) && Intrinsics.areEqual(getCurrent(), ((UTraceContextV2) other).getCurrent()) && Intrinsics.areEqual(getParent(), ((UTraceContextV2) other).getParent()) && this.spanType == ((UTraceContextV2) other).spanType && this.valid == ((UTraceContextV2) other).valid && Intrinsics.areEqual(this.tags, ((UTraceContextV2) other).tags);
    }

    public final int getSpanType() {
        return this.spanType;
    }

    public final String getTag() {
        return this.tags;
    }

    public final int getValid() {
        return this.valid;
    }

    @Override
    public int hashCode() {
        // Folds in the same six fields that equals compares, with a null parent or tag counted as
        // 0, so contexts that are equal hash from identical inputs.
        int hashCode = (getCurrent().hashCode() + (getTraceID().hashCode() * 31)) * 31;
        NodeID parent = getParent();
        int hashCombine = CryptoHelper.hashCombine(this.spanType, ((parent != null ? parent.hashCode() : 0) + hashCode) * 31, 31);
        int hashCombine2 = CryptoHelper.hashCombine(this.valid, hashCombine, 31);
        String tag = this.tags;
        return hashCombine2 + (tag != null ? tag.hashCode() : 0);
    }

    public final void setSpanType(int spanType) {
        this.spanType = spanType;
    }

    public final void setTag(String tags) {
        this.tags = tags;
    }

    public final void setValid(int valid) {
        this.valid = valid;
    }

    public final String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_TRACE_ID, getTraceID());
        // The current node is stored as its own JSON string, which fromJSONString hands back to
        // the NodeID string constructor.
        json.put(KEY_CURRENT, getCurrent().toJsonString());
        NodeID parent = getParent();
        // org.json removes a key when its value is null, so a missing parent or tag is left out of
        // the output rather than written as null; fromJSONString then reads both back as null.
        json.put(KEY_PARENT, parent != null ? parent.toJsonString() : null);
        json.put(KEY_SPAN_TYPE, this.spanType);
        json.put(KEY_VALID, this.valid);
        json.put(KEY_TAG, this.tags);
        String result = json.toString();
        Intrinsics.checkNotNullExpressionValue(result, "resultJson.toString()");
        return result;
    }

    @Override
    public String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("UTraceContext(traceID=");
        newStringBuilder.append(getTraceID()).append(", current=");
        newStringBuilder.append(getCurrent()).append(", parent=");
        newStringBuilder.append(getParent()).append(", spanType=");
        newStringBuilder.append(this.spanType).append(", valid=");
        newStringBuilder.append(this.valid).append(", tag=");
        return StringConcat.concat(newStringBuilder, this.tags, ')');
    }

    public static UTraceContextV2 fromJSONString(String jsonString) {
        return Companion.fromJSONString(jsonString);
    }

    public static UTraceContextV2 fromLegacyObj(UTraceContext legacy) {
        return Companion.fromLegacyObj(legacy);
    }

    /**
     * Holds the factory methods that the outer class's static wrappers call.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final UTraceContextV2 fromJSONString(String jsonString) {
            Intrinsics.checkNotNullParameter(jsonString, "jsonString");
            Object result = null;
            try {
                // Blank input skips parsing and returns null without any log, unlike malformed
                // input.
                if (StringsKt.isBlank(jsonString)) {
                    jsonString = null;
                }
                if (jsonString != null) {
                    JSONObject json = new JSONObject(jsonString);
                    // Missing keys fall back: traceID to an empty string, current to a NodeID
                    // built from an empty string, and spanType and valid to the constructor
                    // defaults.
                    String traceID = json.optString(KEY_TRACE_ID, "");
                    NodeID current = new NodeID(json.optString(KEY_CURRENT, ""));
                    NodeID parent = null;
                    if (json.has(KEY_PARENT)) {
                        parent = new NodeID(json.optString(KEY_PARENT, ""));
                    }
                    int optInt = json.optInt(KEY_SPAN_TYPE, SpanType.CodeSpans.getValue());
                    int optInt2 = json.optInt(KEY_VALID, Valid.VALID.getValue());
                    String optString = json.optString(KEY_TAG, null);
                    Intrinsics.checkNotNullExpressionValue(traceID, "traceID");
                    result = new UTraceContextV2(traceID, current, parent, optInt, optInt2, optString);
                }
            } catch (Throwable e) {
                // Any throwable from parsing or construction is wrapped as a failure, then logged
                // as a warning and turned into a null return below.
                result = ResultKt.createFailure(e);
            }
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
                Logs.INSTANCE.w("UTraceContext", "jsonString parse to json error: " + error, error);
            }
            return (UTraceContextV2) (result instanceof Result.Failure ? null : result);
        }

        public final UTraceContextV2 fromLegacyObj(UTraceContext legacy) {
            Intrinsics.checkNotNullParameter(legacy, "legacy");
            // A legacy context carries no span data, so spanType and valid take their defaults and
            // the tag is null.
            return new UTraceContextV2(legacy.getTraceID(), legacy.getCurrent(), legacy.getParent(), SpanType.CodeSpans.getValue(), Valid.VALID.getValue(), null);
        }
    }
}
