package com.oplus.sdp.push

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.oplus.sdp.account.RegIdSyncer
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.crypto.Logger2
import org.json.JSONObject

/**
 * Registers this device with the perception push (opush) server: the push register id and the
 * account ids are sent whenever they change, when the register interval has passed, and on
 * demand.
 */
object PushConnector {

    private const val TAG = "DataCon-PushConnector"

    /** Why a register attempt stopped. */
    enum class ErrorType {
        DUID_EMPTY,
        AUID_EMPTY,
        REGISTER_CHECK_EXCEPTION,
        DO_REGISTER_EXCEPTION
    }

    /** Receives the server's answer to a register request. */
    interface PushCallback

    @JvmField
    var context: Context? = null

    /** When the last periodic register ran, in ms. */
    @JvmField
    var initTime: Long = 0L

    /** Seconds between periodic registers. */
    @JvmField
    var updateInterval: Long = 24 * 60 * 60L

    /** Seconds after which a register is sent even if nothing changed. */
    @JvmField
    var forceRegisterInterval: Long = 7 * 24 * 60 * 60L

    /** When the ids were last logged, in ms. */
    @JvmField
    var lastTimerTime: Long = 0L

    private var timersAdded = false

    /**
     * Keeps the application context and connects the first time; later calls (a login change)
     * register again.
     */
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
        if (StartGuard.started.compareAndSet(false, true)) {
            initTime = System.currentTimeMillis()
            connect()
        } else {
            register()
        }
    }

    /**
     * Activates the push service, starts the periodic register and id log, and registers.
     */
    fun connect() {
        val ctx = context ?: return
        HeytapPushManager.active(ctx)
        synchronized(this) {
            if (!timersAdded) {
                timersAdded = true
                val registry = CallbackRegistry.Companion.getInstance()
                registry.addListener(LocalRegisterTimer(this))
                registry.addListener(RegIdLogTask(this))
            }
        }
        register()
    }

    /**
     * Fetches the account ids; IdsCallback then checks the login and sends the request. Nothing
     * happens without a push register id.
     */
    @JvmStatic
    fun register() {
        val ctx = context
        if (ctx == null) {
            Logger2.info(TAG, "register: not initialised")
            return
        }
        val regId = HeytapPushManager.getRegisterID()
        if (regId.isNullOrEmpty()) {
            Logger2.info(TAG, "register: regId is empty")
            return
        }
        RegIdSyncer.run(ctx, IdsCallback(this, regId))
    }

    fun reportError(type: ErrorType, message: String?) {
        Logger2.info(TAG, "register error: $type" + if (message == null) "" else ", $message")
    }

    /**
     * Records whether the last register in the given mode succeeded.
     */
    fun updateRegisterState(mode: Int, success: Boolean) {
        context?.getSharedPreferences("id-values", 0)?.edit()
            ?.putBoolean("register_state_$mode", success)
            ?.apply()
    }

    /**
     * The json body of a register request; empty when a required id is missing.
     */
    @JvmStatic
    fun buildParamResult(mode: Int, secret: String?, sstk: String?, auId: String?, duId: String?, ouId: String?): String {
        if (secret.isNullOrEmpty() || auId.isNullOrEmpty() || duId.isNullOrEmpty()) {
            return ""
        }
        return JSONObject()
            .put("mode", mode)
            .put("regId", secret)
            .put("sstk", sstk ?: "")
            .put("auId", auId)
            .put("duId", duId)
            .put("ouId", ouId ?: "")
            .toString()
    }
}
