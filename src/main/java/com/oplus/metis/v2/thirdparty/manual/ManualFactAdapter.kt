/*
 * Routes manual fact, rule, policy, query and push-test events to handlers and stores their facts
 * in the persistent fact database, the RDF ontology, or both. Fact payloads arrive as a JSON array
 * under the "list" parameter and are parsed with Gson into ManualFactData.
 * saveManualFactToDataBaseAndRDF checks each fact against stored timestamps, deletes older facts
 * for the same subject with their rules and policies, inserts the new rows and notifies
 * FactChangeNotifier. Query events may carry a compressed payload that is unpacked first; each
 * query item also gets a QueryEntity. The reload functions rebuild RDF facts and the user label
 * from the database.
 */
package com.oplus.metis.v2.thirdparty.manual

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.oplus.contextaware.persistent.entity.QueryEntity
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.manual.ManualRule
import com.oplus.sdp.aibrief.SortCommonUtil
import com.oplus.sdp.apprecommend2.ListFactory
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.dao2.AppVersionDao
import com.oplus.sdp.dispatch.AlgorithmNames
import com.oplus.sdp.dispatch.MiscUtils as ErrorFormatter
import com.oplus.sdp.dispatch.MiscUtils
import com.oplus.sdp.diagnostics.CompressionUtils
import com.oplus.sdp.fact.FactData as Event
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.entity.Fact
import com.oplus.sdp.log.TrackLogger
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.manualpolicy.ManualPolicyManager
import com.oplus.sdp.manualpolicy.ManualRuleEngine
import com.oplus.sdp.manualpolicy.OpushTestTask
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.notify.FactChangeNotifier
import com.oplus.sdp.fact.AppVersion as IndividualFactory
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.push.DataUtil
import com.oplus.sdp.push.PushConnector
import com.oplus.sdp.adapter.BaseEventAdapter as EventListener
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.worker.OntologyUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.json.JSONArray
import java.util.ArrayList
import kotlin.collections.Collection
import java.util.HashMap

/**
 * Singleton adapter; nothing reaches onEventStateChanged until init has registered it with the
 * input watcher.
 */
@Keep
object ManualFactAdapter : EventListener() {
    private const val TAG = "ManualFactAdapter"
    /**
     * Event codes that onEventStateChanged dispatches on; getAllEvents returns all seven of them.
     */
    const val MANUAL_FACT_EVENT = 17101
    const val MANUAL_RULE_EVENT = 17102
    const val MANUAL_POLICY_EVENT = 17103
    private const val NON_PERSISTENT_MANUAL_FACT_EVENT = 17104
    const val MANUAL_QUERY_EVENT = 17105
    const val MANUAL_OPUSH_TEST_EVENT = 17106
    const val MANUAL_QUERY_INTELLIGENCE_EVENT = 17107

    /**
     * Parameter key holding the JSON array of facts; a decompressed query payload uses the same
     * key inside its top-level object.
     */
    private const val FACT_LIST = "list"
    private const val USER_LABEL = "M_utrace_userLabel"
    /**
     * Every accepted fact subject must start with this prefix (see isValidFact), so facts without
     * it are dropped before any storage.
     */
    const val S_PREFIX = "M_"

    private const val UNDERLINE = "_"
    /**
     * Ontology property names; the two list properties are expanded by saveManualFactToRDF into
     * one linked time individual per list element.
     */
    private const val HAS_MANUAL_TIME = "hasManualTime"
    private const val HAS_BEGINNING_LIST = "hasBeginningList"
    private const val HAS_BEGINNING = "hasBeginning"
    private const val HAS_END_LIST = "hasEndList"
    private const val HAS_END = "hasEnd"

    /**
     * System property that isDebugMode compares against the "test" value below.
     */
    private const val PROP_METIS_USER_LABEL_ENV = "debug.metis.user_label"
    private const val PROP_METIS_USER_LABEL_ENV_TEST = "test"


    /**
     * Registers this adapter with the shared FactInputWatcher instance; getAllEvents gives the
     * codes it handles.
     */
    fun init() {
        FactInputWatcher.Holder.INSTANCE.register(this)
    }

    override fun getAllEvents(): MutableList<Int> = mutableListOf(
        MANUAL_FACT_EVENT,
        MANUAL_RULE_EVENT,
        MANUAL_POLICY_EVENT,
        NON_PERSISTENT_MANUAL_FACT_EVENT,
        MANUAL_OPUSH_TEST_EVENT,
        MANUAL_QUERY_EVENT,
        MANUAL_QUERY_INTELLIGENCE_EVENT
    )

