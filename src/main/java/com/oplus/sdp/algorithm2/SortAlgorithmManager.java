/*
 * Tracks the current sort name, maps sort names to integer weights, and caches the decision
 * algorithm fetched for that name. refreshDecisionAlgorithm looks up the algorithm for
 * currentSortName and stores it. getAlgorithm returns that stored algorithm unless group-card
 * scenes are supported and the config switch is 0. getSortWeight reads the weight table built in
 * the constructor. After changing currentSortName, call refreshDecisionAlgorithm, or getAlgorithm
 * keeps returning the algorithm for the old name.
 */
package com.oplus.sdp.algorithm2;

import android.text.TextUtils;

import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.sort.SortAlgorithm;

import java.util.concurrent.ConcurrentHashMap;

public final class SortAlgorithmManager {
    public static final kotlin.Lazy<ConfigKeys> instance = com.oplus.sdp.apprecommend2.ListFactory.lazyInstance(ConfigKeys.class);
    public String currentSortName = "guaranteed_sort";
    /**
     * Null until refreshDecisionAlgorithm runs, so getAlgorithm can return null even when the
     * switch is on.
     */
    public SortAlgorithm decisionAlgorithm;
    public ConcurrentHashMap<String, Integer> sortWeights;

    public final SortAlgorithm getAlgorithm() {
        int decisionWeightSwitch = instance.getValue().getDecisionAlgorithmSwitch();
        boolean isSupportGroupCardScene = SortCommonUtil.isSupportGroupCardScene();
        boolean useAlgorithm = decisionWeightSwitch != 0;
        if (isSupportGroupCardScene && !useAlgorithm) {
            Logger2.info("SortAlgorithmManager.AlgorithmModel", "getAlgorithm is not used");
            return null;
        }
        if (this.decisionAlgorithm != null) {
            SortAlgorithm sortAlgorithm = this.decisionAlgorithm;
            Logger2.info("SortAlgorithmManager.AlgorithmModel", ValueUtils.newStringBuilder("getAlgorithm name = ").append(sortAlgorithm.getAlgorithmName()).toString());
        }
        return this.decisionAlgorithm;
    }

    public final int getSortWeight() {
        if (TextUtils.isEmpty(this.currentSortName)) {
            return -1;
        }
        // Example: "cloud_sort" yields 1, while "guaranteed_sort", a name missing from the map, or
        // an empty or null name all yield -1.
        Integer num = (Integer) this.sortWeights.get(this.currentSortName);
        if (num != null) {
            return num.intValue();
        }
        return -1;
    }

    public final void refreshDecisionAlgorithm() {
        this.decisionAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm(this.currentSortName);
        Logger2.info("SortAlgorithmManager.AlgorithmModel", ValueUtils.newStringBuilder("refreshDecisionAlgorithm, mDecisionAlgorithm:").append((Object) this.decisionAlgorithm).toString());
    }

    public SortAlgorithmManager() {
        ConcurrentHashMap<String, Integer> concurrentHashMap = new ConcurrentHashMap<>();
        this.sortWeights = concurrentHashMap;
        concurrentHashMap.put("guaranteed_sort", Integer.valueOf(-1));
        this.sortWeights.put("dt_sort", Integer.valueOf(0));
        // The commerce sorts get weights only when this call returns Boolean.FALSE. TRUE or null
        // leaves them out, so a lookup of those names then returns -1.
        if (Boolean.FALSE.equals(SortCommonUtil.getSupportServiceDecision())) {
            this.sortWeights.put("cloud_commerce_sort", Integer.valueOf(2));
            this.sortWeights.put("dt_commerce_sort", Integer.valueOf(3));
        }
        this.sortWeights.put("cloud_sort", Integer.valueOf(1));
    }
}
