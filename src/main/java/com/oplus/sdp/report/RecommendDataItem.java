package com.oplus.sdp.report;

import java.util.List;

/**
 * One recommended package in a decision-tree statistics upload: the package, the trace id and
 * version of the recommendation it came from, and the positions it was recommended at.
 */
public final class RecommendDataItem {
    public final String packageName;
    public final String traceId;
    public final String version;
    public final List<Integer> position;

    public RecommendDataItem(String packageName, String traceId, String version, List<Integer> position) {
        this.packageName = packageName;
        this.traceId = traceId;
        this.version = version;
        this.position = position;
    }
}