    /**
     * A null event is ignored; otherwise the outer event code picks the handler, and any code not
     * in the branches below is only logged.
     */
    override fun onEventStateChanged(event: Event?) {
        if (event == null) {
            return
        }
        when (event.mOuterEvent.mEventCode) {
            MANUAL_FACT_EVENT -> {
                processManualFactEvent(event, true)
            }
            // The engine's rules are cleared before the query facts are stored and the engine is
            // reset only after policies are refreshed, so the reset sees the freshly written facts
            // and policies.
            MANUAL_QUERY_EVENT, MANUAL_QUERY_INTELLIGENCE_EVENT -> {
                val ruleEngine = ManualRuleEngine.getInstance()
                ruleEngine.engine.rules.clear()
                processManualQueryFactEvent(event)
                ManualPolicyManager.getInstance().refreshPolicies()
                ruleEngine.reset()
            }
            // Rule facts go to the database only (toRdf is false), between clearing the engine's
            // rules and resetting the engine.
            MANUAL_RULE_EVENT -> {
                val ruleEngine = ManualRuleEngine.getInstance()
                ruleEngine.engine.rules.clear()
                processManualFactEvent(event, false)
                ruleEngine.reset()
            }
            // Policy facts are stored without RDF, then the policy manager is refreshed so it
            // picks up the new rows.
            MANUAL_POLICY_EVENT -> {
                processManualFactEvent(event, false)
                ManualPolicyManager.getInstance().refreshPolicies()
            }
            // This code is handled by the RDF-only path, which writes no database rows and sends
            // no change notification.
            NON_PERSISTENT_MANUAL_FACT_EVENT -> {
                processPersistentManualFactEvent(event)
            }
            MANUAL_OPUSH_TEST_EVENT -> {
                try {
                    SceneUtils.queryMetisInt(
                        "ManualOpushTestManager",
                        "processOpushTest: $event"
                    )
                    val dataMap = event.mOuterEvent.mParams
                    if (dataMap != null) {
                        // A missing key or a non-numeric value throws here and ends in the catch
                        // below, which logs the error and submits no task.
                        val batchId = dataMap.get("batchId").getAsInt()
                        val expireTimestamp = dataMap.get("t").getAsLong()
                        SceneUtils.queryMetisInt(
                            "ManualOpushTestManager",
                            "processOpushTest: batchId$batchId,expireTimestamp$expireTimestamp"
                        )
                        // The test task gets the expiry value from "t" and the batch id and is
                        // handed to TaskExecutor.
                        val opushTestTask = OpushTestTask(expireTimestamp, batchId)
                        TaskExecutor.submit(opushTestTask)
                    } else SceneUtils.updateMetisValue("ManualOpushTestManager", "data is null")
                } catch (e: Exception) {
                    SceneUtils.updateMetisValue(
                        "ManualOpushTestManager",
                        ErrorFormatter.appendErrorMessage(e, StringBuilder("processOpushTest: "))
                    )
                    e.printStackTrace()
                }
            }
            else -> {
                SceneUtils.queryMetisValue(TAG, "onEventStateChanged mEventCode:" + event.mOuterEvent.mEventCode)
            }
        }
    }


    /**
     * Reads the "list" parameter, reports its raw JSON to statistics, parses it into
     * ManualFactData and stores it; toRdf is true only for MANUAL_FACT_EVENT. Any Throwable,
     * including a Gson parse error, is logged and swallowed, so a bad payload never propagates out
     * of onEventStateChanged.
     */
    private fun processManualFactEvent(event: Event, toRdf: Boolean) {
        try {
            SceneUtils.queryMetisInt(TAG, "processManualFactEvent " + event.mOuterEvent)
            val dataMap = event.mOuterEvent?.mParams
            if (dataMap == null) {
                SceneUtils.updateMetisValue(TAG, "data is null")
                return
            }
            // When the payload has no "list" entry the event is dropped without a log line.
            val data = dataMap.get(FACT_LIST)
            if (data != null) {
                uploadStatistics(data.toString())

                val dataList: Collection<ManualFactData> =
                    Gson().fromJson(data, object : TypeToken<Collection<ManualFactData?>?>() {}.type)

                // The event's own timestamp becomes the receive timestamp, compared against stored
                // fact timestamps to reject older updates.
                saveManualFactToDataBaseAndRDF(event.mOuterEvent.mEventCode, dataList, event.mTimestamp.toLong(), toRdf)
            }
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue(
                TAG,
                MiscUtils.appendErrorMessage(t, StringBuilder("processManualFactEvent failed "))
            )
            t.printStackTrace()
        }
    }

