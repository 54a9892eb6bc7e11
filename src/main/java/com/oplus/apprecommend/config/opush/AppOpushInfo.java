/*
 * Holds a configuration for app recommendation and the commercial ad flow. It consists of public
 * constants, mutable fields whose defaults come from initializers, and a constructor that seeds
 * four request-limit entries. The fields are exposed through plain getter and setter pairs, and
 * @Keep lets reflective JSON binding, such as the Gson type token next to this class, find them.
 * updateCommercePolicy is the only method with logic: it unpacks commerceQuantity according to
 * commerceType into the three allow* fields, or, for type 4, fills unset request caps. It must
 * therefore run after both inputs are set and before the derived values are read. toString prints
 * most fields on one line, some under labels that differ from the field names.
 */
package com.oplus.apprecommend.config.opush;

import androidx.annotation.Keep;

import com.oplus.apprecommend.utils.SettingUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class AppOpushInfo {
    /**
     * The companion instance holds no members; every constant is a static field of the outer class
     * itself.
     */
    public static final Companion Companion = new Companion();
    /**
     * Same value as the appRecommendIntentId field default, but that field repeats it as a
     * literal, so changing only this constant does not change new instances.
     */
    public static final long APPRECOMMEND_INTENT_ID = 13151001;
    public static final int DT_RECOMMEND_ID = 1;
    public static final int RECOMMEND_OPUSH_DEFAULT = 0;
    public static final int RECENT_RECOMMEND_INVAILD = -1;
    public static final int RECENT_RECOMMEND_ID = 0;
    public static final int CLOSE_RECOMMEND_ID = -2;
    /**
     * This and the next four defaults are repeated as literals in the field initializers (0.3,
     * 0.1, 12, 1, 0.005), so editing a constant alone leaves instance defaults unchanged.
     */
    public static final float RECOMMEND_QUERY_CLICK_MAX_DEFAULT_COUNT = 0.3f;
    public static final float RECOMMEND_QUERY_CLICK_MIN_DEFAULT_COUNT = 0.1f;
    public static final int RECOMMEND_QUERY_SHOW_RATE_DEFAULT_COUNT = 12;
    public static final int ACTIVE_DEFAULT_COUNT = 1;
    public static final float ACTIVE_DEFAULT_THRESHOLD = 0.005f;
    public static final String APPRECOMMEND_INTENT_POLICY = "DYNAMIC_SUBSTITUTE";
    public static final int NEW_ACTIVE_MIX = 1;
    public static final int ALGORITHM_RECOMMEND_ID = 2;
    /**
     * Equal to the shift of 8 and the mask of 255 written as literals in updateCommercePolicy,
     * which does not read these constants.
     */
    public static final int FACT_INDEX = 8;
    public static final int FACT_FLAG = 255;
    public static final int NO_MIX = 0;
    public static final int CHANNEL_SWITCH_ON = 1;
    public static final int CHANNEL_SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 0;
    public static final String APP_RECOMMEND_CHANNEL = "app_recommend_channel";
    public static final String APP_RECOMMEND_ADLOAD_COUNT = "adload";
    public static final String APP_AD_SWITCH_TIME = "adSwitchTime";
    /**
     * 召回类型
     */
    private int recallType = 2;
    /**
     * 下位机流量数量
     */
    private int commerceQuantity;
    /**
     * 商业类型
     */
    private int commerceType;
    /**
     * 暴露间隔时间
     */
    private int commerceTime = 120;
    /**
     * Printed by toString under the label "count".
     */
    private int commerceCellularCount = 10;
    /**
     * Printed by toString under the label "wificount".
     */
    private int commerceWifiCount = 5000;
    /**
     * 由updateCommercePolicy根据commerceType和commerceQuantity计算
     */
    private int allowAddCommerceAdCount;
    /**
     * Derived like allowAddCommerceAdCount: for type 3 it takes the low byte of commerceQuantity;
     * for types 2 and others except 4 it is set to 0.
     */
    private int allowWeightCommerceAdCount;
    /**
     * For type 3 it takes the second byte of commerceQuantity, (quantity >> 8) & 255, so it always
     * lands in 0..255; for type 4 it keeps its previous value.
     */
    private int allowWeightCommerceAdRank;
    private int commerceQueryAdCount = 2;
    private int commerceQueryWifiAdCount = 5;

    private int commerceTotalAdCount = 20;

    private int commerceTotalWifiAdCount = -1;


    /**
     * Opush标识app intentid
     */
    private long appRecommendIntentId = 13151001L;
    /**
     * 是否启用开机应用推荐
     */
    private int appRecommendQuerySwitch;
    /**
     * 开机应用推荐曝光频率
     */
    private int appRecommendQueryShowRate = 12;
    /**
     * 开机应用推荐点击率上限
     */
    private float appRecommendQueryClickMax = 0.3f;
    /**
     * 开机应用推荐点击率下限
     */
    private float appRecommendQueryClickMin = 0.1f;

    /**
     * 应用常用是否开启
     */
    private int appSugActivateAppSwitch;

    /**
     * 应用常用逻辑下达的策略
     */
    private String appSugActivateApp;

    /**
     * 应用常用活跃APP短期优先展示次数
     */
    private int appSugActivateAppCount = 1;

    /**
     * 应用常用活跃APP阈值
     */
    private float appSugActivateAppThreshold = 0.005f;

    /**
     * 是否支持应用常用广告限流控制
     */
    private int appSugAdLimitSwitch;

    /**
     * 推荐渠道开关 0:关闭 1:开启；
     */
    private int appChannelSwitch = SettingUtil.getChannel();

    /**
     * 延时配置项
     */
    private int commerceHomeRequestTime = 30;
    /**
     * Printed together with the home and delay values inside the "requestTime={...}" group of
     * toString.
     */
    private int commerceLeftRequestTime = 120;
    private int commerceRequestDelayTime = 5;

    /**
     * A boxed Integer that starts as null, so callers that unbox the getter result without a null
     * check throw NullPointerException.
     */
    private Integer appSugCardExpiredTime;
    /**
     * 商业流增量配置项
     */
    private int commerceMixAddCount = 1;
    /**
     * Printed by toString as "threshod" inside the "commerceConfig" group, next to
     * commerceMixAddCount.
     */
    private float commerceMixAddSortThreshod = 0.0005f;
    private int appSugShortCutSwitch;

    /**
     * 商业流限流配置项
     */
    private List<AppCommerceRequestConfig> commerceRequestConfigList = new ArrayList();

    /**
     * 排序算法配置项，默认1
     */
    private int commerceSortAlgorithm = 1;


    /**
     * 商业流动态入口的事件，默认2
     */
    private int commerceReqEventType = 2;

    /**
     * 商业流的滑动曝光条件
     */
    private int commerceClickCnt = -1;

    /**
     * 商业流的AB实验配置
     */
    private int commerceAbTestType;

    /**
     * 商业触发刷新时间
     */
    private int commerceAdExposureRequestDelayTime = 5;
    /**
     * Printed by toString as appAdExposureRequestDelayWifiTime, not under its own field name.
     */
    private int commerceAdExposureRequestDelayWifiTime = 5;

    /**
     * 存量用户手动下发的adload
     */
    private long updateTimeStamp;
    /**
     * Starts at 0 and is not read by updateCommercePolicy; toString prints it as
     * commerceAdloadCount.
     */
    private int commerceAdloadCount;

    // 应用常用广告时间戳
    private Integer appAdSwitchTime;

    // 待抽取指纹
    private int appSugPriorityRF;
    /**
     * Unlike commerceRequestConfigList, this list starts as null, and toString then prints "null".
     */
    private List<RFItem> appSugPriorityRFList;

    private int commerceAd1x2AdCardSwitch;

    private int commerceAd1x2AdCardThreshold = 25;

    private int commerceNewDeviceAdLimit = 7;

    /**
     * Seeds commerceRequestConfigList with two entries for "launch-breeno" and two for
     * "assistant-breeno", one built with true and one with false. Gson runs this no-arg
     * constructor before it binds fields, so a JSON list for this field replaces all four seeded
     * entries rather than merging with them.
     */
    public AppOpushInfo() {
        AppCommerceRequestConfig launch_breeno_config = new AppCommerceRequestConfig("launch-breeno", true);
        // The true-flagged entries set only the query ad number, while the false-flagged ones also
        // set a max count and a daily number. Worked values: launch 20 versus 5/10/50; assistant 5
        // versus 2/10/20.
        launch_breeno_config.setRequestQueryAdNum(20);
        commerceRequestConfigList.add(launch_breeno_config);
        AppCommerceRequestConfig launch_breeno_config2 = new AppCommerceRequestConfig("launch-breeno", false);
        launch_breeno_config2.setRequestQueryAdNum(5);
        launch_breeno_config2.setRequestMaxCount(10);
        launch_breeno_config2.setRequestDailyAdNum(50);
        commerceRequestConfigList.add(launch_breeno_config2);
        AppCommerceRequestConfig assistant_breeno_config = new AppCommerceRequestConfig("assistant-breeno", true);
        assistant_breeno_config.setRequestQueryAdNum(5);
        commerceRequestConfigList.add(assistant_breeno_config);
        AppCommerceRequestConfig assistant_breeno_config2 = new AppCommerceRequestConfig("assistant-breeno", false);
        assistant_breeno_config2.setRequestQueryAdNum(2);
        assistant_breeno_config2.setRequestMaxCount(10);
        assistant_breeno_config2.setRequestDailyAdNum(20);
        commerceRequestConfigList.add(assistant_breeno_config2);
    }

    public final int getRecallType() {
        return recallType;
    }

    public final void setRecallType(int recallType) {
        this.recallType = recallType;
    }

    public final int getCommerceQuantity() {
        return commerceQuantity;
    }

    /**
     * The allow* fields are not recomputed here; they keep their old values until
     * updateCommercePolicy runs again.
     */
    public final void setCommerceQuantity(int commerceQuantity) {
        this.commerceQuantity = commerceQuantity;
    }

    public final int getCommerceType() {
        return commerceType;
    }

    /**
     * Changing the type takes effect on the derived allow* fields only after the next
     * updateCommercePolicy call.
     */
    public final void setCommerceType(int commerceType) {
        this.commerceType = commerceType;
    }

    public final int getCommerceTime() {
        return commerceTime;
    }

    public final void setCommerceTime(int commerceTime) {
        this.commerceTime = commerceTime;
    }

    public final int getCommerceCellularCount() {
        return commerceCellularCount;
    }

    public final void setCommerceCellularCount(int commerceCellularCount) {
        this.commerceCellularCount = commerceCellularCount;
    }

    public final int getCommerceWifiCount() {
        return commerceWifiCount;
    }

    public final void setCommerceWifiCount(int commerceWifiCount) {
        this.commerceWifiCount = commerceWifiCount;
    }

    public final int getAllowAddCommerceAdCount() {
        return allowAddCommerceAdCount;
    }

    /**
     * A value set here is overwritten by the next updateCommercePolicy call, unless commerceType
     * is 4 at that point.
     */
    public final void setAllowAddCommerceAdCount(int allowAddCommerceAdCount) {
        this.allowAddCommerceAdCount = allowAddCommerceAdCount;
    }

    public final int getAllowWeightCommerceAdCount() {
        return allowWeightCommerceAdCount;
    }

    public final void setAllowWeightCommerceAdCount(int allowWeightCommerceAdCount) {
        this.allowWeightCommerceAdCount = allowWeightCommerceAdCount;
    }

    public final int getAllowWeightCommerceAdRank() {
        return allowWeightCommerceAdRank;
    }

    public final void setAllowWeightCommerceAdRank(int allowWeightCommerceAdRank) {
        this.allowWeightCommerceAdRank = allowWeightCommerceAdRank;
    }

    public final int getCommerceQueryAdCount() {
        return commerceQueryAdCount;
    }

    public final void setCommerceQueryAdCount(int commerceQueryAdCount) {
        this.commerceQueryAdCount = commerceQueryAdCount;
    }

    public final int getCommerceQueryWifiAdCount() {
        return commerceQueryWifiAdCount;
    }

    public final void setCommerceQueryWifiAdCount(int commerceQueryWifiAdCount) {
        this.commerceQueryWifiAdCount = commerceQueryWifiAdCount;
    }

    public final int getCommerceTotalAdCount() {
        return commerceTotalAdCount;
    }

    public final void setCommerceTotalAdCount(int commerceTotalAdCount) {
        this.commerceTotalAdCount = commerceTotalAdCount;
    }

    public final int getCommerceTotalWifiAdCount() {
        return commerceTotalWifiAdCount;
    }

    public final void setCommerceTotalWifiAdCount(int commerceTotalWifiAdCount) {
        this.commerceTotalWifiAdCount = commerceTotalWifiAdCount;
    }

    public final long getAppRecommendIntentId() {
        return appRecommendIntentId;
    }

    public final void setAppRecommendIntentId(long appRecommendIntentId) {
        this.appRecommendIntentId = appRecommendIntentId;
    }

    public final int getAppRecommendQuerySwitch() {
        return appRecommendQuerySwitch;
    }

    public final void setAppRecommendQuerySwitch(int appRecommendQuerySwitch) {
        this.appRecommendQuerySwitch = appRecommendQuerySwitch;
    }

    public final int getAppRecommendQueryShowRate() {
        return appRecommendQueryShowRate;
    }

    public final void setAppRecommendQueryShowRate(int appRecommendQueryShowRate) {
        this.appRecommendQueryShowRate = appRecommendQueryShowRate;
    }

    public final float getAppRecommendQueryClickMax() {
        return appRecommendQueryClickMax;
    }

    public final void setAppRecommendQueryClickMax(float appRecommendQueryClickMax) {
        this.appRecommendQueryClickMax = appRecommendQueryClickMax;
    }

    public final float getAppRecommendQueryClickMin() {
        return appRecommendQueryClickMin;
    }

    public final void setAppRecommendQueryClickMin(float appRecommendQueryClickMin) {
        this.appRecommendQueryClickMin = appRecommendQueryClickMin;
    }

    public final int getAppSugActivateAppSwitch() {
        return appSugActivateAppSwitch;
    }

    public final void setAppSugActivateAppSwitch(int appSugActivateAppSwitch) {
        this.appSugActivateAppSwitch = appSugActivateAppSwitch;
    }

    public final String getAppSugActivateApp() {
        return appSugActivateApp;
    }

    public final void setAppSugActivateApp(String appSugActivateApp) {
        this.appSugActivateApp = appSugActivateApp;
    }

    public final int getAppSugActivateAppCount() {
        return appSugActivateAppCount;
    }

    public final void setAppSugActivateAppCount(int appSugActivateAppCount) {
        this.appSugActivateAppCount = appSugActivateAppCount;
    }

    public final float getAppSugActivateAppThreshold() {
        return appSugActivateAppThreshold;
    }

    public final void setAppSugActivateAppThreshold(float appSugActivateAppThreshold) {
        this.appSugActivateAppThreshold = appSugActivateAppThreshold;
    }

    public final int getAppChannelSwitch() {
        return appChannelSwitch;
    }

    public final void setAppChannelSwitch(int appChannelSwitch) {
        this.appChannelSwitch = appChannelSwitch;
    }

    public final int getAppSugAdLimitSwitch() {
        return appSugAdLimitSwitch;
    }

    public final void setAppSugAdLimitSwitch(int appSugAdLimitSwitch) {
        this.appSugAdLimitSwitch = appSugAdLimitSwitch;
    }

    public final int getCommerceHomeRequestTime() {
        return commerceHomeRequestTime;
    }

    public final void setCommerceHomeRequestTime(int commerceHomeRequestTime) {
        this.commerceHomeRequestTime = commerceHomeRequestTime;
    }

    public final int getCommerceLeftRequestTime() {
        return commerceLeftRequestTime;
    }

    public final void setCommerceLeftRequestTime(int commerceLeftRequestTime) {
        this.commerceLeftRequestTime = commerceLeftRequestTime;
    }

    public final int getCommerceRequestDelayTime() {
        return commerceRequestDelayTime;
    }

    public final void setCommerceRequestDelayTime(int commerceRequestDelayTime) {
        this.commerceRequestDelayTime = commerceRequestDelayTime;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it, including those made
     * by updateCommercePolicy for type 4, are shared with this instance.
     */
    public final List<AppCommerceRequestConfig> getCommerceRequestConfigList() {
        return commerceRequestConfigList;
    }

    /**
     * Stores the given reference as is and discards the four seeded entries; updateCommercePolicy
     * later iterates whatever list is stored here.
     */
    public final void setCommerceRequestConfigList(List<AppCommerceRequestConfig> commerceRequestConfigList) {
        this.commerceRequestConfigList = commerceRequestConfigList;
    }

    public final int getCommerceMixAddCount() {
        return commerceMixAddCount;
    }

    public final void setCommerceMixAddCount(int commerceMixAddCount) {
        this.commerceMixAddCount = commerceMixAddCount;
    }

    public final float getCommerceMixAddSortThreshod() {
        return commerceMixAddSortThreshod;
    }

    public final void setCommerceMixAddSortThreshod(float commerceMixAddSortThreshod) {
        this.commerceMixAddSortThreshod = commerceMixAddSortThreshod;
    }

    public final int getCommerceSortAlgorithm() {
        return commerceSortAlgorithm;
    }

    public final void setCommerceSortAlgorithm(int commerceSortAlgorithm) {
        this.commerceSortAlgorithm = commerceSortAlgorithm;
    }

    public final int getCommerceReqEventType() {
        return commerceReqEventType;
    }

    public final void setCommerceReqEventType(int commerceReqEventType) {
        this.commerceReqEventType = commerceReqEventType;
    }

    public final int getCommerceClickCnt() {
        return commerceClickCnt;
    }

    public final void setCommerceClickCnt(int commerceClickCnt) {
        this.commerceClickCnt = commerceClickCnt;
    }

    public final int getAppSugShortCutSwitch() {
        return appSugShortCutSwitch;
    }

    public final void setAppSugShortCutSwitch(int appSugShortCutSwitch) {
        this.appSugShortCutSwitch = appSugShortCutSwitch;
    }

    public final int getCommerceAbTestType() {
        return commerceAbTestType;
    }

    public final void setCommerceAbTestType(int commerceAbTestType) {
        this.commerceAbTestType = commerceAbTestType;
    }

    public final int getCommerceAdExposureRequestDelayTime() {
        return commerceAdExposureRequestDelayTime;
    }

    public final void setCommerceAdExposureRequestDelayTime(int commerceAdExposureRequestDelayTime) {
        this.commerceAdExposureRequestDelayTime = commerceAdExposureRequestDelayTime;
    }

    public final int getCommerceAdExposureRequestDelayWifiTime() {
        return commerceAdExposureRequestDelayWifiTime;
    }

    public final void setCommerceAdExposureRequestDelayWifiTime(int commerceAdExposureRequestDelayWifiTime) {
        this.commerceAdExposureRequestDelayWifiTime = commerceAdExposureRequestDelayWifiTime;
    }

    public final long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public final void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public final int getCommerceAdloadCount() {
        return commerceAdloadCount;
    }

    public final void setCommerceAdloadCount(int commerceAdloadCount) {
        this.commerceAdloadCount = commerceAdloadCount;
    }

    /**
     * May return null, because the field has no default.
     */
    public final Integer getAppAdSwitchTime() {
        return appAdSwitchTime;
    }

    public final void setAppAdSwitchTime(Integer appAdSwitchTime) {
        this.appAdSwitchTime = appAdSwitchTime;
    }

    /**
     * May return null, because the field has no default.
     */
    public final Integer getAppSugCardExpiredTime() {
        return appSugCardExpiredTime;
    }

    public final void setAppSugCardExpiredTime(Integer appSugCardExpiredTime) {
        this.appSugCardExpiredTime = appSugCardExpiredTime;
    }

    public final int getAppSugPriorityRF() {
        return appSugPriorityRF;
    }

    public final void setAppSugPriorityRF(int appSugPriorityRF) {
        this.appSugPriorityRF = appSugPriorityRF;
    }

    /**
     * Returns null unless a list was set or bound.
     */
    public final List<RFItem> getAppSugPriorityRFList() {
        return appSugPriorityRFList;
    }

    public final void setAppSugPriorityRFList(List<RFItem> appSugPriorityRFList) {
        this.appSugPriorityRFList = appSugPriorityRFList;
    }

    public final int getCommerceAd1x2AdCardSwitch() {
        return commerceAd1x2AdCardSwitch;
    }

    public final void setCommerceAd1x2AdCardSwitch(int commerceAd1x2AdCardSwitch) {
        this.commerceAd1x2AdCardSwitch = commerceAd1x2AdCardSwitch;
    }

    public final int getCommerceAd1x2AdCardThreshold() {
        return commerceAd1x2AdCardThreshold;
    }

    public final void setCommerceAd1x2AdCardThreshold(int commerceAd1x2AdCardThreshold) {
        this.commerceAd1x2AdCardThreshold = commerceAd1x2AdCardThreshold;
    }

    public final int getCommerceNewDeviceAdLimit() {
        return commerceNewDeviceAdLimit;
    }

    public final void setCommerceNewDeviceAdLimit(int commerceNewDeviceAdLimit) {
        this.commerceNewDeviceAdLimit = commerceNewDeviceAdLimit;
    }

    //解析下位机流量商业流
    public final void updateCommercePolicy() {
        // Reads commerceType once and branches on it. Type 2 yields only an add count, type 3
        // yields a weight count and rank, type 4 fills unset request caps, and any other type
        // zeroes all three derived fields.
        int type = commerceType;
        if (type == 2) {
            // The mask keeps only the low byte: with commerceQuantity = 300 (0x12C) the result is
            // 300 & 255 = 44, and the higher bits are dropped.
            allowAddCommerceAdCount = commerceQuantity & 255;
            allowWeightCommerceAdCount = 0;
            allowWeightCommerceAdRank = 0;
        } else if (type != 3) {
            if (type == 4) {
                // Type 4 leaves the three allow* fields at whatever they held before and only
                // changes the config entries. A second call changes nothing further, because
                // replaced entries no longer hold -1.
                for (AppCommerceRequestConfig next : commerceRequestConfigList) {
                    // Only entries whose max count is exactly -1 are raised to 200; any other
                    // value, including 0, is kept.
                    if (next.getRequestMaxCount() == -1) {
                        next.setRequestMaxCount(200);
                    }
                }
            } else {
                // Types other than 2, 3 and 4, such as the default 0, clear all three derived
                // fields.
                allowAddCommerceAdCount = 0;
                allowWeightCommerceAdCount = 0;
                allowWeightCommerceAdRank = 0;
            }
        } else {
            allowAddCommerceAdCount = 0;
            // Worked example for type 3: commerceQuantity = 773 (0x0305) gives weight count 773 &
            // 255 = 5 and rank (773 >> 8) & 255 = 3. Bits above the second byte are ignored, and
            // the masks keep negative inputs within 0..255.
            allowWeightCommerceAdCount = commerceQuantity & 255;
            allowWeightCommerceAdRank = (commerceQuantity >> 8) & 255;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppOpushInfo");
        sb.append("[");
        sb.append("recallType=").append(recallType).append(", ");
        sb.append("commerceQuantity=").append(commerceQuantity).append(", ");
        sb.append("commerce=").append(commerceType).append(", ");
        sb.append("time=").append(commerceTime).append(",");
        sb.append("count=").append(commerceCellularCount).append(", ");
        sb.append("wificount=").append(commerceWifiCount).append(",");
        sb.append("allowAddCommerceAdCount=").append(allowAddCommerceAdCount).append(",");
        sb.append("allowWeightCommerceAdCount=").append(allowWeightCommerceAdCount).append(",");
        sb.append("allowWeightCommerceAdRank=").append(allowWeightCommerceAdRank).append(",");
        sb.append("commerceQueryAdCount=").append(commerceQueryAdCount).append(",");
        sb.append("commerceQueryWifiAdCount=").append(commerceQueryWifiAdCount).append(",");
        sb.append("commerceTotalAdCount=").append(commerceTotalAdCount).append(",");
        sb.append("commerceTotalWifiAdCount=").append(commerceTotalWifiAdCount).append(",");
        sb.append("appRecommendIntentId=").append(appRecommendIntentId).append(",");
        sb.append("appRecommendQuerySwitch=").append(appRecommendQuerySwitch).append(",");
        sb.append("appRecommendQueryShowRate=").append(appRecommendQueryShowRate).append(",");
        sb.append("appRecommendQueryClickMax=").append(appRecommendQueryClickMax).append(",");
        sb.append("appRecommendQueryClickMin=").append(appRecommendQueryClickMin).append(",");
        sb.append("appSugNewAppSwitch=").append(appSugActivateAppSwitch).append(",");
        sb.append("appSugActivateAppCount=").append(appSugActivateAppCount).append(",");
        sb.append("appSugActivateAppThreshold=").append(appSugActivateAppThreshold).append(",");
        sb.append("appChannelSwitch=").append(appChannelSwitch).append(",");
        sb.append("appSugAdLimitSwitch=").append(appSugAdLimitSwitch).append(",");
        sb.append("requestTime=").append("{");
        sb.append("home=").append(commerceHomeRequestTime).append(",");
        sb.append("left=").append(commerceLeftRequestTime).append(",");
        sb.append("delay=").append(commerceRequestDelayTime);
        sb.append("}").append(",");
        sb.append("commerceConfig=").append("{");
        sb.append("addCount=").append(commerceMixAddCount).append(", ");
        sb.append("threshod=").append(commerceMixAddSortThreshod);
        sb.append("}").append(",");
        sb.append("requestLimit=").append("{");
        // Appends the lists through their own toString, so the output of each entry depends on
        // AppCommerceRequestConfig and RFItem; a null list prints "null".
        sb.append(commerceRequestConfigList);
        sb.append("}, ");
        sb.append("commerceMixSortAlg = ").append(commerceSortAlgorithm).append(",");
        sb.append("commerceClickCnt = ").append("{").append(commerceClickCnt).append("}, ");
        sb.append("commerceReqEventType = ").append(commerceReqEventType).append(" ");
        sb.append("commerceAbTestType = ").append(commerceAbTestType).append(", ");
        sb.append("appSugShortCutSwitch=").append(appSugShortCutSwitch).append(" ");
        sb.append("commerceAdloadCount = ").append(commerceAdloadCount).append(", ");
        sb.append("appAdSwitchTime = ").append(appAdSwitchTime).append(" ");
        sb.append("appSugCardExpiredTime = ").append(appSugCardExpiredTime).append(", ");
        sb.append("appSugPriorityRF = ").append(appSugPriorityRF).append(", ");
        sb.append("appSugPriorityRFList = ").append(appSugPriorityRFList).append(", ");
        sb.append("commerceAd1x2AdCardSwitch = ").append(commerceAd1x2AdCardSwitch).append(", ");
        sb.append("commerceAd1x2AdCardThreshold = ").append(commerceAd1x2AdCardThreshold).append(", ");
        sb.append("commerceNewDeviceAdLimit = ").append(commerceNewDeviceAdLimit).append(", ");
        sb.append("appAdExposureRequestDelayTime = ").append(commerceAdExposureRequestDelayTime).append(", ");
        sb.append("appAdExposureRequestDelayWifiTime = ").append(commerceAdExposureRequestDelayWifiTime);
        sb.append("] ");
        return sb.toString();
    }

    /**
     * Has no fields or methods; its only public use is the static Companion instance.
     */
    public static final class Companion {
        public Companion() {}
    }
}
