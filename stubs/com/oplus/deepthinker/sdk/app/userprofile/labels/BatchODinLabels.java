package com.oplus.deepthinker.sdk.app.userprofile.labels;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DeepThinker SDK's batch of user-profile labels (read from JSON with Gson).
 */
public class BatchODinLabels {
    private Map<String, ODinLabel> oDinLabelMap = new HashMap<>();

    public Map<String, ODinLabel> getODinLabelMap() {
        return oDinLabelMap;
    }
}
