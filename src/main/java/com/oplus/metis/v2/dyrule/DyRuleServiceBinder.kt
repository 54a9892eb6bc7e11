/*
 * Implements the AIDL stub that clients call through the service. Most calls go straight to the
 * MasterManager, RuleEngine, DyRuleEventDispatcher or FileDataReader singletons. refresh empties
 * the intent space and lifecycle state in memory, saves that empty state, and then deletes both
 * persisted files. addRule keeps a version and a destination path for each config in shared
 * preferences, then notifies RuleFileManager listeners. setRules replaces the whole contents of
 * its own preference file.
 */
package com.oplus.metis.v2.dyrule

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.oplus.metis.v2.dyrule.parser.RuleConditional
import filedata.FileDataReader
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.prefs.SharedPrefsUtil
import rulefile.RuleFileManager
import runtime.DyRuleEventDispatcher
import utils.CommonUtils

class DyRuleServiceBinder : IDyRuleService.Stub() {

    override fun queryRule(fileIntent: String, dataName: String): String{
        var fileData: String;
        fileData = FileDataReader().read(fileIntent, dataName);
        return fileData
    }

    override fun clearRule(type: String) {
        CommonUtils.log("startTest", "type is :" + type)
        MasterManager.getInstance().startTest(type)
    }

    override fun updateRules(domainData: Map<String, String>?) {
        MasterManager.getInstance().onDomainChanged(domainData)
    }

    /**
     * A null expression or a null value both become an empty string, so the caller never receives
     * null.
     */
    override fun getRuleConfig(func: String): String {
        val expr = RuleConditional().processLocalCall(func);
        val res = expr?.value ?: ""
        return res
    }

    override fun reset() {
        CommonUtils.log("startEngine", "")
        MasterManager.getInstance().start()
    }

    override fun registerCallback(cb: IDyRuleServiceCallBack) {
        // There is one callback slot, so registering a callback replaces the previous one.
        RuleEngine.getInstance().callback = cb
    }

    override fun unregisterCallback(cb: IDyRuleServiceCallBack) {
        // This clears the slot whatever cb is passed, even if a different callback was registered.
        RuleEngine.getInstance().callback = null
    }

    override fun replaceRule(brand: String?, event: String?,action: String?) {
        try {
            CommonUtils.log("DyRuleServiceBinder", "dispatchEvent at dyrule service action is :" + action)
            DyRuleEventDispatcher.dispatch(brand, event, action)
        } catch (e: Exception) {
            CommonUtils.log("dispatchEvent", "dispatchEvent Exception")
        }
    }

    override fun refresh() {
        val masterManager = MasterManager.getInstance()
        val intentSpace = masterManager.intentSpace
        // Each record's running task is stopped and detached before its task list is cleared, so
        // no task keeps running for a record that no longer exists.
        for ((_, record) in intentSpace.intents) {
            val task = record.runningTask
            if (task != null) {
                record.stop(task)
                record.runningTask = null
            }
            record.tasks.clear()
        }
        intentSpace.intents.clear()
        // The emptied space is saved first, and then its file is removed.
        intentSpace.save(intentSpace)
        try {
            synchronized(intentSpace.lock) {
                val path = Paths.get(SdpApplication.instance.applicationContext.filesDir.path, intentSpace.fileName)
                Log.d("IntentSpace", "cleanPersistData path is $path")
                // deleteIfExists returns false when no file exists, which also takes the else
                // branch.
                if (Files.deleteIfExists(path)) {
                    Log.d("IntentSpace", "cleanPersistData successfully.")
                } else {
                    Log.e("IntentSpace", "cleanPersistData failed.")
                }
            }
        } catch (e: IOException) {
            Log.e("IntentSpace", "IOException error")
        }
        val lifecycleManager = masterManager.lifecycleManager
        lifecycleManager.lifecycles.clear()
        val registry = lifecycleManager.registry
        // Clearing listeners also removes the lifecycle listener that MasterManager.start adds.
        // start adds it again only while DyRuleEventDispatcher.isListenerRegistered is false.
        registry.listeners.clear()
        registry.states.clear()
        registry.entries.clear()
        lifecycleManager.save(lifecycleManager)
        try {
            synchronized(lifecycleManager.lock) {
                val path = Paths.get(SdpApplication.instance.applicationContext.filesDir.path, lifecycleManager.fileName)
                Log.e("LifecycleManager", "cleanPersistData path is $path")
                if (Files.deleteIfExists(path)) {
                    Log.e("LifecycleManager", "cleanPersistData successfully.")
                } else {
                    Log.e("LifecycleManager", "cleanPersistData failed.")
                }
            }
        } catch (e: IOException) {
            Log.e("LifecycleManager", "cleanPersistData", e)
        }
    }

