/*
 * Keeps a user status value (an int plus a timestamp) for one watched app package. The value is
 * stored as a fact in the main fact client's breeno store, copied to the ontology individual
 * "BreenoIndividual", and saved to preferences. init registers this adapter for fact input,
 * registers clear-data and uninstall fences for the package, and after a 5 s delay seeds a fact
 * from the saved values. Events with code 18101 replace the status. A clear-data or uninstall
 * fence for the package sets the status to 1. lastStatus and lastTimestamp are shared in-memory
 * state that decide when an incoming event triggers emergencyFire and a new save.
 */
package com.oplus.metis.v2.thirdparty.breeno

import androidx.annotation.Keep
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.appclear.AppClearDataBatch
import com.oplus.sdp.appclear.AppClearDataEvent
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.appinstall.AppUninstallEvent
import com.oplus.sdp.appinstall.AppInstallFenceConfig as InstallHandler
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.dispatch.MiscUtils
import com.oplus.sdp.dispatch.VisibilityUtils
import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.fact.FactData as SdpEvent
import com.oplus.sdp.factrequest.FactRequest
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.model.BooleanValue
import com.oplus.sdp.model.BreenoFact as FactRecord
import com.oplus.sdp.worker.OntologyUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
object NewBreenoAdapter : BaseEventAdapter(), EventReceiver {
    private const val TAG = "NewBreenoAdapter"

    /**
     * This is the only code returned by getAllEvents, so it is the only code that
     * onEventStateChanged sends on to processNewBreenoStateEvent.
     */
    private const val NEW_BREENO_EVENT_CODE: Int = 18101


    /**
     * 5 * 1000 = 5000 ms, the wait before init seeds the fact from preferences.
     */
    private const val DELAY_TIMES: Long = 5 * 1000
    private const val NEW_BREENO_STATUS: String = "status"
    private const val NEW_BREENO_TIMESTAMP: String = "timestamp"

    /**
     * Preference keys for the saved status and timestamp. They are read in init and written in
     * processNewBreenoStateEvent and updateBreeno.
     */
    private const val BREENO_STATUS = "breeno_status"
    private const val BREENO_TIMESTAMP = "breeno_timestamp"

    private const val PACKAGE_NAME: String = "com.heytap.speechassist"

    /**
     * Fence keys. onReceive compares the incoming fenceKey with these to tell a clear-data fence
     * from an uninstall fence.
     */
    private val breenoAppClearData = ContextHolder.keyOf("breeno_app_clear_data")
    private val breenoAppUninstall = ContextHolder.keyOf("breeno_app_uninstall")

    private const val BREENO_APP_CLEAR_DATA: String = "breeno_app_clear_data"
    private const val BREENO_APP_UNINSTALL: String = "breeno_app_uninstall"

    /**
     * The last status and timestamp taken from an event. They start at -1 and are not loaded from
     * preferences, so after a restart the first event with other values always counts as a change.
     */
    private var lastStatus = -1;
    private var lastTimestamp = -1L;

    /**
     * Lazy, so FactManager is first touched only when a fact is written.
     */
    private val mainFactClient by lazy { FactManager.getInstance().mainFactClient }

