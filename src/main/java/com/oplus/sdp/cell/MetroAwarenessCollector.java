package com.oplus.sdp.cell;

import com.oplus.sdp.log2.SceneUtils;

import java.util.List;

/**
 * Follows the user's metro travel from cell facts. A change of the label facts is logged; the
 * cells themselves are judged when the black list is uploaded.
 */
public final class MetroAwarenessCollector {
    public static void handleLabelChange(MetroAwarenessCollector collector, List facts) {
        SceneUtils.queryMetisValue("MetroAwarenessCollector", "handleLabelChange, facts:" + facts);
    }
}
