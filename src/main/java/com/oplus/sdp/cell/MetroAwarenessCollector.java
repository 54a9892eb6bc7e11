package com.oplus.sdp.cell;

import com.oplus.sdp.log2.SceneUtils;

import java.util.List;

/**
 * Follows the user's metro travel from cell facts. A change of the label facts is logged; the
 * cells themselves are judged when the black list is uploaded.
 */
public final class MetroAwarenessCollector {
    /** A cell not seen for longer than this is judged for the black list. */
    public long staleThresholdMillis;
    /** A stale cell held at least this long is a commute cell. */
    public long commuteHitCount;
    /** Positive when stale cells outside a jike fence are to be listed as "no_jike". */
    public long noJikeThreshold;

    public static void handleLabelChange(MetroAwarenessCollector collector, List facts) {
        SceneUtils.queryMetisValue("MetroAwarenessCollector", "handleLabelChange, facts:" + facts);
    }
}