    /**
     * Logs any uncaught coroutine exception it is given through SceneUtils.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        SceneUtils.queryMetisValue(TAG, VisibilityUtils.concatThrowable("exception  exception:", exception))
    }

    override fun getAllEvents(): List<Int> = arrayListOf(NEW_BREENO_EVENT_CODE)

    fun init() {
        FactInputWatcher.Holder.INSTANCE.register(this)
        registerAppClearDataAndUninstallObserver()

        // Runs on the IO dispatcher after init has returned, so the seed fact appears about 5 s
        // later and not during init.
        CoroutineScope(Dispatchers.IO).launch {
            delay(DELAY_TIMES)

            // 从SP中读取户状态和时间戳
            val status =
                PreferenceUtils.getInt2(SdpApplication.instance, -1, BREENO_STATUS)
            val timestamp =
                PreferenceUtils.getLong2(SdpApplication.instance, BREENO_TIMESTAMP, -1L)

            mainFactClient.breenoDao.apply {
                createFact(null, FactRecord().apply {
                    // Both values still at their -1 defaults means nothing was ever saved, so
                    // status 0 with the current time is used. A partial value such as status 1
                    // with timestamp -1 is kept as it is.
                    userStatus = if (status == -1 && timestamp == -1L) {
                        BooleanValue(0, System.currentTimeMillis())
                    } else {
                        BooleanValue(status, timestamp)
                    }

                })
                // Unlike the event path, the seed always calls fire, and it does not set
                // lastStatus or lastTimestamp.
                fire()
            }
        }

    }

    override fun onEventStateChanged(event: SdpEvent?) {
        if (event == null) return
        // Only code 18101 is processed; any other code is just logged.
        when (event.mOuterEvent.mEventCode) {
            NEW_BREENO_EVENT_CODE -> {
                processNewBreenoStateEvent(event.mOuterEvent)
            }

            else -> SceneUtils.queryMetisValue(TAG, "event code :${event.mOuterEvent?.mEventCode}")
        }

    }

    private fun processNewBreenoStateEvent(factData: SdpEvent.OuterEvent?) {
        try {
            // With no params the method returns without writing a fact or touching the ontology.
            val params = factData?.mParams ?: return
            val status = params[NEW_BREENO_STATUS]?.asInt
            val timestamp = params[NEW_BREENO_TIMESTAMP]?.asLong
            SceneUtils.queryMetisValue(TAG, "processNewBreenoStateEvent  status:$status  timestamp:$timestamp")


            val breenoDao = mainFactClient.breenoDao
            breenoDao.apply {
                // This is built even when status or timestamp is null. The fact and the ontology
                // are written in every case, and only emergencyFire and the save depend on both
                // being non-null.
                val currentBooleanValue = BooleanValue(status, timestamp)
                createFact(null, FactRecord().apply {
                    userStatus = currentBooleanValue
                })

                // 更新本体
                OntologyUtils.updateObjectTypeObject(
                    OntologyUtils.getIndividualByIndividualName("BreenoIndividual"),
                    "userStatus",
                    currentBooleanValue
                )

                if (status != null && timestamp != null) {
                    // Example: last is (1, 100). An event (1, 200) differs in timestamp, so it
                    // fires and saves. Repeating (1, 100) writes the fact and ontology again but
                    // neither fires nor saves.
                    if ((lastStatus != status.toInt()) || (lastTimestamp != timestamp.toLong())) {
                        // Fires before the last values and preferences are updated, so an
                        // exception here leaves lastStatus, lastTimestamp and preferences
                        // unchanged.
                        emergencyFire()
                        lastStatus = status.toInt()
                        lastTimestamp = timestamp.toLong()

                        PreferenceUtils.putInt2(SdpApplication.instance, status, BREENO_STATUS)
                        PreferenceUtils.putLong2(
                            SdpApplication.instance,
                            BREENO_TIMESTAMP,
                            timestamp
                        )

                    }
                }
            }

        } catch (it: Throwable) {
            // Catches failures from the parameter reads, the DAO, the ontology and preferences
            // alike, and logs them.
            SceneUtils.updateMetisValue(TAG, MiscUtils.appendErrorMessage(it, StringBuilder("onFailure:")))
        }

    }

    /**
     * Both fences watch the same single-package list from getBreenoPackageName, and each request
     * gets its own copy of that list.
     */
    private fun registerAppClearDataAndUninstallObserver() {
        val packages = arrayListOf(getBreenoPackageName())
        val clearDataPackages = ArrayList<String>().apply { addAll(packages) }
        FactRequest.Builder().apply {
            addFact(
                breenoAppClearData,
                AppClearDataBatch(clearDataPackages, 1),
                this@NewBreenoAdapter
            )
            build().execute()
        }

        val uninstallPackages = ArrayList<String>().apply { addAll(packages) }
        FactRequest.Builder().apply {
            addFact(
                breenoAppUninstall,
                InstallHandler(uninstallPackages, 2),
                this@NewBreenoAdapter
            )
            build().execute()
        }

    }

    /**
     * Each matching fence leads to updateBreeno. A key whose event is not of the expected type is
     * ignored.
     */
    override fun onReceive(fenceKey: String, fenceEvent: BaseFenceEvent, fenceData: EventContext) {
        if (fenceKey == breenoAppClearData) {
            if (fenceEvent is AppClearDataEvent) {
                SceneUtils.queryMetisValue(TAG, "breenoAppClearData .")
                updateBreeno()
            }

        } else if (fenceKey == breenoAppUninstall) {
            if (fenceEvent is AppUninstallEvent) {
                SceneUtils.queryMetisValue(TAG, "breenoAppUninstall .")
                updateBreeno();
            }
        }
    }

    /**
     * 应用清除数据或卸载后，将状态更新为1并保存
     */
    private fun updateBreeno() {
        // Unlike the event path, this calls fire and not emergencyFire, and it leaves lastStatus
        // and lastTimestamp as they are. If last is (0, 100), a clear saves (1, now), and a later
        // event (0, 100) then matches last, so that event does not save over the 1.
        mainFactClient.breenoDao.apply {
            val time = System.currentTimeMillis()
            val boolValue = BooleanValue(1, time)
            createFact(null, FactRecord().apply {
                userStatus = boolValue
            })

            // 更新本体
            OntologyUtils.updateObjectTypeObject(
                OntologyUtils.getIndividualByIndividualName("BreenoIndividual"),
                "userStatus",
                boolValue
            )

            fire()
            PreferenceUtils.putInt2(SdpApplication.instance, 1, BREENO_STATUS)
            PreferenceUtils.putLong2(
                SdpApplication.instance,
                BREENO_TIMESTAMP,
                time
            )
        }
    }


    private fun getBreenoPackageName(): String {
        val appConfig = AppConfigUtil.loadApplicationConfiguration()
        val packageList = appConfig.observerCleanAppList
        // A null or empty list falls back to the same literal as PACKAGE_NAME.
        return if (packageList.isNullOrEmpty()) {
            "com.heytap.speechassist"
        } else {
            packageList[0] // breeno只监听第一个包名
        }
    }
}
