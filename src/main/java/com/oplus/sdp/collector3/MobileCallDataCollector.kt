/*
 * Turns telephony call-state changes into two fact store signals: a call that starts ringing, and
 * a ringing call that returns to idle without going off hook. The init block builds one callback
 * that remembers the previous state. collect checks READ_PHONE_STATE and then registers that
 * callback on the shared task executor, and stopCollect unregisters it. The same callback object
 * is reused across collect and stop cycles, so lastCallState carries over between them.
 */
package com.oplus.sdp.collector3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.oplus.metis.v2.factstore.FactStoreManager
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.log2.SceneUtils.queryMetisInt as logInfo
import androidx.core.content.ContextCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MobileCallDataCollector : DataCollector, KoinComponent {
    private val context: Context by inject()
    private val dataSink: FocusModeReceiver by lazy { FactStoreManager.getInstance() as FocusModeReceiver }
    private var telephonyManager: TelephonyManager? = null
    private var callStateCallback: TelephonyCallback? = null
    /**
     * -1 matches no call state, so an IDLE report before any RINGING dispatches nothing.
     */
    private var lastCallState = -1

    companion object {
        private val lazyInstance: MobileCallDataCollector by lazy { MobileCallDataCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): MobileCallDataCollector = lazyInstance

        private const val TAG = "MobileCallDataCollector"
    }

    init {
        callStateCallback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
            override fun onCallStateChanged(state: Int) {
                // Example: RINGING then IDLE dispatches 2 and then 4; RINGING, OFFHOOK, IDLE
                // dispatches only 2, because OFFHOOK overwrites lastCallState before IDLE arrives.
                when (state) {
                    TelephonyManager.CALL_STATE_RINGING -> {
                        logInfo(TAG, "CALL_STATE_RINGING")
                        dataSink.dispatchState(2)
                    }
                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        logInfo(TAG, "CALL_STATE_OFFHOOK")
                    }
                    TelephonyManager.CALL_STATE_IDLE -> {
                        // 通话结束回到次状态
                        if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                            logInfo(TAG, "callMissed")
                            dataSink.dispatchState(4)
                        }
                    }
                }
                // Updated after the switch so that the IDLE branch still sees the state that came
                // before it.
                lastCallState = state

            }
        }
    }

    override fun init() {
    }

    override fun collect(params: Bundle): Int {
        // The return 1 inside this inline block leaves collect itself. Any exception from the
        // system service or from registration is swallowed, and collect still returns 0.
        runCatching {

            var permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                logInfo(TAG, "phone permission not granted")
                return 1
            }

            telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            callStateCallback?.let {
                // Callbacks are delivered on TaskExecutor.executor.
                telephonyManager?.registerTelephonyCallback(TaskExecutor.executor, it)
            }
        }
        return 0
    }

    override fun stopCollect(params: Bundle) {
        // Does nothing if collect never got past the permission check, because telephonyManager is
        // still null in that case.
        callStateCallback?.also { cb ->
            telephonyManager?.unregisterTelephonyCallback(cb)
        }
    }
}