    /**
     * Keeps two preference keys per config: configName holds the int version and configName +
     * "DestPath" holds the path. An empty destPath or a version of -5 removes both keys. A new or
     * different version stores both. The same version stores both only when no path is saved yet.
     * For example, stored 3 with a saved path and incoming "3" writes nothing, while incoming "4"
     * writes 4 and the new path. A version that is not numeric makes toInt() throw.
     */
    override fun addRule(configName: String?, configVersion: String?, destPath: String?) {
        RuleEngine.getInstance()
        Log.d("DyRuleServiceManager",
            "configName " + configName + " configVersion " + configVersion + " destPath " + destPath
        )
        //save configVersion into sharePreference
        val name = configName + "DestPath";
        if (TextUtils.isEmpty(destPath)) {
            Log.d("RuleFileStoreManager", "getRuleFileCurrentStatus File download fail, has been deleted")
            SharedPrefsUtil.getPreferences(SdpApplication.instance)
                .edit()
                .remove(configName)
                .apply()
            SharedPrefsUtil.getPreferences(SdpApplication.instance)
                .edit()
                .remove(name)
                .apply();
        } else {
            if (configVersion != null && configVersion.toInt() == -5) {
                Log.d("RuleFileStoreManager", "getRuleFileCurrentStatus File download fail, has been deleted")
                SharedPrefsUtil.getPreferences(SdpApplication.instance)
                    .edit()
                    .remove(configName)
                    .apply()
                SharedPrefsUtil.getPreferences(SdpApplication.instance)
                    .edit()
                    .remove(name)
                    .apply();
            } else {
                if (configVersion == null || configVersion.toInt() != SharedPrefsUtil.getPreferences(SdpApplication.instance)
                        .getInt(configName, 1)) {
                    Log.d("RuleFileStoreManager", "getRuleFileCurrentStatus File download update success")
                    configVersion?.let { SharedPrefsUtil.putInt(SdpApplication.instance, it.toInt(), configName) }
                    SharedPrefsUtil.putString(SdpApplication.instance, name, destPath)
                } else {
                    // "Null" is the default that stands for "no path saved yet".
                    if ("Null" == SharedPrefsUtil.getPreferences(SdpApplication.instance)
                            .getString(name, "Null")
                    ) {
                        Log.d("RuleFileStoreManager", "getRuleFileCurrentStatus File download success")
                        SharedPrefsUtil.putInt(SdpApplication.instance, configVersion.toInt(), configName)
                        SharedPrefsUtil.putString(SdpApplication.instance, name, destPath)
                    } else {
                        Log.d("RuleFileStoreManager", "getRuleFileCurrentStatus File already exists,not loaded")
                    }
                }
            }
        }
        // Listeners are notified in every branch, including the delete branches, where destPath
        // may be null or empty.
        for (listener in RuleFileManager.listeners) {
            listener.onRuleFileUpdated(destPath)
        }
    }

    override fun setRules(data: Map<String, String>?) {
        RuleEngine.getInstance()
        val context: Context = SdpApplication.instance
        val sp = context.getSharedPreferences("DyRuleSharePreference", Context.MODE_PRIVATE)
        val localEditor = sp.edit()
        // commit() writes synchronously, so the file is empty before any new entry is written. If
        // data is null the file stays empty.
        localEditor.clear()
        localEditor.commit()
        Log.d("writeDataToSP", "data size " + data?.size)
        if (data != null) {
            for ((key, value) in data) {
                // Each value must have at least four "/"-separated parts, or temp[3] throws. For
                // example, "a/b/c/d.json" gives domain a, subdomain b, switchKey c and file
                // d.json. The parts are only logged, and the whole value is stored under key.
                val temp = value.split("/")
                val domain = temp[0]
                val subdomain = temp[1]
                val switchKey = temp[2]
                val file = temp[3]
                Log.e(
                    "writeDataToSP",
                    "key= $key domain= $domain, subdomain= $subdomain, switchKey= $switchKey, file= $file"
                )
                val editor = sp.edit()
                editor.putString(key, value)
                editor.commit()
            }
        }
    }
}
