/*
 * Keeps the intent configuration this process works from. It parses JSON into CloudIntentConfig
 * and CloudSceneIntentConfig with Gson and applies a new one only when its version is strictly
 * higher than the last one applied. getCloudIntentConfig lazily picks the newer of a bundled asset
 * and a download kept in SharedPreferences, then caches the result for a few seconds through a
 * delayed reset on the EventHubBus handler. updateIntentConfig rebuilds IntentCache, notifies
 * ConfigListeners and records configVersion. getIntent reads only that cache, while getIntentByKey
 * searches the full config and adapts M_ policy names through the Koin-resolved PolicyUpdater.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.oplus.sdp.intent7

import android.content.Context
import android.content.SharedPreferences
import com.oplus.contextaware.base.DomainProvider
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntentConfig
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntent
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentConfig
import com.oplus.contextaware.base.pantanal.intent.bean.DTDecisionConfig
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.MetisStateListener as PolicyUpdater
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.config.ConfigKeys as SubstituteConfig
import com.google.gson.Gson
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class IntentConfigManager : org.koin.core.component.KoinComponent {
    companion object {
        private const val TAG = "PantanalIntentManager"
        private const val DELAY_TRY_2000 = 2000L
        private const val DELAY_TRY_15000 = 15000L
        private const val PRIVIOUS_CONFIG = "cloud_intent_config.json"
        private const val PRIVIOUS_PREFERENCES = "intent_config_preferences"
        private const val KEY_DOWNLOAD_CONFIG_JSON_STR = "key_download_config_json_str"
        private const val ENTRY_LOCAL_SCENE_INTENT_CONFIG = "PantanalIntentManager.lodLocalSceneIntentConfig"
        private const val SUPPORT_DYNAMIC_POLICY_NAME_PREFIX = "M_"

        /**
         * Process-wide shared instance, created once on first access under a lock; the constructor
         * stays public, so separate instances with their own state can still be made.
         */
        val instance: IntentConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IntentConfigManager() }

        /**
         * 判断policyName是否为支持动态配置的策略名（以M_开头）
         */
        @JvmStatic
        @JvmName("isOperationIntent")
        fun isDynamicPolicy(intentId: Long, policyName: String): Boolean {
            // Only the prefix decides, and intentId appears only in the log line: "M_promo"
            // returns true, while "SUBSTITUTE" logs and returns false. Java callers see this
            // method as isOperationIntent.
            if (!policyName.startsWith(SUPPORT_DYNAMIC_POLICY_NAME_PREFIX)) {
                Logger2.info(
                    TAG,
                    "intentId $intentId , policyName $policyName operation not support"
                )
                return false
            }
            return true
        }

        /**
         * This key format is shared by IntentCache, initIntentCache and getIntentByKey: intentId
         * 101 with policy "SUBSTITUTE" gives "101-SUBSTITUTE". getIntentByKey splits at the first
         * '-', so a negative id leaves an empty id part that fails to parse.
         */
        @JvmStatic
        @JvmName("buildIntentKey")
        fun intentKey(intentId: Long, policyName: String): String = "$intentId-$policyName"

        /**
         * 查询场景体验意图策略或引导意图策略的intent配置项
         */
        @JvmStatic
        @JvmName("buildSceneIntentKey")
        fun sceneIntentKey(intentId: Long, policyName: String): String =
            "$intentId-$policyName"

        /**
         * version不一致时选择更新的json文件
         * version一致时使用asset的json
         */
        private fun selectNewestConfig(assetString: String?, downLoadString: String?): String? {
            // An empty or missing download falls back to the asset text, and an empty asset falls
            // back to the download, so with no download the asset is returned as is, possibly
            // null.
            if (downLoadString.isNullOrEmpty()) {
                Logger2.debug(TAG, "downLoadString is empty")
                return assetString
            }
            if (assetString.isNullOrEmpty()) {
                Logger2.debug(TAG, "assetString is empty")
                return downLoadString
            }

            // Whitespace-only text and malformed JSON both become null here instead of throwing;
            // the fallbacks below then prefer whichever side did parse.
            val assetIntentConfig: CloudIntentConfig? = if (assetString.isBlank()) null else runCatching {
                Gson().fromJson(assetString, CloudIntentConfig::class.java)
            }.onFailure {
                Logger2.error("GsonExtensions", "fromJson ${CloudIntentConfig::class.java} error:$it")
            }.getOrNull()

            val downloadIntentConfig: CloudIntentConfig? = if (downLoadString.isBlank()) null else runCatching {
                Gson().fromJson(downLoadString, CloudIntentConfig::class.java)
            }.onFailure {
                Logger2.error("GsonExtensions", "fromJson ${CloudIntentConfig::class.java} error:$it")
            }.getOrNull()

            if (downloadIntentConfig == null) {
                Logger2.debug(TAG, "downloadIntentConfig is null")
                return assetString
            }
            if (assetIntentConfig == null) {
                Logger2.debug(TAG, "assetIntentConfig is null")
                return downLoadString
            }

            val assetVersion = assetIntentConfig.version
            val downLoadVersion = downloadIntentConfig.version
            Logger2.debug(
                TAG,
                "selectNewestConfig, assetVersion $assetVersion, downloadVersion $downLoadVersion"
            )
            // Only a strictly higher download version wins: asset 5 with download 7 returns the
            // download, while 7 and 7 returns the asset.
            return if (assetVersion < downLoadVersion) downLoadString else assetString
        }
    }

    interface ConfigListener {
        /**
         * intent配置项更新
         * @param config 所有的intent配置项列表
         */
        fun onIntentConfigUpdated(config: CloudIntentConfig)
    }

    /**
     * Must be set before getCloudIntentConfig can read the asset; while it is null, that method
     * returns null without reading preferences.
     */
    var context: Context? = null

    /**
     * Version of the last applied intent config. A value of 0 means none has been applied yet,
     * which is what makes updateIntentConfig also run initIntentCache.
     */
    @JvmField
    var configVersion = 0L

    /**
     * A scene config must carry a version strictly above this one to replace sceneIntentMap.
     */
    private var sceneConfigVersion = 0L

    /**
     * Keyed by sceneIntentKey. This class only ever replaces the map as a whole and never edits it
     * in place, so readers see either the old set or the new set.
     */
    @JvmField
    var sceneIntentMap = ConcurrentHashMap<String, CloudSceneIntent>(120)

    /**
     * Rebuilt on each applied config from intents with a positive addRelatedId, plus one fixed
     * intentId.
     */
    private var intentList: ArrayList<CloudIntent> = ArrayList()

    /**
     * Keyed by intentKey. getIntent reads only this cache, so an intent is served only after
     * refreshIntentCache or initIntentCache has put it here.
     */
    @JvmField
    var intentCache = IntentCache()

    private var intentIds: MutableList<Long> = mutableListOf()

    /**
     * Taken from each applied config, so it is replaced even when the new config carries none.
     */
    private var dtDecisionConfig: DTDecisionConfig? = null

    /**
     * A synchronized list locks single calls only, so iteration must hold the list's own lock, as
     * addListener and updateIntentConfig do.
     */
    private val listeners: MutableList<ConfigListener> = Collections.synchronizedList(mutableListOf())

    /**
     * Opened at construction from SdpApplication.appContext, so that context must be ready before
     * instance is first used.
     */
    private var preferences: SharedPreferences =
        SdpApplication.appContext.getSharedPreferences(PRIVIOUS_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * False until the first config is cached; it selects 15 s for the first reset and 2 s for
     * every later one.
     */
    private var cacheRefreshScheduled: Boolean = false

    /**
     * intent扩展配置项，通过 [getCloudIntentConfig] 获取
     */
    @JvmField
    var cloudIntentConfig: CloudIntentConfig? = null

    // 通过Koin获取实例：优先使用组件自身的scope，否则使用root scope
    private val policyUpdater: PolicyUpdater by lazy<PolicyUpdater>(LazyThreadSafetyMode.SYNCHRONIZED) {
        // This class implements only KoinComponent, so the check fails and the root scope supplies
        // the PolicyUpdater on first use.
        val component: org.koin.core.component.KoinComponent = this
        (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(PolicyUpdater::class, null, null)
    }

    /**
     * Resolved the same way from the root scope, on first use by initIntentCache.
     */
    private val substituteConfig: SubstituteConfig by lazy<SubstituteConfig>(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: org.koin.core.component.KoinComponent = this
        (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(SubstituteConfig::class, null, null)
    }

    /** 获取CloudIntentConfig，做缓存，避免每次都读取文件 */
    fun getCloudIntentConfig(): CloudIntentConfig? = synchronized(this) {
        // A cached config is returned until the delayed reset clears it. The rebuild below runs
        // with the monitor held, so concurrent callers wait instead of parsing twice.
        if (cloudIntentConfig == null) {
            return context?.let { context ->
                Logger2.debug(TAG, "getCloudIntentConfig")
                val assetString = SceneUtils.readAssetText(context, PRIVIOUS_CONFIG)

                Logger2.debug(TAG, "getDownLoadConfig")
                // A missing download reads as empty, which selectNewestConfig treats as absent.
                val downLoadString = preferences.getString(KEY_DOWNLOAD_CONFIG_JSON_STR, "")
                val intentConfigJson = selectNewestConfig(assetString, downLoadString)

                // Neither source had text; nothing is cached, so the next call tries again.
                if (intentConfigJson.isNullOrEmpty()) {
                    Logger2.debug(TAG, "getCloudIntentConfig, intent config json is empty")
                    return null
                }

                val intentConfig: CloudIntentConfig? = if (intentConfigJson.isBlank()) null else runCatching {
                    Gson().fromJson(intentConfigJson, CloudIntentConfig::class.java)
                }.onFailure {
                    Logger2.error("GsonExtensions", "fromJson ${CloudIntentConfig::class.java} error:$it")
                }.getOrNull()

                // A parse failure returns null without caching, so every later call retries the
                // read and the parse.
                if (null != intentConfig) {
                    Logger2.debug(TAG, "getCloudIntentConfig, cache cloud intent config")
                    // 缓存一份，避免每次都读取硬盘
                    cloudIntentConfig = intentConfig

                    // 延时清除缓存，这样能读取到最新的数据：第一次15s，后面都是2s
                    val delayMillis = if (cacheRefreshScheduled) DELAY_TRY_2000 else DELAY_TRY_15000
                    // Once the reset fires, the next call rereads the asset and preferences, so a
                    // download stored in the meantime is picked up.
                    EventHubBus.instance.handler.postDelayed({ cloudIntentConfig = null }, delayMillis)

                    cacheRefreshScheduled = true
                }
                return@let intentConfig
            }
        } else {
            Logger2.debug(TAG, "getCloudIntentConfig, use cache")
            return@synchronized cloudIntentConfig
        }
    }

    /**
     * Returns true only when a parsable scene config with a version above sceneConfigVersion has
     * replaced sceneIntentMap. Empty, blank or malformed JSON, or an equal or lower version,
     * returns false and leaves the state unchanged.
     */
    @Synchronized
    fun updateSceneIntentConfig(json: String): Boolean {
        if (json.isNullOrEmpty()) {
            Logger2.debug(TAG, "updateSceneIntentConfig, scene intent config json is empty")
            return false
        }

        val cloudSceneIntentConfig: CloudSceneIntentConfig = (if (json.isBlank()) null else runCatching {
            Gson().fromJson(json, CloudSceneIntentConfig::class.java)
        }.onFailure {
            Logger2.error("GsonExtensions", "fromJson ${CloudSceneIntentConfig::class.java} error:$it")
        }.getOrNull()) ?: return false

        val newVersion = cloudSceneIntentConfig.version

        Logger2.debug(TAG, "updateSceneIntentConfig, from $sceneConfigVersion to $newVersion")
        if (newVersion > sceneConfigVersion) {
            val tempMap = ConcurrentHashMap<String, CloudSceneIntent>(120)
            cloudSceneIntentConfig.cloudSceneIntentList
                .forEach { sceneIntent ->
                    sceneIntent.sceneList.forEach { scene ->
                        // 场景体验意图后接前缀重命名为真实意图名
                        if (!scene.policySuffix.isNullOrEmpty()) {
                            // Rewrites the parsed object in place: policy "GUIDE" with suffix
                            // "wifi" becomes "GUIDE_wifi", and an empty suffix is left as it is.
                            scene.policySuffix = "${sceneIntent.policy}_${scene.policySuffix}"
                        }

                        // The key depends only on the scene intent, so the same entry is put once
                        // per scene. A scene intent with an empty sceneList is never added, and a
                        // later one with the same id and policy replaces an earlier one.
                        tempMap.put(
                            sceneIntentKey(
                                sceneIntent.intentId,
                                sceneIntent.policy
                            ), sceneIntent
                        )
                    }
                }
            // Swapped in only after the whole map is built, and before the new version is
            // recorded.
            sceneIntentMap = tempMap
            Logger2.debug(TAG, "updateSceneIntentConfig, newVersion=$newVersion, sceneIntentMap=$sceneIntentMap")

            Logger2.debug(TAG, "updateSceneIntentConfig, update intent config succeed: $newVersion")
            sceneConfigVersion = newVersion
            return true
        } else {
            Logger2.warn(
                TAG,
                "updateSceneIntentConfig, skipped because of downgrade version: $sceneConfigVersion to $newVersion"
            )
        }
        return false
    }

    /** Applies a cloud download and keeps an applied one where [getCloudIntentConfig] and the next start read it. */
    fun updateDownloadedIntentConfig(json: String) {
        // Storing only after a successful apply keeps a rejected or older download from
        // overwriting the kept one; apply() writes to disk asynchronously.
        if (updateIntentConfig(json)) {
            preferences.edit().putString(KEY_DOWNLOAD_CONFIG_JSON_STR, json).apply()
        }
    }

    /** The kept cloud download, null when none was applied. */
    fun getDownloadedIntentConfig(): String? = preferences.getString(KEY_DOWNLOAD_CONFIG_JSON_STR, null)

    /**
     * Returns true only when the JSON parses and its version is strictly above configVersion;
     * otherwise no state changes.
     */
    @Synchronized
    fun updateIntentConfig(json: String?): Boolean {
        if (json.isNullOrEmpty()) {
            Logger2.debug(TAG, "updateIntentConfig, intent config json is empty")
            return false
        }
        val cloudIntentConfig: CloudIntentConfig? = if (json.isBlank()) null else runCatching {
            Gson().fromJson(json, CloudIntentConfig::class.java)
        }.onFailure {
            Logger2.error("GsonExtensions", "fromJson ${CloudIntentConfig::class.java} error:$it")
        }.getOrNull()
        if (cloudIntentConfig != null) {
            val newVersion = cloudIntentConfig.version
            Logger2.debug(TAG, "updateIntentConfig, from $configVersion to $newVersion")
            if (newVersion > configVersion) {
                // Runs before the configVersion check below, so on the first load the cache is
                // first emptied and then seeded by initIntentCache.
                refreshIntentCache(cloudIntentConfig)

                // 首次加载的时候，缓存所有的substitute intent
                if (configVersion == 0L) {
                    initIntentCache(cloudIntentConfig)
                }

                val addRelatedIntentList = ArrayList<CloudIntent>()
                this.dtDecisionConfig = cloudIntentConfig.dtDecisionConfig
                for (intent in cloudIntentConfig.cloudIntentList) {
                    // Collects intents with a positive addRelatedId, plus one fixed intentId
                    // regardless of that field.
                    if (intent.addRelatedId > 0 || intent.intentId == 31111001L) {
                        addRelatedIntentList.add(intent)
                    }
                }
                this.intentList = addRelatedIntentList
                // Listeners run on the updating thread while this monitor is held and before
                // configVersion changes, so a listener that reads configVersion still sees the old
                // value.
                synchronized(listeners) {
                    listeners.forEach { it.onIntentConfigUpdated(cloudIntentConfig) }
                }

                DomainProvider.refreshSubDomainInfo(cloudIntentConfig.cloudIntentList)
                Logger2.debug(TAG, "updateIntentConfig, update intent config succeed: $newVersion")
                // Recorded last, so if a listener or refreshSubDomainInfo throws, the old version
                // remains and the same JSON can be applied again.
                this.configVersion = newVersion
                return true
            } else {
                Logger2.warn(
                    TAG,
                    "updateIntentConfig, skipped because of downgrade version: $configVersion to $newVersion"
                )
            }
        }
        return false
    }

    /**
     * Parses a key built by intentKey and searches the full config, not IntentCache. For example,
     * "101-M_promo" with no exact entry but one entry for 101 yields a renamed copy of that entry,
     * returned only if updatePolicy accepts it. A non-numeric id such as "abc-X" is caught and
     * gives null.
     */
    @Synchronized
    fun getIntentByKey(key: String): CloudIntent? {
        // A limit of 2 keeps any further '-' inside the policy name: "7-A-B" gives id 7 and policy
        // "A-B".
        val ids = key.split("-", limit = 2)
        if (ids.size < 2) {
            Logger2.warn(TAG, "getIntentConfigFromFile, Invalid intent key: $key")
            return null
        }
        // May reread and parse the config sources when the short-lived cache has expired.
        val intentConfig = getCloudIntentConfig()
        try {
            val intentId = ids[0].toLong()
            val policyName = ids[1]

            intentConfig?.cloudIntentList?.firstOrNull { it.intentId == intentId && it.policyName == policyName }?.let { return it }
            // Reached only without an exact match. For an M_ name, the first entry with the same
            // intentId decides the result; for any other name, each same-id entry only logs, and
            // the search ends in not found.
            intentConfig?.cloudIntentList?.forEach { cloudIntent ->
                if (cloudIntent.intentId == intentId) {
                    if (cloudIntent.policyName == policyName) { // 找到了完全匹配的
                        return cloudIntent
                    }

                    // 判断是否是动态策略名，更新 cloudIntent 的 policyName
                    if (isDynamicPolicy(intentId, policyName)) {
                        Logger2.debug(TAG, "getIntentConfigFromFile, update dynamic operation policy")
                        // Only the copy carries the requested name, so the entry in the config
                        // keeps its own policyName.
                        val newIntent = cloudIntent.copy().also {
                            it.policyName = policyName
                        }
                        return if (policyUpdater.updatePolicy(newIntent)) {
                            newIntent
                        } else {
                            null
                        }
                    }
                }
            }
            Logger2.error(TAG, "getIntentConfigFromFile, key=$key not found")
        } catch (throwable: Throwable) {
            Logger2.error(TAG, "getIntentConfigFromFile, key:$key fail: ${throwable.message}")
        }
        return null
    }

    /**
     * 更新intent缓存
     */
    @Synchronized
    private fun refreshIntentCache(cloudIntentConfig: CloudIntentConfig) {
        // Only keys that were already cached survive a new config, now holding the new intent
        // objects. Keys missing from the new config drop out, and new keys are not added here.
        // Dynamic M_ entries are handed to policyUpdater again.
        val oldCacheTable: Map<String, CloudIntent> = intentCache.snapshot()
        intentCache.evictAll()
        for (intent in cloudIntentConfig.cloudIntentList) {
            val key = intentKey(intent.intentId, intent.policyName)
            if (oldCacheTable.containsKey(key)) {
                Logger2.debug(TAG, "updateIntentCache, key=$key")
                if (isDynamicPolicy(intent.intentId, intent.policyName)) {
                    policyUpdater.updatePolicy(intent)
                }
                intentCache.put(key, intent)
            }
        }

        // 下次读取预制的intent的时候，更新至最新的
        if (null != this.cloudIntentConfig) {
            Logger2.debug(TAG, "update cloudIntentConfigCache")
            this.cloudIntentConfig = cloudIntentConfig
        }
    }

    /**
     * Seeds the cache from the substitute lists. A normal entry "2001" gives "2001-SUBSTITUTE" and
     * a scene entry "2001#GUIDE" gives "2001-GUIDE"; only intents of this config with exactly
     * those keys are cached.
     */
    private fun initIntentCache(cloudIntentConfig: CloudIntentConfig) {
        Logger2.debug(TAG, "initIntentCache")
        // 为要替换请求动态策略的intent初始化缓存
        val stage2Intents = mutableSetOf<String>()

        val stage1Intents = substituteConfig.normalSubstituteList

        val stage2ScenesIntents = substituteConfig.sceneSubstituteList

        stage1Intents?.forEach {
            stage2Intents.add(intentKey(it.toLong(), "SUBSTITUTE"))
        }

        stage2ScenesIntents?.forEach {
            // Only the first '#' becomes '-', matching the single separator that intentKey uses.
            stage2Intents.add(it.replaceFirst("#", "-"))
        }
        Logger2.debug(TAG, "initIntentCache, init intents with: ${stage2Intents.joinToString(",")}")

        if (stage2Intents.isNotEmpty()) {
            cloudIntentConfig.cloudIntentList.forEach {
                val key = intentKey(it.intentId, it.policyName)
                if (stage2Intents.contains(key)) {
                    intentCache.put(key, it)
                }
            }
        }
    }

    /**
     * 从scene_intent_config文件中读取场景体验对应的intent信息
     */
    fun getSceneIntent(intentId: Long, policyName: String): CloudSceneIntent? {
        // While the map is empty, whether before any scene config or after one that produced no
        // entries, each call runs LocalSceneIntentLoader under this monitor.
        if (sceneIntentMap.isEmpty()) {
            synchronized(this) {
                CloseUtils.execute(ENTRY_LOCAL_SCENE_INTENT_CONFIG, LocalSceneIntentLoader(this))
            }
        }
        // Returns null when the key is absent; unlike getIntent, there is no default.
        return sceneIntentMap[sceneIntentKey(intentId, policyName)].also {
            if (it == null) {
                Logger2.debug(
                    TAG,
                    "intent (id-$intentId+policyName-$policyName) is not found in scene_intent_config"
                )
            }
        }
    }

    /**
     * 从缓存中获取意图
     * @param intentId 意图机构code
     * @param policyName 意图机构码的策略
     */
    fun getIntent(intentId: Long, policyName: String): CloudIntent {
        // Never returns null: a blank policy name and a cache miss both give CloudIntent.DEFAULT,
        // and the full config is never searched here.
        if (policyName.isBlank()) {
            Logger2.error(
                TAG,
                "'policyName' is empty. PantanalIntent will be constructed with default configuration"
            )
            return CloudIntent.DEFAULT
        }

        // An intent absent from the config (getIntentByKey logs it) is constructed with the default configuration too.
        return intentCache[intentKey(intentId, policyName)] ?: CloudIntent.DEFAULT
    }

    /**
     * Listeners are never removed here. Each one added is called on every applied config, so
     * adding the same listener twice calls it twice.
     */
    fun addListener(listener: ConfigListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    /**
     * Delegates to a CloudIntentUpdater that gets this manager and destPath and runs through
     * CloseUtils.execute under its entry name; nothing is parsed or applied directly here.
     */
    fun fetchIntentConfig(destPath: String) {
        Logger2.debug(
            TAG,
            "receive intent config from cloud"
        )
        CloseUtils.execute(
            "PantanalIntentManager.updateIntentConfigFromCloud",
            CloudIntentUpdater(this, destPath)
        )
    }
}
