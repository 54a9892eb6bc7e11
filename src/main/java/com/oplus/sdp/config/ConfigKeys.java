package com.oplus.sdp.config;

import java.util.List;
import java.util.Map;

/**
 * The application configuration as the sorting, statistics and version code read it; the loaded
 * AppConfigUtil.ApplicationConfiguration implements it and Koin binds it.
 */
public interface ConfigKeys {
    int getDecisionAlgorithmSwitch();

    String getMultiInstanceColorosMin();

    int getMultiInstanceCount();

    Map<String, String> getMultiInstanceServiceidMap();

    List<Long> getNoPolicyDeleteIntentWhitelist();

    List<Long> getNormalSubstituteList();

    List<String> getRpkServiceidList();

    List<String> getSceneSubstituteList();

    List<Long> getSimultaneousIntentList();

    List<Long> getSuperSubstituteList();

    List<String> getUpkServiceidList();

    List<Long> getUtraceIntentIdList();

    List<Long> getXiaobuRecommendList();

    List<String> getPushModelList();

    int getPushForceRegisterInterval();

    int getPushRegisterRetryInterval();

    List<String> getUserEventServiceIdList();

    int getStatisticRepeatExitInterval();

    List<Long> getStatisticExitIntentIdList();

    int getTriggerNormalCount();

    Map<String, String> getSelectServiceIntentMap();
}
