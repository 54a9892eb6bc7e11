/*
 * Loads a user intent definition from a JSON rule file, checks it, and turns its rule sections
 * into script text for the rule engine. The companion functions find the file by intent id through
 * RuleFileManager and parse it with Gson. loadFromFile then calls prepare, so a returned object
 * has passed the version, domain and subdomain checks. The instance methods build scripts in a
 * fixed order from the rules array and the install, uninstall and refresh sections. They either
 * hand these scripts to the lazily created RuleEngine singleton or pass the install script to its
 * remote callback.
 */
package com.oplus.metis.v2.dyrule.scheduler

import adapter.ConditionAdapter
import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.metis.v2.dyrule.MasterManager
import com.oplus.metis.v2.dyrule.RuleEngine
import com.oplus.metis.v2.dyrule.parser.Condition
import com.oplus.metis.v2.dyrule.parser.Rule
import com.google.gson.GsonBuilder
import org.json.JSONObject
import rulefile.RuleFileManager
import ruleutil.RuleDefinitionException
import ruleutil.RuleDescriber
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * The constructor properties are filled by Gson from the JSON file's keys. The id is passed to
 * every rule parse, prepare and unload call, and is also used as the shared-preference key.
 */
class UserIntent constructor(
    val id: String,
    var description: String? = null,
    var install: Rule? = null,
    var refresh: Rule? = null,
    var uninstall: Rule? = null,
    var version: String? = null,
    var domain: String? = null,
    var subdomain: String? = null,
    var rules: Array<Rule>? = null,
    var extend: Array<String>? = null
) {

    companion object {
        /**
         * This is the minimum number of "/"-separated fields the stored preference value must have
         * before the install rule is submitted remotely.
         */
        const val MIN_SIZE = 4
        const val STATE_LOAD = 1
        const val STATE_START = 2
        const val STATE_UNLOAD = 0
        const val TAG = "UserIntent"
        const val TYPE_ATOM_INTENT = 1 // 执行原子意图
        const val TYPE_COMPOSITE_INTENT = 2 // 执行组合意图
        const val TYPE_WORKFLOW = 3 // 执行原子签署和组合意图,意图编排意图

        /**
         * Parse errors give null. A parsed intent that lacks a version, domain or subdomain makes
         * prepare throw RuleDefinitionException to the caller.
         */
        fun loadFromFile(filePath: String): UserIntent? {
            val userIntent = parseJsonFile(UserIntent::class.java, filePath) as UserIntent?
            userIntent?.prepare()

            return userIntent
        }

        /**
         * Returns null when the path is missing, is a directory, or holds JSON that Gson cannot
         * map onto clazz. Parse failures are logged, not thrown.
         */
        fun parseJsonFile(clazz: Class<*>, filePath: String): Any? {
            val file = File(filePath)
            var retValue: Any? = null
            if (file.exists() && !file.isDirectory) {
                // The adapter is registered so that Condition fields are built by ConditionAdapter
                // rather than by default reflection.
                val JSON = GsonBuilder().run {
                    registerTypeAdapter(Condition::class.java, ConditionAdapter())
                    create()
                }
                val fis = FileInputStream(file)
                // The use block closes the reader, and with it the stream, even when fromJson
                // throws.
                fis.bufferedReader().use {
                    try {
                        retValue = JSON.fromJson(it, clazz)
                    } catch (e: Exception) {
                        Log.e(TAG, "could not parse json file $filePath")
                    }
                }
            }

            return retValue
        }

        /**
         * Returns null when RuleFileManager knows no file for the id.
         */
        fun loadById(intentid: String): UserIntent? {
            val filePath = RuleFileManager.getFilePath(intentid)
            return if (filePath != null) {
                loadFromFile(filePath)
            } else {
                null
            }
        }

        /**
         * Returns the "condition" object found under the top-level key, as JSON text. It returns
         * null when the file is unknown, the key is absent, or a value is not an object.
         */
        @Throws(IOException::class)
        fun readCondition(intentId: String, key: String): String? {
            var condition: String? = null
            val filePath: String = RuleFileManager.getFilePath(intentId) ?: return condition
            val file = File(filePath)
            // The file is read outside the try block, so IOException reaches the caller instead of
            // becoming null.
            var text = file.inputStream().bufferedReader().use { it.readText() }
            try {
                val prototypeObject = JSONObject(text)
                val objectJs = prototypeObject.get(key) as JSONObject
                val subFieldObject = objectJs.get("condition") as JSONObject
                Log.d(TAG, "subFieldObject=$subFieldObject")
                condition = subFieldObject.toString()
            } catch (e: Exception) {
                Log.d(TAG, "jsonObject parse error")
            }
            return condition
        }
    }

    /**
     * Concatenates each rule's parsed script, each followed by a blank line. Rules whose parse
     * returns null are skipped, and a null or empty array gives "".
     */
    private fun loadRules(): String {
        var script = ""

        rules?.forEach {
            val rule: String? = it.parse(id)

            if (rule != null) {
                script += rule + "\n\n"
            }
        }
        return script
    }

    private fun unloadRules() {
        rules?.forEach {
            it.unload(id)
        }
    }

    /**
     * Each check throws on the first missing field. After that, refresh is prepared before the
     * atomic rules, all with this intent's id.
     */
    private fun prepare() {
        val intentId = id

        if (intentId == null) {
            throw RuleDefinitionException("No Id is defined")
        }
        if (version == null) {
            throw RuleDefinitionException("No version is defined")
        }
        if (domain == null) {
            throw RuleDefinitionException("No domain is defined")
        }
        if (subdomain == null) {
            throw RuleDefinitionException("No subdomain is defined")
        }

        refresh?.prepareRule(intentId)
        rules?.forEach {
            it.prepareRule(id)
        }
    }

    /**
     * Compares every property, with the two arrays compared element by element. Two null arrays
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserIntent

        return if (id != other.id) {
            false
        } else if (description!= other.description) {
            false
        } else if (install != other.install) {
            false
        } else if (version != other.version) {
            false
        } else if (domain != other.domain) {
            false
        } else if (subdomain != other.subdomain) {
            false
        } else if (refresh != other.refresh) {
            false
        } else if (uninstall != other.uninstall) {
            false
        } else if (!rules.contentEquals(other.rules)) {
            false
        } else if (!extend.contentEquals(other.extend)) {
            false
        } else {
            true
        }
    }

    /**
     * Only id is hashed. This stays consistent with equals, because equal intents always share an
     * id.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        return result
    }

    /**
     * Builds atomic rules, then the uninstall rule, then the refresh section, separated by blank
     * lines. A null uninstall adds only the separator.
     */
    fun loadCompositeIntent(): String {
        var script: String = ""

        // load atomic intents
        script += loadRules() + "\n\n"
        script += (uninstall?.parse(id) ?: "") + "\n\n"

        //load a refresh
        script += RuleDescriber.buildScript(id, "refresh", refresh)

        return script
    }

    /**
     * Both install and uninstall must be present; otherwise nothing is loaded and an error is
     * logged.
     */
    fun loadCorrectIntent() {
        if (install!= null && uninstall != null) {
            loadInstallAndUninstallRule(id)
        } else {
            Log.e(TAG, "install or uninstall rule is null")
        }
    }

    /**
     * The parameter id shadows the property. The rules are parsed with the passed value.
     */
    fun loadInstallAndUninstallRule(id: String) {
        // load latest install and uninstall rules
        val intent = MasterManager.getInstance().intentSpace.find(id)
        // Nothing happens if the intent space already holds an intent with this id.
        if (intent == null) {
            var script1: String = ""
            var script2: String = ""
            //load latest install and uninstall rules
            if (install != null) {
                script1 = install!!.parse(id)
            }
            if (uninstall != null) {
                script2 = uninstall!!.parse(id)
            }
            //script1 install rule, script2 uninstall rule
            val sharedPreferences = SdpApplication.appContext.getSharedPreferences("DyRuleSharePreference", Context.MODE_PRIVATE)
            // A missing entry yields "", which splits into one part and so fails the size check
            // below.
            val value: String? = sharedPreferences?.getString(id, "")
            val parts = value?.split("/")

            // For example, "d1/s1/r1/path" splits into four parts: domain "d1", subdomain "s1",
            // region "r1" and remote file "path".
            if (parts!!.size >= MIN_SIZE) {
                val domainId = parts[0]
                val subdomainId = parts[1]
                val intentRegion = parts[2]
                val filePathRemote = parts[3]
                Log.d(TAG, "loadInstallAndUninstallRule domain:$domainId subdomain:$subdomainId switchKey:$intentRegion file:$filePathRemote")
                // full rule(install) install by remote process
                if (RuleEngine.instance == null) {
                    // Double-checked creation makes concurrent callers share one RuleEngine
                    // instance.
                    synchronized(RuleEngine::class.java) {
                        if (RuleEngine.instance == null) {
                            RuleEngine.instance = RuleEngine()
                        }
                    }
                }
                val ruleEngine = RuleEngine.instance!!
                Log.d("DyRuleServiceManager", "addOrUpdateRules($script1)")
                // An empty install script is not submitted, but the uninstall script below is
                // still loaded.
                if (script1.isNotEmpty()) {
                    // The engine lock is held for the remote submission, and finally releases it
                    // even when RemoteException is caught.
                    ruleEngine.lock.lock()
                    try {
                        Log.d("DyRuleServiceManager", "clientCallBack = ${ruleEngine.callback}")
                        ruleEngine.callback?.submitRule(script1.trim(), domainId, subdomainId, filePathRemote, intentRegion)
                    } catch (e: RemoteException) {
                        Log.e("installRules", "clientCallBacks object has died")
                    } finally {
                        ruleEngine.lock.unlock()
                    }
                }
            } else {
                Log.e(TAG, "id:$id value:$value parse error")
            }
            // load uninstall
            if (RuleEngine.instance == null) {
                synchronized(RuleEngine::class.java) {
                    if (RuleEngine.instance == null) {
                        RuleEngine.instance = RuleEngine()
                    }
                }
            }
            val ruleEngine = RuleEngine.instance!!
            ruleEngine.loadScript(script2)
        }
    }

    /**
     * 安装完整意图
     */
    fun loadIntent() {
        // Loads the full composite script from loadCompositeIntent into the shared engine,
        // creating the engine first if needed.
        val script: String = loadCompositeIntent()
        if (RuleEngine.instance == null) {
            synchronized(RuleEngine::class.java) {
                if (RuleEngine.instance == null) {
                    RuleEngine.instance = RuleEngine()
                }
            }
        }
        val ruleEngine = RuleEngine.instance!!
        ruleEngine.loadScript(script)
    }
    /**
     * 修改
     */
    fun refreshIntent(type: Int): String {
        // Returns script text only and loads nothing. The caller decides what to do with it.
        var script: String = ""

        // TYPE_ATOM_INTENT rebuilds the rules and uninstall sections, and TYPE_COMPOSITE_INTENT
        // rebuilds only install. Any other type, TYPE_WORKFLOW included, returns "".
        when (type) {
            TYPE_ATOM_INTENT -> {
                // refresh 原子意图
                rules?.forEach {
                    script += RuleDescriber.buildScript(id, "rules", it)
                }
                script += RuleDescriber.buildScript(id, "uninstall", uninstall)
            }
            TYPE_COMPOSITE_INTENT -> {
                script += RuleDescriber.buildScript(id, "install", install)
            }
        }
        return script
    }

    fun unloadIntent() {
        // Unloads uninstall and refresh before the atomic rules, each under this intent's id. Null
        // sections are skipped.
        uninstall?.unload(id)
        refresh?.unload(id)
        unloadRules()
    }
}