    /**
     * Same parsing as processManualFactEvent, but the parsed facts are only written to RDF;
     * failures are logged without a stack trace.
     */
    private fun processPersistentManualFactEvent(event: Event) {
        try {
            SceneUtils.queryMetisValue(TAG, "processPersistentManualFactEvent " + event.mOuterEvent)
            val dataMap = event.mOuterEvent?.mParams
            if (dataMap == null) {
                SceneUtils.updateMetisValue(TAG, "data is null")
                return
            }
            val data = dataMap.get(FACT_LIST)
            if (data != null) {
                uploadStatistics(data.toString())

                val dataList: Collection<ManualFactData> =
                    Gson().fromJson(data, object : TypeToken<Collection<ManualFactData?>?>() {}.type)

                savePersistentManualFactRDF(dataList)
            }
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue(
                TAG,
                MiscUtils.appendErrorMessage(t, StringBuilder("processPersistentManualFactEvent failed "))
            )
        }
    }

    /**
     * Unpacks a query payload and passes the real fact list to the overload below. If any parsed
     * item has a compress field, the first such string is decompressed and its "list" member
     * replaces the original payload; otherwise the original "list" is used. Events are dropped
     * when the group card scene is not supported.
     */
    private fun processManualQueryFactEvent(event: Event) {
        try {
            ListFactory.logInfo(4, TAG, "processManualQueryFactEvent ${event.mOuterEvent}, ${event.mOuterEvent.mParams}")
            val dataMap = event.mOuterEvent.mParams
            if (dataMap == null) {
                SceneUtils.updateMetisValue(TAG, "data is null")
                return
            }
            if (!SortCommonUtil.isSupportGroupCardScene()) {
                SceneUtils.updateMetisValue(TAG, "isSupportScene false")
                return
            }

            val data = dataMap.get(FACT_LIST)
            var compressedData: String? = null
            if (data != null) {
                // The raw payload is reported here, and the overload reports the list it receives
                // again.
                uploadStatistics(data.toString())

                val dataList: Collection<ManualQueryFactData> =
                    Gson().fromJson(data, object : TypeToken<Collection<ManualQueryFactData?>?>() {}.type)

                for (dataItem in dataList) {
                    val compressed = dataItem.compress
                    if (compressed != null) {
                        compressedData = compressed
                        break // 只处理第一个有compress字段的元素
                    }
                }
            }
            if (compressedData != null) {
                // 将字符串转换为字节数组
                val compressedBytes = compressedData.toByteArray(Charsets.UTF_8)

                // 解压缩
                val decompressedData = CompressionUtils.decompress(compressedBytes)

                // 检查解压结果
                if (TextUtils.isEmpty(decompressedData)) {
                    SceneUtils.queryMetisStatus(TAG, "decompressed is empty")
                } else {
                    // The decompressed text must be a JSON object; if it is not, or it lacks a
                    // "list" member, the cast or the !! below throws and the catch logs the
                    // failure.
                    val jsonObject = JsonParser.parseString(decompressedData)
                    val dataList = jsonObject.getAsJsonObject().get(FACT_LIST)
                    ListFactory.logInfo(4, TAG, "Successfully decompressed and parsed data:$dataList")
                    processManualQueryFactEvent(event, dataList!!)
                }
            } else {
                // If the payload had no "list" entry at all, this !! throws and the failure is
                // logged by the catch.
                processManualQueryFactEvent(event, data!!)
            }
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue(
                TAG,
                MiscUtils.appendErrorMessage(t, StringBuilder("processManualQueryFactEvent failed "))
            )
            t.printStackTrace()
        }
    }

