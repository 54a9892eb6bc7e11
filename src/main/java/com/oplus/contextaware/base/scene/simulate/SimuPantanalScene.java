/*
 * Plain JSON data holder for a simulated scene with a list of SimuPantanalIntent items. It mirrors
 * PantanalScene's fields and serialized names and adds a card_sleeve_type key. Unlike
 * PantanalScene, it does no config lookup and has no clone method. The constructor always sets the
 * same defaults, and every field except the final scene id changes only through its setter.
 */
package com.oplus.contextaware.base.scene.simulate;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SimuPantanalScene {

    @SerializedName("intent_list")
    private List<SimuPantanalIntent> intentList;

    /**
     * 0 by default, matching SCENE_STATE_NEW.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("score")
    private float score;

    @SerializedName("scene_should_focus")
    private boolean sceneShouldFocus;

    @SerializedName("home_flag")
    private boolean homeFlag;

    @SerializedName("weight")
    private int weight;

    /**
     * Final, so it has no setter and keeps the id given to the constructor.
     */
    @SerializedName("scene_id")
    private final long sceneId;

    /**
     * Takes one of the CARD_* constants below; the constructor starts it at 2, which is
     * CARD_MULTI_SCENE.
     */
    @SerializedName("card_sleeve_type")
    private int cardSleeveType;

    @SerializedName("focus_time")
    private long focusTime;

    @SerializedName("expect_scene_cnt")
    private int expectSceneCnt;

    @SerializedName("combination_strategy")
    private int combinationStrategy;

    @SerializedName("scene_level")
    private int sceneLevel;

    /**
     * Set once from the clock in the constructor; setCreateTime can overwrite it with no check
     * against updateTime.
     */
    @SerializedName("create_time")
    private long createTime;

    @SerializedName("update_time")
    private long updateTime;

    @SerializedName("force_guaranteed")
    private boolean forceGuaranteed;

    /**
     * Has the same value as PantanalScene.SCENE_GUARANTEED, while PantanalScene.SCENE_DEFAULT
     * holds a different number.
     */
    public static final long SCENE_DEFAULT = 240000000L;

    public static final int SCENE_STATE_NEW = 0;

    public static final int SCENE_STATE_UPDATE = 1;

    public static final int SCENE_STATE_UNCHANGED = 2;

    public static final long DEFAULT_FOCUS_TIME = 300000;

    public static final int COMBINATION_STRATEGY_NONE = 0;

    public static final int COMBINATION_STRATEGY_LIMIT = 1;

    public static final int SCENE_CNT_MULTI = 0;

    public static final int SCENE_CNT_SINGLE = 1;

    public static final int SCENE_LEVEL_L0 = 0;

    public static final int SCENE_LEVEL_L1 = 1;

    public static final int SCENE_LEVEL_L2 = 2;

    public static final int SCENE_LEVEL_L3 = 3;

    public static final int CARD_DEFAULT = 0;

    public static final int CARD_SINGLE_SCENE = 1;

    public static final int CARD_MULTI_SCENE = 2;

    public static final SimuPantanalSceneCompanion Companion = new SimuPantanalSceneCompanion();

    /**
     * Same string as PantanalScene.TAG, so this value alone does not tell the two classes apart.
     */
    public static final String TAG = "PantanalScene";

    /**
     * Uses the same defaults as PantanalScene before its config override: score -1, weight 1,
     * level 2 (SCENE_LEVEL_L2), strategy 1 (COMBINATION_STRATEGY_LIMIT), focus time 300000
     * (DEFAULT_FOCUS_TIME) and expected count 1 (SCENE_CNT_SINGLE). Status, homeFlag,
     * sceneShouldFocus and forceGuaranteed keep their zero or false values. createTime and
     * updateTime come from one clock reading, and the list is stored without a copy.
     */
    public SimuPantanalScene(long sceneId, List<SimuPantanalIntent> intentList) {
        Intrinsics.checkNotNullParameter(intentList, "intentList");
        this.sceneId = sceneId;
        this.intentList = intentList;
        this.createTime = System.currentTimeMillis();
        this.updateTime = this.createTime;
        this.weight = 1;
        this.score = -1.0f;
        this.cardSleeveType = 2;
        this.sceneLevel = 2;
        this.combinationStrategy = 1;
        this.focusTime = 300000;
        this.expectSceneCnt = 1;
    }

    public final int getCardSleeveType() {
        return this.cardSleeveType;
    }

    public final int getCombinationStrategy() {
        return this.combinationStrategy;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final int getExpectSceneCnt() {
        return this.expectSceneCnt;
    }

    public final long getFocusTime() {
        return this.focusTime;
    }

    public final boolean getForceGuaranteed() {
        return this.forceGuaranteed;
    }

    public final boolean getHomeFlag() {
        return this.homeFlag;
    }

    /**
     * Returns the stored list, so edits made through it change this scene.
     */
    public final List<SimuPantanalIntent> getIntentList() {
        return this.intentList;
    }

    public final long getSceneId() {
        return this.sceneId;
    }

    public final int getSceneLevel() {
        return this.sceneLevel;
    }

    public final boolean getSceneShouldFocus() {
        return this.sceneShouldFocus;
    }

    public final float getScore() {
        return this.score;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final void setCardSleeveType(int cardSleeveType) {
        this.cardSleeveType = cardSleeveType;
    }

    public final void setCombinationStrategy(int combinationStrategy) {
        this.combinationStrategy = combinationStrategy;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setExpectSceneCnt(int expectSceneCnt) {
        this.expectSceneCnt = expectSceneCnt;
    }

    public final void setFocusTime(long focusTime) {
        this.focusTime = focusTime;
    }

    public final void setForceGuaranteed(boolean forceGuaranteed) {
        this.forceGuaranteed = forceGuaranteed;
    }

    public final void setHomeFlag(boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    /**
     * Rejects null; any other list replaces the current one as given.
     */
    public final void setIntentList(List<SimuPantanalIntent> intentList) {
        Intrinsics.checkNotNullParameter(intentList, "<set-?>");
        this.intentList = intentList;
    }

    public final void setSceneLevel(int sceneLevel) {
        this.sceneLevel = sceneLevel;
    }

    public final void setSceneShouldFocus(boolean sceneShouldFocus) {
        this.sceneShouldFocus = sceneShouldFocus;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Empty holder behind the static Companion field.
     */
    public static final class SimuPantanalSceneCompanion {}
}
