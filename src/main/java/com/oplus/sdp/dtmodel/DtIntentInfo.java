package com.oplus.sdp.dtmodel;

/**
 * One intent of a DeepThinker intent decision: which intent, what the decision does with it and
 * where it wants it in the list.
 */
public final class DtIntentInfo {
    /** Recommend the intent: keep it where it is listed, or add it when it is not. */
    public static final int OP_ADD = 0;
    /** Take the intent out of the list. */
    public static final int OP_FILTER = 1;
    /** Put the intent in place of replacedIntentId. */
    public static final int OP_REPLACE = 2;

    public long intentId;
    public String policyName = "";
    public String action = "";
    public String subDomain = "";
    public int operation = OP_ADD;
    /** Wanted index in the list; negative when the decision gives none. */
    public int position = -1;
    /** For OP_REPLACE: the listed intent this one replaces. */
    public long replacedIntentId;

    @Override
    public String toString() {
        return "DtIntentInfo{intentId=" + intentId + ", action=" + action + ", operation=" + operation + ", position=" + position + "}";
    }
}