    /**
     * For each query item, stores its fact list in the database (never RDF) and then its
     * QueryEntity. Items without a subject are skipped, and a missing query skips the item except
     * for MANUAL_QUERY_INTELLIGENCE_EVENT. The item's subject and randomParam go into the query
     * and queryFrequency parameters, so they end up as queryTaskId and randomParam on every stored
     * Fact.
     */
    private fun processManualQueryFactEvent(event: Event, data: JsonElement?) {
        if (data != null) {
            try {
                uploadStatistics(data.toString())

                val dataList: Collection<ManualQueryFactData> =
                    Gson().fromJson(data, object : TypeToken<Collection<ManualQueryFactData?>?>() {}.type)

                for (dataItem in dataList) {
                    if (dataItem.subject == null) {
                        continue
                    }
                    if (event.mOuterEvent.mEventCode != MANUAL_QUERY_INTELLIGENCE_EVENT && dataItem.query == null) {
                        SceneUtils.updateMetisValue(TAG, "query is null!!")
                        continue
                    }
                    SceneUtils.queryMetisInt(TAG, "queryFrequency = ${dataItem.queryFrequency}")
                    saveManualFactToDataBaseAndRDF(
                        event.mOuterEvent.mEventCode,
                        dataItem.list,
                        event.mTimestamp.toLong(),
                        false,
                        dataItem.subject,
                        dataItem.randomParam
                    )
                    saveQueryFact(
                        dataItem.subject, dataItem.query,
                        event.mTimestamp.toLong(), dataItem.timeStamp, dataItem.queryFrequency
                    )
                }
            } catch (t: Throwable) {
                SceneUtils.updateMetisValue(
                    TAG,
                    MiscUtils.appendErrorMessage(t, StringBuilder("processManualQueryFactEvent failed "))
                )
                t.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds RDF from stored facts first, so the refreshed policies and the reset engine run
     * after the ontology is repopulated.
     */
    fun reloadManualFact() {
        reloadFact()
        ManualPolicyManager.getInstance().refreshPolicies()
        ManualRuleEngine.getInstance().reset()
    }

    /**
     * Reads the facts stored under MANUAL_FACT_EVENT, parses each value back into ManualValue (the
     * shape toFact serialised) and writes it to RDF. Each reloaded fact is reported with change
     * type 1, the type toFactInfo uses for facts that are not deleted at once. Nothing is read
     * when the main fact client or its manual DAO is absent, and any failure is logged without
     * rethrowing.
     */
    fun reloadFact() {
        try {
            val factInfoList = ArrayList<FactChangeNotifier.FactChangeInfo>()
            FactManager.getInstance().getMainFactClient()?.apply {
                this.getManualDao()?.apply {
                    val manualFacts =
                        ContextAwarePersistent.getInstance().getAllFacts(MANUAL_FACT_EVENT)
                    for (manualFact in manualFacts) {
                        val value = manualFact.value
                        if (value != null) {
                            val manualValue = CloseUtils.parseJson(value, ManualValue::class.java)
                            if (manualValue != null) {
                                saveManualFactToRDF(this,
                                    manualFact.subject,
                                    manualValue.property,
                                    manualValue.obj
                                )
                                factInfoList.add(
                                    FactChangeNotifier.FactChangeInfo(
                                        1,
                                        manualFact.subject, manualValue.obj
                                    )
                                )
                            }
                        }
                    }
                }
            }
            if (factInfoList.isNotEmpty()) {
                FactChangeNotifier.notifyChanges(factInfoList)
            }
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue(TAG, "reloadManualFact failed!")
        }
    }

    /**
     * Sets TrackLogger.userLabel from the obj of the first stored fact with the user label
     * subject. With no stored fact, a fixed label list is used only when isDebugMode is true. A
     * null result from getFactBySubject throws at the !! and is logged as a reload failure.
     */
    fun reloadUserLabel() {
        SceneUtils.queryMetisValue(TAG, "reloadUserLabel")
        try {
            val mainFact = ContextAwarePersistent.getInstance().getFactBySubject(USER_LABEL)!!
            if (mainFact.isNotEmpty()) {
                val value = mainFact[0].value
                if (value != null) {
                    val manualValue = CloseUtils.parseJson(value, ManualValue::class.java)
                    if (manualValue != null) {
                        val obj = manualValue.obj.toString()
                        Logger2.info("ManualUserLabel", "setUserLabel $obj ")
                        TrackLogger.userLabel = obj
                    }
                }
            } else {
                if (isDebugMode()) {
                    TrackLogger.userLabel = "meal_group_buying_dianping,offer_number_dianping,flash_shopping_taobao,train,flight,park_alipay,charge_alipay,cruise_traffic_light_reminder_gaode,driving_navigation_gaode,takeout_jidong,express,bus,subway,taopiaopiao,selfPickup_alipay,takeout_alipay,takeout_meituan,takeout_eleme,ridehailing_didi_app,ridehailing_gaode_app,ridehailing_alipay_app,ridehailing_baidu_app,ridehailing_didi_program,navagation_gaode,navagation_baidu,pupu_buy_groceries"
                } else {
                    SceneUtils.queryMetisValue(TAG, "userLabel is null")
                }
            }
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue(TAG, "reloadUserLabel failed!")
        }
    }


    /**
     * Validates each fact and writes it to RDF only: no timestamp check, no database row, no
     * change notification. When no manual DAO is available, valid facts are skipped without a log
     * line.
     */
    private fun savePersistentManualFactRDF(
        dataList: Collection<ManualFactData>
    ) {
        val manualDao = FactManager.getInstance().getMainFactClient()?.getManualDao()
        for (dataItem in dataList) {
            SceneUtils.queryMetisInt(TAG, " it= $dataItem")
            if (!isValidFact(dataItem.subject, dataItem.value.property, dataItem.value.obj)) {
                SceneUtils.updateMetisValue(TAG, "invalid fact")
                continue
            }
            manualDao?.apply {
                saveManualFactToRDF(
                    this,
                    dataItem.subject,
                    dataItem.value.property,
                    dataItem.value.obj
                )
            }
        }
    }

    /**
     * Deletes every ontology individual of class "ManualProfile"; this only runs when a main fact
     * client with a manual DAO exists, even though the deletion goes through OntologyUtils.
     */
    fun clearFactInRdf() {
        try {
            SceneUtils.queryMetisInt(TAG, "clearFactInRdf")
            FactManager.getInstance().getMainFactClient()?.apply {
                this.getManualDao()?.apply {
                    val individuals = OntologyUtils.ListIndividualWithClassName("ManualProfile")
                    if (individuals != null) {
                        for (item in individuals) {
                            OntologyUtils.deleteIndividual(item)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue(TAG, "clearFactInRdf failed!")
        }
    }

    /**
     * True only when the system property is exactly "test"; a missing property gives false.
     */
    private fun isDebugMode(): Boolean {
        val flag = DataUtil.getSystemProperty(PROP_METIS_USER_LABEL_ENV)
        return flag != null && flag == PROP_METIS_USER_LABEL_ENV_TEST
    }

    /**
     * Core store path for a batch of facts. Each valid fact is checked against the newest known
     * timestamp for its subject: stored rows newer than receiveTimestamp make it expired,
     * otherwise older rows are deleted once per subject. Surviving facts are written to RDF (if
     * toRdf), collected as Fact rows, inserted together, and reported to FactChangeNotifier at the
     * end. Example: stored timestamp 1000 and receive 900 skip the fact; receive 1200 deletes the
     * old rows, caches 1000, and a second fact for that subject in the same batch passes without
     * another deletion.
     */
    private fun saveManualFactToDataBaseAndRDF(
        eventCode: Int,
        dataList: Collection<ManualFactData>,
        receiveTimestamp: Long,
        toRdf: Boolean,
        query: String? = null,
        queryFrequency: Int? = null
    ) {
        var isNeedPush = false
        val factInfoList = ArrayList<FactChangeNotifier.FactChangeInfo>()
        val manualDao = FactManager.getInstance().getMainFactClient()?.getManualDao()
        val factList = ArrayList<Fact>()
        // Caches, per subject, the stored timestamp seen on first lookup so the database query and
        // old-fact deletion happen only once per subject per batch.
        val timestampMap = HashMap<String, Long>()
        for (dataItem in dataList) {
            SceneUtils.queryMetisInt(TAG, " it= $dataItem")
            if (!isValidFact(dataItem.subject, dataItem.value.property, dataItem.value.obj)) {
                SceneUtils.updateMetisValue(TAG, "invalid fact")
                continue
            }

            // 处理时间戳逻辑
            if (timestampMap.containsKey(dataItem.subject)) {
                val timestamp = timestampMap[dataItem.subject]
                if (timestamp != null && timestamp > receiveTimestamp) {
                    SceneUtils.queryMetisStatus(TAG, "${dataItem.subject} is expired!！")
                    continue
                }
            } else {
                val dbFacts =
                    ContextAwarePersistent.getInstance().getFactBySubject(dataItem.subject)
                if (dbFacts?.isNotEmpty() == true) {
                    SceneUtils.queryMetisInt(
                        TAG,
                        " old timestamp= ${dbFacts[0].timestamp},new timestamp:$receiveTimestamp"
                    )
                    // Only the first stored row's timestamp is compared against the new receive
                    // timestamp.
                    timestampMap[dataItem.subject] = dbFacts[0].timestamp
                    if (timestampMap[dataItem.subject]!! > receiveTimestamp) {
                        SceneUtils.queryMetisStatus(TAG, "${dataItem.subject} is expired!！")
                        continue
                    } else {
                        SceneUtils.queryMetisValue(TAG, "delete old facts ${dataItem.subject}")
                        deleteFactBySubject(eventCode, dbFacts, manualDao, dataItem, toRdf)
                    }
                } else {
                    // Zero means the subject had no stored rows, so later facts for it in this
                    // batch always pass the check for non-negative receive timestamps.
                    timestampMap[dataItem.subject] = 0L
                }

            }

            // 处理RDF保存
            if (toRdf) {
                // A t of exactly 0 skips the RDF write; such facts still had their old rows
                // deleted above and are reported with change type 2.
                if (dataItem.t == null || 0L != dataItem.t) {
                    manualDao?.apply {
                        saveManualFactToRDF(
                            this,
                            dataItem.subject,
                            dataItem.value.property,
                            dataItem.value.obj
                        )
                    }
                    // Writing the user label subject also updates the tracker label and makes the
                    // method register with PushConnector after the batch.
                    if (dataItem.subject == USER_LABEL) {
                        val dataTitle = dataItem.value.obj.toString()
                        Logger2.info("ManualUserLabel", "setUserLabel $dataTitle ")
                        TrackLogger.userLabel = dataTitle
                        isNeedPush = true
                    }
                }
            }

            // 处理Fact转换
            toFact(dataItem, eventCode, receiveTimestamp)?.let { fact ->
                fact.queryTaskId = query
                if (queryFrequency != null) {
                    fact.randomParam = queryFrequency
                }
                factList.add(fact)
            }
            factInfoList.add(toFactInfo(dataItem))
        }

        // 保存到数据库
        if (factList.isNotEmpty()) {
            // The DAO's fire runs only when at least one row is about to be inserted and RDF was
            // written.
            if (toRdf) {
                manualDao?.fire()
            }
            SceneUtils.queryMetisValue(TAG, "insert fact to db")
            val contextAwarePersistent = ContextAwarePersistent.getInstance()
            // Database writes lock on the database object, the same lock used by
            // deleteFactBySubject and saveQueryFact.
            synchronized(contextAwarePersistent.database) {
                SceneUtils.queryMetisValue("ContextAwarePersistent", "insertFact")
                contextAwarePersistent.database.getFactDao().insertAll(*factList.toTypedArray())
            }
        }

        // 推送注册
        if (isNeedPush) {
            SceneUtils.queryMetisInt(TAG, "PushConnector register")
            PushConnector.register()
        }

        // 通知变化
        if (factInfoList.isNotEmpty()) {
            FactChangeNotifier.notifyChanges(factInfoList)
        }

    }


    /**
     * Removes everything tied to a subject's stored facts before it is replaced. Rule and query
     * codes parse each stored value into a ManualRule and remove it from the engine; the policy
     * code cancels the policy and deletes its rule. Other codes skip straight to deleting the
     * database rows, and the RDF individual is deleted only when toRdf is set. A failure on one
     * stored fact is logged and the loop goes on with the next.
     */
    private fun deleteFactBySubject(
        eventCode: Int,
        dbFacts: Array<Fact>,
        manualDao: AppVersionDao?,
        dataItem: ManualFactData,
        toRdf: Boolean
    ) {
        when (eventCode) {
            MANUAL_RULE_EVENT, MANUAL_QUERY_EVENT, MANUAL_QUERY_INTELLIGENCE_EVENT -> for (dbFactItem in dbFacts) {
                val ruleEngine = ManualRuleEngine.getInstance().engine
                try {
                    val manualValue = CloseUtils.parseJson(dbFactItem.value, ManualValue::class.java)
                    SceneUtils.queryMetisValue("ManualRuleEngine", " deleteRule:$manualValue")
                    if (manualValue != null) {
                        // The ManualValue obj is itself JSON for a ManualRule; its fields are
                        // passed to removeRule together with the subject.
                        val rule = CloseUtils.parseJson(manualValue.obj.toString(), ManualRule::class.java)
                        ruleEngine.removeRule(dbFactItem.subject, rule.i, false, true, rule.si)
                    } else {
                        SceneUtils.queryMetisStatus("ManualRuleEngine", "Invalid value:" + dbFactItem.value)
                    }
                } catch (e: Exception) {
                    SceneUtils.queryMetisStatus(
                        "ManualRuleEngine", e.message
                    )
                    e.printStackTrace()
                }
            }
            MANUAL_POLICY_EVENT -> for (oldFact in dbFacts) {
                try {
                    val manualValue = CloseUtils.parseJson(oldFact.value, ManualValue::class.java)
                    SceneUtils.queryMetisValue("ManualPolicyManager", "deleteManualPolicy:$manualValue")
                    if (manualValue != null) {
                        // the policy value holds its id and name as a JSON array
                        val jsonArray = JSONArray(manualValue.obj.toString())
                        SceneUtils.queryMetisValue("ManualPolicyManager", "jsonArray:$jsonArray")
                        // The id must be parsed by JSONArray as an Int: a value beyond Int range
                        // fails the cast and is logged. Example: "[12,\"p\"]" cancels policy 12
                        // named "p".
                        val policyId = (jsonArray.get(0) as Int).toLong()
                        val policyName = jsonArray.get(1) as String
                        ManualPolicyManager.cancelPolicy(policyId, policyName)
                        ManualRuleEngine.getInstance().deletePolicyRule(policyId, oldFact.subject, policyName)
                    }
                } catch (e: Exception) {
                    SceneUtils.updateMetisValue(
                        "ManualPolicyManager",
                        ErrorFormatter.appendErrorMessage(e, StringBuilder("deleteManualPolicy:"))
                    )
                    e.printStackTrace()
                }
            }
        }
        // Database rows for the subject are deleted after the rule or policy cleanup, whether or
        // not that cleanup succeeded.
        val contextAwarePersistent = ContextAwarePersistent.getInstance()
        synchronized(contextAwarePersistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteFactBySubject")
            contextAwarePersistent.database.getFactDao().deleteBySubject(dataItem.subject)
        }
        if (toRdf && manualDao != null) {
            manualDao.deleteIndividualByUri(dataItem.subject)
        }
    }

    /**
     * Example: subject "M_a" with property "p" and a non-null value is valid; subject "a", an
     * empty property or a null value is rejected.
     */
    private fun isValidFact(subject: String?, property: String?, value: Any?): Boolean {
        return !(subject.isNullOrEmpty() || property.isNullOrEmpty() || value == null || !subject.startsWith(
            S_PREFIX
        ))
    }


    //比list的要初始化property
    private fun isValidProperty(manualDao: AppVersionDao, property: String?): Boolean {
        // The two list properties are accepted whatever the DAO answers for them.
        return manualDao.isValidProperty(property) || property == HAS_BEGINNING_LIST || property == HAS_END_LIST
    }

    /**
     * Creates or gets the subject's individual and writes one property to it. List properties are
     * parsed as a JSON array of Longs: element n gets an individual named subject_n, linked
     * through hasManualTime, with hasBeginning or hasEnd set and the fact's current literal values
     * copied onto it. Plain properties are set on the fact and also on every linked time
     * individual, so time individuals carry the fact's literals whichever is written first.
     * Example: subject "M_x" with hasBeginningList "[100,200]" creates M_x_1 with hasBeginning 100
     * and M_x_2 with 200.
     */
    private fun saveManualFactToRDF(
        manualDao: AppVersionDao,
        subject: String,
        property: String,
        value: Any
    ) {
        if (!isValidProperty(manualDao, property)) {
            SceneUtils.updateMetisValue(TAG, " $property is invalid property")
            return
        }
        val factIndividual = manualDao.createFact(subject, IndividualFactory())
        if (factIndividual == null) {
            SceneUtils.updateMetisValue(TAG, " individual is null")
            return
        }
        SceneUtils.queryMetisInt(TAG, " insert fact")
        if (property == HAS_BEGINNING_LIST || property == HAS_END_LIST) {
            val valueArray: ArrayList<Long>
            try {
                valueArray = Gson().fromJson(
                    value.toString(),
                    object : TypeToken<ArrayList<Long?>?>() {}.type
                )
            } catch (e: JsonParseException) {
                // A malformed list leaves the fact individual created but adds no time
                // individuals.
                SceneUtils.updateMetisValue(TAG, "saveManualFactToRDF parse error: $e")
                return
            }
            // The literal statements are listed once, before the time individuals are added, so
            // the copy below does not pick up the new hasManualTime links.
            val statements = OntologyUtils.listStatements(factIndividual)
            var index = 0
            for (it in valueArray) {
                index++
                val item = manualDao.createFact(
                    "$subject$UNDERLINE$index",
                    IndividualFactory()
                )
                OntologyUtils.addObjectTypeObject(factIndividual, HAS_MANUAL_TIME, item)
                when (property) {
                    HAS_BEGINNING_LIST -> {
                        OntologyUtils.addDataTypeObject(item, HAS_BEGINNING, it)
                    }
                    HAS_END_LIST -> {
                        OntologyUtils.addDataTypeObject(item, HAS_END, it)
                    }
                }
                if (statements != null) {
                    // copy the literal values of the fact onto each time individual
                    for (statement in statements) {
                        val node = statement.`object`
                        if (node.isLiteral) {
                            OntologyUtils.updateDataTypeObject(
                                item,
                                statement.predicate.localName,
                                node.asLiteral().value
                            )
                        }
                    }
                }
            }
        } else {
            OntologyUtils.addDataTypeObject(
                factIndividual,
                property,
                value
            )
            val individualList =
                OntologyUtils.listObjectTypeIndividual(factIndividual, HAS_MANUAL_TIME)
            individualList?.apply {
                for (item in individualList) {
                    OntologyUtils.updateDataTypeObject(
                        item,
                        property,
                        value
                    )
                }
            }
        }

    }

    /**
     * Change type 2 is used only when t is exactly 0; a null or any other value gives type 1.
     */
    private fun toFactInfo(dataItem: ManualFactData): FactChangeNotifier.FactChangeInfo {
        val type = if (dataItem.t != null && 0L == dataItem.t
        ) 2 else 1
        return FactChangeNotifier.FactChangeInfo(type, dataItem.subject, dataItem.value.obj)
    }
    /**
     * Sends the raw fact JSON under the "operation_fact" key.
     */
    private fun uploadStatistics(dataType: String){
        val ext = HashMap<String, String>()
        ext["operation_fact"] = dataType
        MetisStatistics.uploadAccountStatusData(ext)
    }
    /**
     * Builds the database row for a fact, or returns null when t is 0. A t of -1 is replaced by a
     * fixed expiry, any other value (null included) is copied into expireTimestamp. The whole
     * ManualValue is stored as JSON, the shape that reloadFact and deleteFactBySubject parse back.
     */
    private fun toFact(dataItem: ManualFactData, eventCode: Int, receiveTimestamp: Long): Fact? {
        val it = Fact()
        if (dataItem.t == null || 0L != dataItem.t
        ) {
            if (dataItem.t == null || -1L != dataItem.t
            ) {
                it.expireTimestamp = dataItem.t
            } else {
                // -1 means the fact never expires
                it.expireTimestamp = 4102416000000L
            }
            it.subject = dataItem.subject
            it.value = Gson().toJson(dataItem.value)
            it.timestamp = receiveTimestamp
            it.eventCode = eventCode
            return it
        }
        SceneUtils.updateMetisValue(TAG, "INSTANT_DELETE")
        return null
    }

    /**
     * Keeps one QueryEntity per subject. With no stored entity a new one is inserted; with an
     * older stored entity and a non-positive frequency the row is deleted and replaced, or only
     * deleted when timeStamp is 0; any other case is logged as expired. Example: stored receive
     * 500, new receive 800, frequency 0, timeStamp 0 deletes the row and inserts nothing.
     */
    private fun saveQueryFact(
        subject: String,
        query: String,
        receiveTimestamp: Long,
        timeStamp: Long,
        queryFrequency: Long
    ) {
        val contextAwarePersistent = ContextAwarePersistent.getInstance()
        val queryEntity = contextAwarePersistent.getQueryEntity(subject)
        if (queryEntity == null) {
            SceneUtils.queryMetisInt(
                TAG,
                AlgorithmNames.concatStrings("saveQueryFact:insert ", subject)
            )
            contextAwarePersistent.insertQuery(
                QueryEntity(
                    subject,
                    query ?: "",
                    receiveTimestamp,
                    timeStamp,
                    queryFrequency
                )
            )
        } else if (queryEntity.receiveTimestamp < receiveTimestamp && queryFrequency <= 0) {
            synchronized(contextAwarePersistent.database) {
                SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteQueryData:$subject")
                try {
                    contextAwarePersistent.database.getQueryEntityDao().deleteByTaskId(subject)
                } catch (e: Exception) {
                    SceneUtils.updateMetisValue("ContextAwarePersistent", "deleteQueryData fail:" + e.message)
                }
            }
            if (timeStamp == 0L) {

                // 删除已经存在的query
                SceneUtils.queryMetisInt(
                    TAG,
                    AlgorithmNames.concatStrings("saveQueryFact: delete ", subject)
                )
                return
            }
            SceneUtils.queryMetisInt(
                TAG,
                AlgorithmNames.concatStrings("saveQueryFact:update ", subject)
            )
            ContextAwarePersistent.getInstance().insertQuery(
                QueryEntity(
                    subject,
                    query,
                    receiveTimestamp,
                    timeStamp,
                    queryFrequency
                )
            )
        } else {
            SceneUtils.updateMetisValue(TAG, "saveQueryFact expire data!!")
        }
        // A positive frequency never takes the replace branch above, so an existing entity logs
        // the expired message first and is then inserted here; a new subject is inserted both
        // above and here, and what the second insert does is left to insertQuery.
        if (queryFrequency > 0) {
            val contextAwarePersistent = ContextAwarePersistent.getInstance()
            contextAwarePersistent.insertQuery(
                QueryEntity(
                    subject,
                    query,
                    receiveTimestamp,
                    timeStamp,
                    queryFrequency
                )
            )

        }

    }
}
