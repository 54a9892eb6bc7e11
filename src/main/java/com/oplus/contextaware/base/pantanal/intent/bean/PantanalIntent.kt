/*
 * Holds one intent record: the constructor looks up the intent's configured attributes from
 * IntentConfigManager by id and policy name, copies them into fields, then derives times and an
 * instance id from them. Gson maps fields through their @SerializedName keys. recordTrace lazily
 * opens a UTrace span chain stored in intentTraceContext, and addTraceTags and end act on that
 * same context. clonePantanalIntent, with its helper, builds a copy whose lists, maps and policy
 * objects are copied while the trace context is shared. seedlingUiPolicy is a bit set read and
 * written through the flag helpers, and decisionHistoryList is capped at three entries.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.oplus.sdp.intent7.IntentConfigManager
import com.oplus.sdp.crypto.Logger2
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.sdk.CompletionType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceContext

@Keep
open class PantanalIntent {

    /**
     * The INTENT_FROM_* source codes are not declared in numeric order: the UMS screen source is
     * 5, declared third.
     */
    companion object {
        // 意图来源 - 规则
        const val INTENT_FROM_RULE = 0
        // 意图来源 - 云端
        const val INTENT_FROM_CLOUD = 1
        // 意图来源 - UMS接口调用
        const val INTENT_FROM_UMS_EXTERNAL_SCREEN = 5
        // 意图来源 - 决策树用户习惯
        const val INTENT_FROM_DT_USER_HABIT = 2
        // 意图来源 - 保底
        const val INTENT_FROM_GUARANTEED = 3
        // 意图来源 - 来自决策树的算法策略
        const val INTENT_FROM_DT_DECISION = 4

        // 意图属性 - N1屏
        const val INTENT_FOR_N1_SCREEN = 1
        // 意图属性 - Desktop
        const val INTENT_FOR_DESKTOP = 2
        // 意图属性 - Common
        const val INTENT_TYPE_COMMON = "common"
        // 意图属性 - Personal
        const val INTENT_TYPE_PERSONAL = "personal"
        // 意图属性 - default
        const val INTENT_TYPE_DEFAULT = "default"
        // 意图属性 - 双入口意图合并使用，用于标记第一个意图
        const val FLAG_TYPE_22_DOUBLE_COMBINE_FIRST: Int = 1
        // 意图场域 - 默认
        const val SCENE_INTENT_DEFAULT = "default"
        // 意图场域 - 主
        const val SCENE_INTENT_MASTER = "master"
        // 意图场域 - 从
        const val SCENE_INTENT_SLAVE_GENERAL = "slave"

        // 意图过期时间（分钟）
        const val EXPIRE_TIME = 240L
        // 意图未改变
        const val INTENT_STATE_UNCHANGED = 2
        // 意图更新
        const val INTENT_STATE_UPDATE = 1
        // 意图新建
        const val INTENT_STATE_NEW = 0
        // 多意图 - 第一个
        const val INTENT_MULTI_FIRST = 0
        // 多意图 - 第二个
        const val INTENT_MULTI_SECOND = 1
        // 意图位置 - 左
        const val INTENT_POSITION_LEFT = 0
        // 意图位置 - 右
        const val INTENT_POSITION_RIGHT = 1
        // 保留分数最高项，其余项丢弃。
        const val KEEP_TOP_SCORE_DROP_OTHER = 0
        // 决策纪录最大个数
        const val MAX_DECISION_HISTORY_LIST_LENGTH = 3
        /**
         * These keys are used in the tag maps that recordTrace and addTraceTags send to UTrace.
         */
        const val EXTRA_KEY_TRACE_MSG_TYPE = "traceMsgType"
        const val EXTRA_KEY_INTENT = "intent"
        const val EXTRA_KEY_POLICYNAME = "policyName"
        const val EXTRA_KEY_SUB_CODE = "subCode"
        const val EXTRA_KEY_SERVICE_ID = "service_id"
        // 操作 - 添加
        const val OPERATION_ADD_INTENT = 0
        // 操作 - 删除
        const val OPERATION_DELETE_INTENT = 1
        // 操作 - 带默认值
        const val OPERATION_DEFAULT = -1
        // 规则意图时间差
        const val RULE_INTENT_TIME_DIFFERENCE = 10
        // service_id 来源 - rule
        const val SERVICE_ID_FROM_RULE = 0
        // service_id 来源 - ums only
        const val SERVICE_ID_FROM_UMS_ONLY = 1
        // service_id 来源 - habit intent
        const val SERVICE_ID_FROM_HABIT_INTENT = 2
        // service_id 来源 - habit
        const val SERVICE_ID_FROM_HABIT = 3
        // service_id 来源 - random
        const val SERVICE_ID_FROM_RANDOM = 4
        // service_id 来源 - cloud
        const val SERVICE_ID_FROM_CLOUD = 5
        // 服务选择策略 - Habit
        const val SERVICE_SELECT_FROM_HABIT = 0
        // 服务选择策略 - Weight
        const val SERVICE_SELECT_FROM_WEIGHT = 1
        /**
         * recordTrace logs under this tag plus ".intent_trace".
         */
        const val TAG = "PantanalIntent"
    }

    /**
     * isDefault treats 0 as the default intent, and isRealPantanalIntent accepts only values above
     * 0.
     */
    @SerializedName("intent_id")
    var intentId:Long

    /**
     * isDefaultPolicy compares this against the literal "unknown_policy".
     */
    @SerializedName("policy_name")
    var policyName:String

    /**
     * Passed straight through from the constructor; the companion's INTENT_FROM_* constants are
     * the named source codes.
     */
    @SerializedName("intent_src")
    var intentSrc:Int

    /**
     * Set from the four-argument constructor; the three-argument one passes false.
     */
    @SerializedName("force_rebuild_seedling")
    var forceRebuildSeedling:Boolean

    /**
     * Nullable in the type, but the constructor starts it at false.
     */
    @SerializedName("is_params_send_to_seedling")
    var isParamsSendToSeedling:Boolean?

    @SerializedName("scene_id")
    var sceneId:Long? = null

    /**
     * Starts as an empty string; toString prints instanceId under the label for this field.
     */
    @SerializedName("scene_instance_id")
    var sceneInstanceId:String

    /**
     * -1 until set; the constructor uses -1 as the unset value for all of the score fields.
     */
    @SerializedName("scene_score")
    var sceneScore:Float

    /**
     * Keeps its 0 initializer; the constructor does not touch it.
     */
    @SerializedName("scene_func")
    var sceneFunc:Int = 0

    /**
     * The constructor starts it at SCENE_INTENT_DEFAULT.
     */
    @SerializedName("intent_level")
    var intentLevel:String

    /**
     * -1 until a score is assigned.
     */
    @SerializedName("final_score")
    var finalScore:Float
    // 以下字段为通过IntentConfigManager设置的意图属性
    @SerializedName("domain")
    var domain:String

    /**
     * recordTrace records nothing while this or action is empty or "unknown_sub_domain".
     */
    @SerializedName("sub_domain")
    var subDomain:String

    /**
     * Filled from the config lookup; recordTrace uses it as the intent tag value.
     */
    @SerializedName("action")
    var action:String
    // 意图删除键
    @SerializedName("deleteKey")
    var deleteKey: String?

    @SerializedName("show_type")
    var showType: Int

    /**
     * A null config value becomes 0 in the constructor, as with showType.
     */
    @SerializedName("show_type_ex")
    var showTypeEx: Int

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("default_score")
    var defaultScore:Float

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("sortable")
    var sortable:Boolean

    /**
     * syncExpireTime reads timeArgs[0] from this to override the default lifetime.
     */
    @SerializedName("params_from_user_policy")
    var paramsFromUserPolicy:ParamsFromUserPolicy? = null

    /**
     * Copied from the config entry; the companion's SERVICE_SELECT_* constants name the policy
     * values.
     */
    @SerializedName("service_select_policy")
    var serviceSelectPolicy:Int= 0

    /**
     * Map from key to weight; the clone gets a separate HashMap.
     */
    @SerializedName("service_select_weight")
    var serviceSelectWeight:Map<String, Float>? = null

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("cannot_reduce_recommend")
    var cannotReduceRecommend:Boolean

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("reduce_replace_key")
    var reduceReplaceKey:String?

    @SerializedName("drop_repeat_key")
    var dropRepeatKey:String? = null

    /**
     * Copied from the config entry; the initializer's 0 is overwritten in the constructor.
     */
    @SerializedName("drop_repeat_mode")
    var dropRepeatMode:Int = 0

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("is_unrecoverable")
    var isUnrecoverable:Boolean

    /**
     * Not set by the constructor, so it stays 0 until assigned.
     */
    @SerializedName("intent_position")
    var intentPosition:Int = 0

    /**
     * toString prints only its length, not its content.
     */
    @SerializedName("params_from_service")
    var paramsFromService:String? = null

    /**
     * Treated as a bit mask by hasFlag, addFlag and removeFlag.
     */
    @SerializedName("seedling_ui_policy")
    var seedlingUiPolicy:Int = 0 // 发送给seedling的标志位

    /**
     * Stays null until assigned; the constructor does not set it.
     */
    @SerializedName("params_from_habit")
    var paramsFromHabit:String? = null // for dt habit to include parameters information

    /**
     * Null until the first recordTrace call that passes the action and sub-domain checks; a clone
     * holds the same reference.
     */
    @SerializedName("intent_trace_context")
    var intentTraceContext: UTraceContext? = null

    /**
     * The constructor sets it to false.
     */
    @SerializedName("is_support_multi_instance")
    var isSupportMultiInstance:Boolean? = null

    /**
     * Starts at 0 and is copied as-is by the clone.
     */
    @SerializedName("delay_click_timestamp")
    var delayClickTimestamp:Long = 0L

    /**
     * Starts at 0 and is copied as-is by the clone.
     */
    @SerializedName("delay_exposure_timestamp")
    var delayExposureTimestamp:Long = 0L

    /**
     * A clone receives a new list, empty when this one is null.
     */
    @SerializedName("drop_repeat_key_list")
    var dropRepeatKeyList:List<Long>? = null

    /**
     * Stays null until assigned; it appears in toString and in the clone.
     */
    @SerializedName("service_id")
    var serviceId:String? = null

    /**
     * Stays null until assigned; the companion's SERVICE_ID_FROM_* constants are named source
     * values.
     */
    @SerializedName("service_id_from")
    var serviceIdFrom:Int? = null

    /**
     * A clone receives a new list, empty when this one is null.
     */
    @SerializedName("service_list")
    var serviceList:List<String>? = null

    /**
     * Read by syncIntentInstanceId as the first part of intentInstanceId.
     */
    @SerializedName("service_instance_id")
    var serviceInstanceId:String? = null

    /**
     * Equals createTime right after construction; syncCTAndUT shifts both by the same 10 ms.
     */
    @SerializedName("last_update_time")
    var lastUpdateTime:Long

    /**
     * Stays 0 unless assigned; copied by the clone.
     */
    @SerializedName("status")
    var status:Int = 0

    /**
     * Stays 0 unless assigned; copied by the clone.
     */
    @SerializedName("last_sort_type")
    var lastSortType:Int = 0

    /**
     * Kept as a string, unlike the Float rank scores.
     */
    @SerializedName("recall_score")
    var recallScore:String? = null

    /**
     * -1 until ranked; the unshown rerank score also starts at -1.
     */
    @SerializedName("rank_score")
    var rankScore:Float
    // 重排打分结果
    @SerializedName("rerank_score")
    var rerankScore:Float

    /**
     * Stays null until assigned; printed and copied only.
     */
    @SerializedName("request_id")
    var requestId:String? = null

    /**
     * -1 until set.
     */
    @SerializedName("user_policy_score")
    var userPolicyScore:Float

    /**
     * The 0 initializer is replaced with OPERATION_DEFAULT (-1) in the constructor.
     */
    @SerializedName("operation")
    var operation:Int = 0

    /**
     * Starts at 0 and is copied by the clone.
     */
    @SerializedName("show_count")
    var showCount:Int = 0

    /**
     * Starts at 0 and is copied by the clone.
     */
    @SerializedName("click_count")
    var clickCount:Int = 0

    /**
     * Starts at 0 and is copied by the clone.
     */
    @SerializedName("exposure_time")
    var exposureTime:Long = 0L

    /**
     * Wall-clock milliseconds at construction; syncCTAndUT adds 10.
     */
    @SerializedName("create_time")
    var createTime:Long

    /**
     * The clone shares this list rather than copying it.
     */
    @SerializedName("order_id")
    var orderID:List<String>? = null

    /**
     * toString prints this under the sceneInstanceId label.
     */
    @SerializedName("instance_id")
    var instanceId:Long? = null

    /**
     * Stays null until assigned; copied by the clone.
     */
    @SerializedName("business_data")
    var businessData:String? = null

    /**
     * Stays null until assigned; copied by the clone.
     */
    @SerializedName("card_options")
    var cardOptions:String? = null

    /**
     * syncCTAndUT does not shift this timestamp.
     */
    @SerializedName("serviceTimeStamp")
    var serviceTimeStamp:Long = 0L

    /**
     * False unless assigned; copied by the clone.
     */
    @SerializedName("should_focus")
    var shouldFocus:Boolean = false

    /**
     * Null unless assigned; copied by the clone.
     */
    @SerializedName("focus_timestamp")
    var focusTimestamp:Long? = null

    /**
     * Starts at 0; syncCTAndUT still adds 10 ms, so an unset value becomes 10.
     */
    @SerializedName("fulfill_timestamp")
    var fulfillTimestamp:Long = 0L

    /**
     * Starts as an empty string.
     */
    @SerializedName("algorithm_version")
    var algorithmVersion:String

    /**
     * Starts as the string "0"; toString prints it under the dropRepeatType label.
     */
    @SerializedName("drop_repeat_priority")
    var dropRepeatPriority:String

    /**
     * Starts as the string "0".
     */
    @SerializedName("drop_repeat_score")
    var dropRepeatScore:String

    /**
     * -1 from both the initializer and the constructor.
     */
    @SerializedName("attenuationType")
    var attenuationType:Int = -1

    /**
     * -1 from both the initializer and the constructor.
     */
    @SerializedName("attenuationFunc")
    var attenuationFunc:Int = -1

    /**
     * False unless assigned; copied by the clone.
     */
    @SerializedName("is_scene_focus")
    var isSceneFocus:Boolean = false

    /**
     * Written by syncIntentInstanceId; the clone keeps the source's value instead of the one its
     * constructor built.
     */
    @SerializedName("intent_instance_id")
    var intentInstanceId:String? = null

    /**
     * Null unless assigned; copied by the clone.
     */
    @SerializedName("settings_preference")
    var settingsPreference:String? = null

    /**
     * The clone gets its own copy made with copy(), or null.
     */
    @SerializedName("dt_experiment_params")
    var dtExperimentParams: DtExperimentParams? = null

    /**
     * A clone receives a new list, empty when this one is null.
     */
    @SerializedName("recommend_service_list")
    var recommendServiceList:List<String>? = null
    //保护策略开关
    @SerializedName("protect_enable")
    var protectEnable:Boolean

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("remove_trigger_value")
    var removeTriggerValue:Float

    /**
     * Copied from the config entry; the clone gets a new list, empty when this one is null.
     */
    @SerializedName("algorithm_time_rule")
    var algorithmTimeRule:List<String>? = null

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("rule_remove_by_algorithm")
    var ruleRemoveByAlgorithm:Boolean
    //动态生命周期控制数据
    @SerializedName("dynamic_life_policy")
    var dynamicLifePolicy:DynamicLifePolicy? = null

    /**
     * Set to -1 early in the constructor, then overwritten with the configured value at the end.
     */
    @SerializedName("intent_feedback_type")
    var intentFeedbackType:Int? = null
    //保护策略，是否开启衰减保护
    @SerializedName("protect_by_decay_strategy")
    var protectByDecayStrategy:Boolean = false

    /**
     * Starts at 0; copied by the clone.
     */
    @SerializedName("delayDismiss")
    var delayDismiss:Long = 0L

    /**
     * False unless assigned; copied by the clone.
     */
    @SerializedName("contain_service_id")
    var containServiceId:Boolean = false

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("sort_related_id")
    var sortRelatedId:Long

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("add_related_id")
    var addRelatedId:Long

    /**
     * Non-null; the clone stores its own copy made with copy().
     */
    @SerializedName("protect_policy")
    var protectPolicy:ProtectPolicy

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("add_min_prob")
    var addMinProb:Float

    /**
     * Copied from the config entry at construction.
     */
    @SerializedName("prob_adj")
    var probAdj:Float

    /**
     * Snapshot of the config manager's version, read during construction.
     */
    @SerializedName("config_version")
    var configVersion:Long

    /**
     * Null unless assigned; copied by the clone.
     */
    @SerializedName("cloud_ext_info")
    var cloudExtInfo:String? = null

    /**
     * Set equal to lastUpdateTime at construction; syncCTAndUT shifts it too.
     */
    @SerializedName("original_update_time")
    var originalUpdateTime:Long

    /**
     * In minutes, from syncExpireTime; recordTrace multiplies it by 60,000 to get milliseconds.
     */
    @SerializedName("expire_time")
    var expireTime:Long

    /**
     * Null unless assigned; copied by the clone.
     */
    @SerializedName("intentType")
    var intentType:String? = null
    // 意图决策历史记录
    @SerializedName("decision_history_list")
    var decisionHistoryList:MutableList<DecisionHistory>? = null

    /**
     * Property initializers run before this body, so fields not assigned here keep their declared
     * defaults. The body first sets sentinels and the creation time, then copies attributes from
     * the config entry. paramsFromUserPolicy is copied before syncExpireTime runs, so a
     * user-policy lifetime is honoured. createTime is taken before lastUpdateTime, which copies
     * it.
     */
    constructor(intentId:Long, policyName:String, intentSrc: Int, forceRebuildSeedling: Boolean){
        this.intentId = intentId
        this.policyName = policyName
        this.intentSrc = intentSrc
        this.forceRebuildSeedling = forceRebuildSeedling
        this.isParamsSendToSeedling = false
        sceneInstanceId = ""
        sceneScore = -1f
        intentLevel = SCENE_INTENT_DEFAULT
        rankScore = -1F
        rerankScore = -1F
        userPolicyScore = -1F
        finalScore = -1F
        operation = OPERATION_DEFAULT
        createTime = System.currentTimeMillis()
        algorithmVersion = ""
        dropRepeatPriority = "0"
        dropRepeatScore = "0"
        attenuationType = -1
        attenuationFunc = -1
        isSupportMultiInstance = false
        intentFeedbackType = -1
        // The result is used without null checks, so the lookup must return a config entry for
        // this id and policy pair.
        val intent = IntentConfigManager.instance.getIntent(intentId, policyName)
        val version = IntentConfigManager.instance.configVersion
        this.domain = intent.domain
        this.subDomain = intent.subDomain
        this.action = intent.action
        this.deleteKey = intent.deleteKey
        // A null showType in the config falls back to 0.
        this.showType = intent.showType?:0
        this.showTypeEx = intent.showTypeEx?:0
        this.defaultScore = intent.defaultScore
        this.sortable = intent.sortable
        this.paramsFromUserPolicy = intent.paramsFromUserPolicy
        this.serviceSelectPolicy = intent.serviceSelectPolicy
        this.serviceSelectWeight = intent.serviceSelectWeight
        this.cannotReduceRecommend = intent.cannotReduceRecommend
        this.reduceReplaceKey = intent.reduceReplaceKey
        this.dropRepeatKey = intent.dropRepeatKey
        this.dropRepeatMode = intent.dropRepeatMode
        this.isUnrecoverable = intent.isUnrecoverable
        // 最新更新时间
        this.lastUpdateTime = this.createTime //当状态为新建的时候也可以认为最后更新时间为创建时间
        // Starts equal to lastUpdateTime, so all three creation and update times match right after
        // construction.
        this.originalUpdateTime = this.lastUpdateTime
        // Must stay after the paramsFromUserPolicy assignment; if called earlier it would always
        // return the 240-minute default.
        this.expireTime = syncExpireTime()
        // 排序链
        sortRelatedId = intent.sortRelatedId
        // 增删链
        addRelatedId = intent.addRelatedId
        // 保护策略相关
        protectEnable = intent.protectEnable
        protectPolicy = intent.protectPolicy
        addMinProb = intent.addMinProb
        probAdj = intent.probAdj
        // 配置文件版本
        configVersion = version
        removeTriggerValue = intent.removeTriggerValue
        // 算法相关时间约束
        algorithmTimeRule = intent.algorithmTimeRule
        ruleRemoveByAlgorithm = intent.ruleRemoveByAlgorithm

        // At this point serviceInstanceId and sceneId are still null, so the id reads like
        // "null_12_p_null_5000". Calling syncIntentInstanceId again after setting them puts their
        // values into the id.
        this.syncIntentInstanceId()
        // Overwrites the -1 placeholder set near the top of the constructor.
        this.intentFeedbackType = intent.intentFeedbackType
    }

    /**
     * Same as the main constructor, with forceRebuildSeedling set to false.
     */
    constructor(intentId:Long, policyName:String, intentSrc: Int) : this(intentId, policyName, intentSrc, false)


    /**
     * Adds 10 ms to createTime, lastUpdateTime, originalUpdateTime and fulfillTimestamp, for
     * example a createTime of 1000 becomes 1010. expireTime and serviceTimeStamp are left
     * unchanged. Each call shifts the times again.
     */
    fun syncCTAndUT() {
        // 全部增加10ms
        val offset = 10L
        createTime += offset
        lastUpdateTime += offset
        originalUpdateTime += offset
        fulfillTimestamp += offset
    }
    //计算意图过期时间（分钟）
    fun syncExpireTime(): Long {
        // The default is 240 minutes when the user policy gives no usable first time argument.
        var expireT = EXPIRE_TIME
        // 用户策略中设置了有效的过期时间时使用该值
        if (this.paramsFromUserPolicy != null && this.paramsFromUserPolicy!!.timeArgs != null && this.paramsFromUserPolicy!!.timeArgs!!.isNotEmpty() && this.paramsFromUserPolicy!!.timeArgs!![0] > 0) {
            // The Float is truncated toward zero: 30.7 becomes 30, and 0.5 passes the check but
            // gives 0.
            expireT = this.paramsFromUserPolicy!!.timeArgs!![0].toLong()
        }

        return expireT
    }

    /**
     * Only logs when no trace context exists yet, which is before the first recordTrace that
     * passes its checks.
     */
    fun addTraceTags(tags: Map<String, String>) {
        Logger2.log(TAG,"addTraceTags  $tags")
        intentTraceContext?.let { UTrace.addTraceTags(it, tags) }
    }

    /**
     * Ends the span held in intentTraceContext, by default with GOAHEAD and not forced. The
     * reference is not cleared afterwards, and a clone sharing it refers to the same span.
     */
    fun end(completionType: CompletionType = CompletionType.GOAHEAD, isForced: Boolean = false) {
        Logger2.log(TAG,"end")
        intentTraceContext?.let {
            UTrace.end(it, completionType, isForced)
        }
    }
    /**
     * @return 克隆的意图对象
     */
    fun clonePantanalIntent(): PantanalIntent {
        // Building through the three-argument constructor repeats the config lookup and resets
        // times and the instance id. The assignments that follow then overwrite those with this
        // object's values, so the clone keeps the source's times, config version and
        // intentInstanceId.
        val clonedIntent = PantanalIntent(intentId, policyName, intentSrc)
        clonedIntent.sceneId = sceneId
        clonedIntent.sceneInstanceId = sceneInstanceId
        clonedIntent.finalScore =  finalScore
        clonedIntent.subDomain =subDomain
        clonedIntent.sceneScore =sceneScore
        clonedIntent.sceneFunc =sceneFunc
        clonedIntent.action = action
        clonedIntent.defaultScore = defaultScore
        clonedIntent.intentLevel = intentLevel
        clonedIntent.sortable = sortable
        // Copies the argument lists into new lists, so changes to the clone's user-policy
        // arguments do not reach the source.
        clonedIntent.paramsFromUserPolicy = if (paramsFromUserPolicy != null) getParamsFromUserPolicyCopy(paramsFromUserPolicy) else null
        clonedIntent.cannotReduceRecommend = cannotReduceRecommend
        clonedIntent.reduceReplaceKey = reduceReplaceKey
        clonedIntent.isUnrecoverable = isUnrecoverable
        clonedIntent.dropRepeatKey = dropRepeatKey
        clonedIntent.intentPosition = intentPosition
        clonedIntent.dropRepeatMode = dropRepeatMode
        clonedIntent.paramsFromService = paramsFromService  //paramsFromService
        // isParamsSendToSeedling用来记录intent中原始参数是否已传递给seedling
        clonedIntent.isParamsSendToSeedling = isParamsSendToSeedling  //isParamsSendToSeedling
        clonedIntent.forceRebuildSeedling = forceRebuildSeedling
        clonedIntent.seedlingUiPolicy = seedlingUiPolicy //seedlingUiPolicy

        clonedIntent.paramsFromHabit = paramsFromHabit //paramsFromHabit
        // The same UTraceContext is shared. recordTrace on either object later replaces only that
        // object's own field.
        clonedIntent.intentTraceContext = intentTraceContext //intent_trace_context

        clonedIntent.isSupportMultiInstance= isSupportMultiInstance //is_support_multi_instance
        clonedIntent.delayClickTimestamp= delayClickTimestamp //delay_click_timestamp
        clonedIntent.delayExposureTimestamp= delayExposureTimestamp //delay_exposure_timestamp

        // A null source list becomes an empty list in the clone, not null.
        val clonedServiceList = ArrayList<String>()
        serviceList?.let { clonedServiceList.addAll(it) }
        clonedIntent.serviceList = clonedServiceList
        clonedIntent.serviceSelectPolicy = serviceSelectPolicy
        // A new HashMap is filled entry by entry; a null source map gives an empty map.
        val clonedWeight: MutableMap<String, Float> = HashMap()
        serviceSelectWeight?.let {
            for ((key, value) in it) {
                clonedWeight[key] = value
            }
        }
        clonedIntent.serviceSelectWeight = clonedWeight

        clonedIntent.serviceId = serviceId//service_id
        clonedIntent.serviceIdFrom = serviceIdFrom//service_id_from
        clonedIntent.recallScore = recallScore//recall_score
        clonedIntent.rankScore = rankScore
        clonedIntent.rerankScore = rerankScore

        clonedIntent.requestId = requestId
        clonedIntent.userPolicyScore = userPolicyScore
        clonedIntent.domain = domain
        clonedIntent.cloudExtInfo = cloudExtInfo
        clonedIntent.operation = operation
        clonedIntent.showCount = showCount
        clonedIntent.clickCount = clickCount
        clonedIntent.exposureTime = exposureTime
        // dtExperimentParams is copied with copy(), and null stays null.
        clonedIntent.dtExperimentParams = if (dtExperimentParams == null) null else dtExperimentParams!!.copy()
        // Copied after the constructor set a fresh createTime, so the clone keeps the source's
        // creation time.
        clonedIntent.createTime = createTime
        clonedIntent.lastUpdateTime = lastUpdateTime
        clonedIntent.originalUpdateTime = originalUpdateTime
        clonedIntent.expireTime = expireTime

        clonedIntent.sortRelatedId = sortRelatedId
        clonedIntent.addRelatedId = addRelatedId

        clonedIntent.serviceInstanceId = serviceInstanceId
        clonedIntent.settingsPreference = settingsPreference

        // The helper below copies the remaining fields.
        separateCloneForCodeScan(clonedIntent)

        return clonedIntent
    }
    // 复制其余字段到克隆对象
    private fun separateCloneForCodeScan(clonedIntent: PantanalIntent) {
        // Each DecisionHistory is copied with copy(); a null history list becomes an empty list.
        val historyList: MutableList<DecisionHistory> = ArrayList()
        // 逐条复制历史记录
        decisionHistoryList?.let {
            for (history in it) {
                historyList.add(history.copy())
            }
        }
        clonedIntent.decisionHistoryList = historyList

        clonedIntent.businessData = businessData  //business_data
        clonedIntent.cardOptions = cardOptions

        clonedIntent.instanceId = instanceId
        clonedIntent.protectEnable = protectEnable
        // protectPolicy is non-null, so copy() is always called.
        clonedIntent.protectPolicy = protectPolicy.copy()
        clonedIntent.addMinProb = addMinProb
        clonedIntent.probAdj = probAdj
        clonedIntent.lastSortType = lastSortType
        clonedIntent.configVersion = configVersion
        clonedIntent.algorithmVersion = algorithmVersion

        // A null recommend list becomes an empty list.
        val clonedRecommendServiceList = ArrayList<String>()
        recommendServiceList?.let { clonedRecommendServiceList.addAll(it) }
        clonedIntent.recommendServiceList = clonedRecommendServiceList
        clonedIntent.removeTriggerValue = removeTriggerValue

        // A null time-rule list becomes an empty list.
        val clonedAlgorithmTimeRule = ArrayList<String>()
        algorithmTimeRule?.let { clonedAlgorithmTimeRule.addAll(it) }
        clonedIntent.algorithmTimeRule = clonedAlgorithmTimeRule
        clonedIntent.ruleRemoveByAlgorithm = ruleRemoveByAlgorithm
        clonedIntent.containServiceId = containServiceId
        // Unlike the lists above, a null dynamicLifePolicy stays null.
        clonedIntent.dynamicLifePolicy = dynamicLifePolicy?.copy()

        clonedIntent.dropRepeatPriority = dropRepeatPriority
        clonedIntent.dropRepeatScore = dropRepeatScore
        clonedIntent.delayDismiss = delayDismiss
        clonedIntent.attenuationType = attenuationType
        clonedIntent.attenuationFunc = attenuationFunc
        clonedIntent.shouldFocus = shouldFocus
        clonedIntent.focusTimestamp = focusTimestamp
        // orderID is assigned directly, so source and clone share one list.
        clonedIntent.orderID = orderID
        clonedIntent.serviceTimeStamp = serviceTimeStamp
        // A null key list becomes an empty list.
        val clonedDropRepeatKeyList = ArrayList<Long>()
        dropRepeatKeyList?.let { clonedDropRepeatKeyList.addAll(it) }
        clonedIntent.dropRepeatKeyList = clonedDropRepeatKeyList
        clonedIntent.deleteKey = deleteKey
        clonedIntent.showType = showType
        clonedIntent.showTypeEx = showTypeEx
        // Replaces the intentInstanceId that the clone's constructor generated with the source's.
        clonedIntent.intentInstanceId = intentInstanceId
        clonedIntent.intentFeedbackType = intentFeedbackType
        clonedIntent.fulfillTimestamp = fulfillTimestamp
        clonedIntent.status = status
        clonedIntent.intentType = intentType
        clonedIntent.isSceneFocus = isSceneFocus
        clonedIntent.protectByDecayStrategy = protectByDecayStrategy
    }

    /**
     * Rebuilds ParamsFromUserPolicy with fresh ArrayLists for all five argument lists; a null list
     * becomes empty. The three function fields are passed through unchanged.
     */
    private fun getParamsFromUserPolicyCopy(p: ParamsFromUserPolicy?): ParamsFromUserPolicy? {
        if(p == null) return null

        val exposureArgs:MutableList<Float> = ArrayList()
        p.exposureArgs?.let {
            exposureArgs.addAll(p.exposureArgs!!)
        }
        val clickArgs = ArrayList<Float>()
        p.clickArgs?.let {
            clickArgs.addAll(p.clickArgs as Collection<Float>)
        }
        val timeArgs = ArrayList<Float>()
        p.timeArgs?.let{
            timeArgs.addAll(p.timeArgs!!)
        }
        val delayExposureArgs = ArrayList<Float>()
        // A null or already-empty delay list both produce an empty copy.
        if (p.delayExposureArgs != null && !p.delayExposureArgs!!.isEmpty()) {
            delayExposureArgs.addAll(p.delayExposureArgs!!)
        }
        val delayClickArgs = ArrayList<Float>()
        if (p.delayClickArgs != null && !p.delayClickArgs!!.isEmpty()) {
            delayClickArgs.addAll(p.delayClickArgs!!)
        }
        // The arguments are positional: exposure args, exposure function, click args, click
        // function, time args, time function, then the two delay lists.
        return ParamsFromUserPolicy(exposureArgs,
                p.exposureFunc, clickArgs, p.clickFunc, timeArgs,
                p.timeFunc, delayExposureArgs, delayClickArgs)
    }

    /**
     * Only an id of exactly 0 counts here; a negative id such as -1 is neither default nor real.
     */
    fun isDefault(): Boolean {
        return this.intentId == 0L
    }

    /**
     * Exact string match only; any other name, including an empty one, returns false.
     */
    fun isDefaultPolicy(): Boolean {
        return this.policyName == "unknown_policy"
    }

    /**
     * Any id above 0 counts as real.
     */
    fun isRealPantanalIntent(): Boolean {
        return intentId > 0
    }

    /**
     * Creates the list on first use. It then drops entries from the front until fewer than three
     * remain, and appends the new one, so the newest three are kept. For example, [a,b,c] plus d
     * gives [b,c,d]. A list of five entries is first trimmed to two.
     */
    fun addDecisionHistory(decisionHistory: DecisionHistory) {
        if (decisionHistoryList == null) {
            decisionHistoryList = ArrayList()
        }
        while (decisionHistoryList!!.size >= MAX_DECISION_HISTORY_LIST_LENGTH) {
            decisionHistoryList!!.removeAt(0)
        }
        decisionHistoryList!!.add(decisionHistory)
    }

    /**
     * True only when every bit of flag is set. With a mask of 0b101, flag 0b100 gives true and
     * 0b110 gives false; flag 0 always gives true.
     */
    fun hasFlag(flag: Int): Boolean {
        return seedlingUiPolicy and flag == flag
    }

    /**
     * ORs the bits in; adding a flag that is already set changes nothing.
     */
    fun addFlag(flag: Int) {
        seedlingUiPolicy = seedlingUiPolicy or flag
    }

    /**
     * Clears only the bits in flag and leaves the other bits unchanged.
     */
    fun removeFlag(flag: Int) {
        seedlingUiPolicy = seedlingUiPolicy and flag.inv()
    }

    /**
     * Always logs the call, then skips tracing for empty or unknown action or sub-domain values.
     * The first traced call opens a head span named by code, tags it, and sets the trace lifetime.
     * Later calls start a child from the current context and store it, so spans form a chain.
     */
    fun recordTrace(code: Int, subCode: String, msg: String) {
        Logger2.log("$TAG.intent_trace","recordTrace: code：$code,subCode:$subCode,action:$action,msg: $msg")
        // 动作或子域为空或未知时不记录
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(subDomain)
            || "unknown_action" == action || "unknown_sub_domain" == subDomain
        ) {
            return
        } else {
            if (intentTraceContext == null) {
                Logger2.log("$TAG.intent_trace","intent_trace is null")
                intentTraceContext = UTrace.startHead(null,
                        code.toString(), SpanType.IntentTrace)
                addTraceTags(mapOf(EXTRA_KEY_INTENT to action))
                UTrace.addSpanTags(intentTraceContext!!, mapOf(EXTRA_KEY_TRACE_MSG_TYPE to "intentTraceMsg", EXTRA_KEY_INTENT to action, EXTRA_KEY_POLICYNAME to policyName, EXTRA_KEY_SUB_CODE to subCode))
                intentTraceContext?.let{
                    // expireTime is in minutes, so the default 240 becomes 14,400,000 ms.
                    UTrace.setFlag(it, 1, expireTime * 60_000)
                }
            } else {
                Logger2.log("$TAG.intent_trace","intent_trace is not null")
                // The field is replaced with the new span, so the next call builds on this span;
                // the head span also gets a policyName tag, which children do not.
                intentTraceContext = UTrace.start(intentTraceContext, null, code.toString())
                UTrace.addSpanTags(intentTraceContext!!,
                    mapOf(EXTRA_KEY_TRACE_MSG_TYPE to "intentTraceMsg",
                        EXTRA_KEY_INTENT to action,EXTRA_KEY_SUB_CODE to subCode))
            }
        }
    }

    /**
     * Builds a log string that hides paramsFromService content behind its length and shortens the
     * decision history.
     */
    override fun toString(): String {
        var paramsFromServiceLength:String = "null"
        paramsFromService?.let{
            // For example, a 42-character value prints as "content-length:42".
            paramsFromServiceLength = "content-length:" + paramsFromService!!.length
        }

        // Prints "null" for no list, "empty" for an empty one, and otherwise one bracketed group
        // per entry.
        var decisionHistoryListString = "null"
        decisionHistoryList?.let{
            if (decisionHistoryList!!.isEmpty()) {
                decisionHistoryListString = "empty"
            } else {
                decisionHistoryListString = ""
                decisionHistoryList!!.forEach {
                    decisionHistoryListString += " [time:${it.deltaTime},type:${it.decisionType},code:${it.resultCode},policy:${it.decisionPolicyId}]"
                }
            }
        }


        return "PantanalIntent(" +
                "sceneId=" + sceneId +
                ", intentId=" + intentId +
                ", policyName='" + policyName + '\'' +
                ", sceneInstanceId=" + instanceId +
                ", intentSrc=" + intentSrc +
                ", finalScore=" + finalScore +
                ", subDomain='" + subDomain + "'" +
                ", action='$action'" +
                ", defaultScore=$defaultScore"  +
                ", sortable=$sortable" +
                ", paramsFromUserPolicy=$paramsFromUserPolicy" +
                ", cannotReduceRecommend=$cannotReduceRecommend" +
                ", reduceReplaceKey=$reduceReplaceKey" +
                ", isUnrecoverable=$isUnrecoverable" +
                ", dropRepeatKey=" + dropRepeatKey +
                ", dropRepeatMode=" + dropRepeatMode +
                ", paramsFromService=" + paramsFromServiceLength +
                ", isParamsSendToSeedling=" + isParamsSendToSeedling +
                ", forceRebuildSeedling=" + forceRebuildSeedling +
                ", seedlingUiPolicy=" + seedlingUiPolicy +
                ", paramsFromHabit=" + paramsFromHabit +
                ", serviceList=" + serviceList +
                ", serviceSelectPolicy=" + serviceSelectPolicy +
                ", serviceSelectWeight=" + serviceSelectWeight +
                ", serviceId=" + serviceId +
                ", serviceIdFrom=" + serviceIdFrom +
                ", recallScore=" + recallScore +
                ", rankScore=" + rankScore +
                ", rerankScore=" + rerankScore +
                ", requestId=" + requestId +
                ", userPolicyScore=" + userPolicyScore +
                ", domain='" + domain + '\'' +
                ", cloudExtInfo=" + cloudExtInfo +
                ", operation=" + operation +
                ", showCount=" + showCount +
                ", clickCount=" + clickCount +
                ", exposureTime=" + exposureTime +
                ", dtExperimentParams=" + dtExperimentParams +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                ", expireTime=" + expireTime +
                ", " +
                ", originalUpdateTime=" + originalUpdateTime +
                ", sortRelatedId=" + sortRelatedId +
                ", addRelatedId=" + addRelatedId +
                ", decisionHistoryList=" + decisionHistoryListString +
                ", businessData=" + businessData +
                ", cardOptions=" + cardOptions +
                ", instanceId=" + instanceId +
                ", protectEnable=" + protectEnable +
                ", protectPolicy=" + protectPolicy +
                ", addMinProb=" + addMinProb +
                ", probAdj=" + probAdj +
                ", lastSortType=" + lastSortType +
                ", configVersion=" + configVersion +
                ", algorithmVersion=" + algorithmVersion +
                ", recommendServiceList=" + recommendServiceList +
                ", removeTriggerValue=" + removeTriggerValue +
                ", algorithmTimeRule=" + algorithmTimeRule +
                ", ruleRemoveByAlgorithm=" + ruleRemoveByAlgorithm +
                ", containServiceId=" + containServiceId +
                ", dropRepeatType=" + dropRepeatPriority +
                ", dropRepeatScore=" + dropRepeatScore +
                ", delayDismiss=" + delayDismiss +
                ", attenuationType=" + attenuationType +
                ", attenuationFunc=" + attenuationFunc +
                ", shouldFocus=" + shouldFocus +
                ", focusTimestamp=" + focusTimestamp +
                ", orderID=" + orderID +
                ", serviceTimeStamp=" + serviceTimeStamp +
                ", serviceInstanceId=" + serviceInstanceId +
                ", showType=" + showType +
                ", showTypeEx=" + showTypeEx +
                ",delayExposureTimestamp=" + delayExposureTimestamp +
                ", delayClickTimestamp=" + delayClickTimestamp +
                ", isSupportMultiInstance=" + isSupportMultiInstance +
                ", "

    }

    /**
     * Joins serviceInstanceId, intentId, policyName, sceneId and the milliseconds since boot with
     * underscores; null parts print as "null". For example, "s1", 12, "p", null and 5000 give
     * "s1_12_p_null_5000". Because of the time part, the id changes on each call made in a
     * different millisecond.
     */
    fun syncIntentInstanceId() {
        intentInstanceId =
            serviceInstanceId + "_" + intentId + "_" + policyName + "_" + sceneId + "_" + SystemClock.elapsedRealtime()
    }
}
