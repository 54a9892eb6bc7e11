/*
 * Lazily created singleton that links rule files, the intent space and the lifecycle manager.
 * start registers the dispatcher's lifecycle listener once. It then collects .json rule files
 * under the rule root, builds the intentId-to-ruleId mappings and stores them as JSON in
 * preferences. Last, it reloads the persisted intent space and lifecycle state. onDomainChanged
 * reloads install and uninstall rules for each changed intent id. startTest picks a test or
 * benchmark by its type string.
 */
package com.oplus.metis.v2.dyrule

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.oplus.sdp.appstate.SdpApplication
import com.google.gson.reflect.TypeToken
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.oplus.metis.v2.dyrule.scheduler.UserIntent
import intentspace.IntentParseException
import intentspace.IntentSpace
import intentspace.IntentSpaceInitializer
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lifecycle.LifecycleManager
import rulefile.RuleFileManager
import runtime.DyRuleEventDispatcher
import runtime.DyRuleParseTestRunner
import runtime.ParsePerformanceStats

class MasterManager {
    companion object MasterManagerProvider {
        private var instance: MasterManager? = null

        /**
         * The first call creates the instance under the class lock, and later calls return that
         * same instance.
         */
        fun getInstance(): MasterManager {
            if (instance == null) {
                synchronized(MasterManager::class.java) {
                    if (instance == null) {
                        instance = MasterManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Lives in the companion, so it is shared process-wide. initInstallRule only adds to it
         * and never clears it, so entries from earlier calls stay.
         */
        val mappings = mutableMapOf<String, Set<String>>()    //key:intentId, value:ruleId set

    }

    val ruleFileManager = RuleFileManager

    init {
        // referenced so that its initialization runs before the managers below are fetched
        IntentSpaceInitializer
    }

    /**
     * Initializers run in textual order, so these fetches happen after the init block above.
     */
    val lifecycleManager = LifecycleManager.getInstance()
    val intentSpace = IntentSpace.getInstance()
    var idPreferences: SharedPreferences

    init {
        // Mode 0 is Context.MODE_PRIVATE.
        idPreferences = SdpApplication.instance.getSharedPreferences("id_config_preferences", 0)
    }

    fun getMappings(): Map<String, Set<String>> {
        // Reads the JSON that initInstallRule writes. When the key is missing, str is null, Gson
        // returns null, and the method gives an empty map.
        val str = idPreferences.getString("intentId_ruleId-mappings", null)
        val typeToken = object : TypeToken<Map<String, Set<String>>>() {}.type
        return GsonUtil.gson.fromJson<Map<String, Set<String>>>(str, typeToken) ?: mutableMapOf()
    }

    @Throws(IntentParseException::class)
    fun initInstallRule(ruleFileList: ArrayList<String>){
        // Locking on this keeps concurrent calls from interleaving their updates to mappings and
        // the preference write.
        synchronized(this){
            for (file in ruleFileList){
                // A file that parses to null is skipped. The declared IntentParseException ends
                // the whole loop and leaves the preference unwritten.
                val intent = UserIntent.parseJsonFile(UserIntent::class.java, file) as UserIntent?
                intent?.install?.prepareInstallAndUninstallRule(intent.id, mappings)
                intent?.uninstall?.prepareInstallAndUninstallRule(intent.id, mappings)
            }

            // mappings is never null, so this always runs and rewrites the whole map each time.
            mappings?.let {
                // 存入 SharedPreferences
                Log.d("MasterManager", "initInstallRule mappings:" + mappings)
                val str = GsonUtil.gson.toJson(mappings)
                idPreferences.edit().putString("intentId_ruleId-mappings", str).apply()
            }
        }
    }
    fun start() {
        Log.d("MasterManager", "MasterManager start")
        if (!DyRuleEventDispatcher.isListenerRegistered) {
            DyRuleEventDispatcher.isListenerRegistered = true
            DyRuleEventDispatcher.lifecycleManager.registry.listeners.add(DyRuleEventDispatcher.lifecycleListener)
        }
        val ruleFileList : ArrayList<String> = arrayListOf()
        // A depth of 2 covers the root, its children and its grandchildren. Only regular files
        // ending in ".json" are kept.
        Files.walk(Paths.get(RuleFileManager.ruleRootPath), 2)
            .filter { Files.isRegularFile(it) }
            .filter { it.toString().endsWith(".json") }
            .forEach { ruleFileList.add(it.toString()) }

        // With no rule files the mapping setup is skipped, but the persisted state below is still
        // reloaded.
        if (ruleFileList.isEmpty()) {
            Log.d("MasterManager", "Do not find DSL rule files, please check!")
        } else {
            initInstallRule(ruleFileList)
            Log.d("MasterManager", "DSL rule file not loaded, No need to load by default")
        }
        val space = IntentSpace.getInstance()
        // reload the persisted intent space
        synchronized(space.lock) {
            // In-memory intents are replaced only when readPersistData returns non-null data.
            IntentSpace.readPersistData(space.fileName)?.let { space.intents = it.intents }
        }
        LifecycleManager.getInstance().load()
    }

    fun onDomainChanged(domainData: Map<String, String>?) {
        Log.d("MasterManager", "onDomainChanged domainData size " + domainData?.size)
        if (domainData != null) {
            for ((key, _) in domainData) {
                UserIntent.loadById(key)?.let {
                    Log.d("MasterManager", "onDomainChanged it.id " + it.id)
                    it.loadInstallAndUninstallRule(it.id)
                }
            }
        }
    }

    /**
     * Unmatched types do nothing. The asynchronous tests run on GlobalScope, so this method
     * returns before they finish.
     */
    fun startTest(type: String) {
        Log.d("MasterManager", "startTest() called with: type = $type")

        when  {
            type == "dyruleMemory" -> {
                GlobalScope.launch { DyRuleParseTestRunner.runMemoryTest(type) }
                return
            }
            type == "metisMemory" -> {
                GlobalScope.launch { DyRuleParseTestRunner.runMemoryTest(type) }
                return
            }
            type == "dyruleParserTest" -> {
                GlobalScope.launch { DyRuleParseTestRunner.runParserTest() }
                return
            }

            // Builds a spreadsheet CSV in this order: a header, then an average row and a max row
            // for each count, a blank line, then for each count a header line followed by cnt data
            // rows.
            type == "parsePerformance" -> {
                val perfStats = DyRuleParseTestRunner.perfStats
                val csvContent: StringBuilder = StringBuilder()

                // 创建表头
                csvContent.append("count,").append("simpleTime,").append("mediumTime,").append("complexTime\n")

                // row tracks the spreadsheet row where each data block starts. Before the first
                // block come 1 header, 2 summary rows per count, 1 blank line and 1 block header.
                // With three counts that is 9 rows, so data begins at row 10. For example, counts
                // 10, 20, 30 give the ranges 10–19, 21–40 and 42–71. The += 2 skips past the block
                // header each time.
                var row = 8
                ParsePerformanceStats.counts.forEach { cnt ->
                    row += 2
                    val firstRow = row
                    row += (cnt - 1)
                    val lastRow = row
                    csvContent.append("average time(").append(cnt).append("),")
                        .append("=AVERAGE(A" + firstRow + ":A" + lastRow + "),")
                        .append("=AVERAGE(B" + firstRow + ":B" + lastRow + "),")
                        .append("=AVERAGE(C" + firstRow + ":C" + lastRow + ")\n"
                        )
                    csvContent.append("max time(").append(cnt).append("),")
                        .append("=MAX(A" + firstRow + ":A" + lastRow + "),")
                        .append("=MAX(B" + firstRow + ":B" + lastRow + "),")
                        .append("=MAX(C" + firstRow + ":C" + lastRow + ")\n"
                        )

                }
                csvContent.append("\n");
                ParsePerformanceStats.counts.forEach { cnt ->
                    val simpleTimes = perfStats.timesFor(0, cnt)
                    // Each of the three series must hold at least cnt entries, because indices 0
                    // until cnt are read below.
                    val mediumTimes = perfStats.timesFor(5, cnt)
                    val complexTimes = perfStats.timesFor(9, cnt)
                    Log.d(
                        "MasterManager",
                        "rule parse test(microsecond): count = " + cnt +
                                "\nsimpleTime = \t" + simpleTimes.toList() +
                                "\n mediumTime = \t" + mediumTimes.toList() +
                                "\ncomplexTime = \t" + complexTimes.toList())
                    csvContent.append("simpleTime(").append(cnt).append("),")
                        .append("mediumTime(").append(cnt).append("),")
                        .append("complexTime(").append(cnt).append(")\n");
                    for (i in 0 until cnt) {
                        csvContent.append(simpleTimes[i]).append(",")
                            .append(mediumTimes[i]).append(",")
                            .append(complexTimes[i]).append("\n");
                    }
                }

                //只访问自己data目录下的数据
                val fileOutputStream: FileOutputStream =
                    SdpApplication.instance.openFileOutput(
                        "rule-parse-result.csv", Context.MODE_PRIVATE
                    )

                // MODE_PRIVATE overwrites the file in the app's own files directory. use() closes
                // the stream even when write throws.
                fileOutputStream.use { stream ->
                    stream.write(csvContent.toString().toByteArray(Charsets.UTF_8))
                }

                return
            }

            type == "runPower" -> {
                // The flag is set before the coroutine is launched.
                DyRuleParseTestRunner.isRunning = true;
                GlobalScope.launch { DyRuleParseTestRunner.runPower() }
                return
            }

            type == "stopPower" -> {
                // This only clears the flag and does not cancel any launched coroutine.
                DyRuleParseTestRunner.isRunning = false;
                return
            }

            else -> {
            }
        }
    }
}
