/*
 * Runs the rule engine as a bound Android service. Every bind returns a new DyRuleServiceBinder,
 * and the binder's calls go to shared singletons. onCreate hands AtomIntentManager the application
 * context before starting it. onDestroy reloads the persisted intent space and lifecycle state,
 * then ends the whole process.
 */
package com.oplus.metis.v2.dyrule

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import atom.AtomIntentManager
import intentspace.IntentSpace
import lifecycle.LifecycleManager
import registry.ServiceRegistry
import kotlin.system.exitProcess

class DyRuleService : Service() {

    companion object {
        private const val TAG = "DyRuleService"

        init {
            // The companion's init block runs when the class is first initialized, so the factory
            // is registered at that point and only once.
            ServiceRegistry.register { DyRuleService() }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        Log.d(TAG, "onBind, intent = $intent")
        return DyRuleServiceBinder()
    }
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        val atomIntentManager = AtomIntentManager.instance
        Log.d("AtomIntentManager", "init")
        // The context is set before start() is called, so start() can rely on it.
        atomIntentManager.context = applicationContext.applicationContext
        atomIntentManager.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")
        // If the process is killed, the system does not recreate the service unless start intents
        // are still pending.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        MasterManager.getInstance()
        val intentSpace = IntentSpace.getInstance()
        // reload the persisted intent space
        synchronized(intentSpace.lock) {
            IntentSpace.readPersistData(intentSpace.fileName)?.let { intentSpace.intents = it.intents }
        }
        LifecycleManager.getInstance().load()
        super.onDestroy()
        // This terminates the whole process after super.onDestroy(), so any other component in it
        // stops too.
        exitProcess(0)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "onUnbind, intent = $intent")
        return super.onUnbind(intent)
    }
}
