/*
 * Holds one scene with its list of intents and its ranking and focus settings, under the JSON key
 * names given by the SerializedName annotations. Construction fills built-in defaults. When
 * SceneConfigManager has an entry for the scene id, it then replaces score, expected count, level,
 * combination strategy, the force-guaranteed flag and focus time with that entry's values. The id
 * is final, and every other field can be changed through its setter. clonePantanalScene builds a
 * copy whose new list holds the same intent objects.
 */
package com.oplus.contextaware.base.pantanal.scene;

import androidx.annotation.Keep;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.bean.CloudScene;
import com.oplus.sdp.scene.SceneConfigManager;
import com.oplus.sdp.intent7.IntentConfigManager;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class PantanalScene {

    @SerializedName("intent_list")
    private List<PantanalIntent> intentList;

    /**
     * Starts at 0, the value of SCENE_STATE_NEW, until setStatus is called.
     */
    @SerializedName("status")
    private int status;

    /**
     * Stays -1 when there is no config entry for the scene id.
     */
    @SerializedName("score")
    private float score;

    @SerializedName("scene_should_focus")
    private boolean sceneShouldFocus;

    @SerializedName("home_flag")
    private boolean homeFlag;

    /**
     * Set to 1 by the constructor and never taken from the config entry.
     */
    @SerializedName("weight")
    private int weight;

    @SerializedName("focus_time")
    private long focusTime;

    @SerializedName("expect_scene_cnt")
    private int expectSceneCnt;

    @SerializedName("combination_strategy")
    private int combinationStrategy;

    @SerializedName("scene_level")
    private int sceneLevel;

    @SerializedName("create_time")
    private long createTime;

    @SerializedName("update_time")
    private long updateTime;

    @SerializedName("force_guaranteed")
    private boolean forceGuaranteed;

    /**
     * Fixed at construction; the clone passes it through the constructor because it cannot be
     * assigned afterwards.
     */
    @SerializedName("scene_id")
    private final long sceneId;

    public static final long SCENE_INIT_SEND = 100000;

    public static final long SCENE_DEFAULT = 230000000L;

    public static final long SCENE_HOME = 210000000L;

    public static final long SCENE_GUARANTEED = 240000000L;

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

    public static final PantanalSceneCompanion Companion = new PantanalSceneCompanion();

    public static final String TAG = "PantanalScene";

    /**
     * The defaults match the constants above: focus time 300000 equals DEFAULT_FOCUS_TIME,
     * expected count 1 is SCENE_CNT_SINGLE, level 2 is SCENE_LEVEL_L2 and strategy 1 is
     * COMBINATION_STRATEGY_LIMIT. createTime and updateTime share one clock reading, so a new
     * scene starts with both equal. The list is stored as given, not copied.
     */
    public PantanalScene(long sceneId, List<PantanalIntent> intentList) {
        Intrinsics.checkNotNullParameter(intentList, "intentList");
        this.sceneId = sceneId;
        this.intentList = intentList;
        this.createTime = System.currentTimeMillis();
        this.updateTime = this.createTime;
        this.weight = 1;
        this.focusTime = 300000;
        this.expectSceneCnt = 1;
        this.sceneLevel = 2;
        this.combinationStrategy = 1;
        this.score = -1.0f;
        // A null result means the scene id has no config entry, and the defaults set above stay in
        // force.
        CloudScene cloudScene = SceneConfigManager.lazyInstance.getValue().getScene(sceneId);
        // Makes sure the intent config manager is initialized.
        IntentConfigManager companion = IntentConfigManager.Companion.getInstance();
        // Throws NullPointerException when getInstance returns null, so construction stops there
        // and the scene is never built.
        Objects.requireNonNull(companion);
        if (cloudScene != null) {
            this.score = cloudScene.getScore();
            this.expectSceneCnt = cloudScene.getExpectSceneCnt();
            this.sceneLevel = cloudScene.getLevel();
            this.combinationStrategy = cloudScene.getCombinationStrategy();
            this.forceGuaranteed = cloudScene.getForceGuaranteed();
            this.focusTime = cloudScene.getFocusTime();
        }
    }

    /**
     * The new ArrayList lets the clone's list change without touching this one, but the
     * PantanalIntent objects inside are shared. The constructor repeats the config lookup and
     * reads the clock again, so every field is copied back afterwards. The clone therefore matches
     * this scene even if the config entry has changed since.
     */
    public final PantanalScene clonePantanalScene() {
        ArrayList<PantanalIntent> arrayList = new ArrayList<>();
        arrayList.addAll(this.intentList);
        PantanalScene pantanalScene = new PantanalScene(this.sceneId, arrayList);
        pantanalScene.createTime = this.createTime;
        pantanalScene.updateTime = this.updateTime;
        pantanalScene.weight = this.weight;
        pantanalScene.focusTime = this.focusTime;
        pantanalScene.forceGuaranteed = this.forceGuaranteed;
        pantanalScene.expectSceneCnt = this.expectSceneCnt;
        pantanalScene.homeFlag = this.homeFlag;
        pantanalScene.sceneLevel = this.sceneLevel;
        pantanalScene.combinationStrategy = this.combinationStrategy;
        pantanalScene.status = this.status;
        pantanalScene.score = this.score;
        pantanalScene.sceneShouldFocus = this.sceneShouldFocus;
        return pantanalScene;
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
     * Returns the stored list itself, so changes made through it affect this scene.
     */
    public final List<PantanalIntent> getIntentList() {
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
     * Rejects null; any other list replaces the current one as given, without a copy.
     */
    public final void setIntentList(List<PantanalIntent> intentList) {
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
     * Empty holder behind the static Companion field; it declares no members.
     */
    public static final class PantanalSceneCompanion {}
}
