/*
 * A content provider that does work only in call, and only for the method
 * "method_entry_information". That method reads an integer list from the extras into the shared
 * entryData, sets the desktop-entry statistic and recomputes a static master switch. When the
 * switch flips, the master switch observer is notified. EntranceCtlRule reads the switch later, so
 * it reflects the most recent call.
 */
package com.oplus.metis.v2.entry

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.breeno.ObserverHolder
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.log2.SceneUtils

class EntryInformationProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        Logger2.d(TAG, "onCreate")
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        Logger2.d(TAG, "call, method: $method")
        // Calls that arrive before the application has initialized return null and change no
        // state.
        if (!SdpApplication.initialized) {
            Logger2.e(TAG, "provider query error, application not created")
            return null
        }
        if ("method_entry_information" == method) {
            kotlin.runCatching {
                // a missing list throws here and is reported as a call error
                entryData = extras?.getIntegerArrayList("all_entry_data") as ArrayList<Int>
                Logger2.d(TAG, "entryData:$entryData")
                // entryTypes[1] is 2, so the desktop flag is true only when the received list
                // contains 2.
                MetisStatistics.entryDesktopSwitch = entryData.contains(entryTypes[1])
                // The observer is notified only when the switch flips. For example, a switch that
                // is on plus a list of [5] turns it off and notifies.
                if (updateMasterSwitch(entryData)) {
                    ObserverHolder.INSTANCE.notifyMasterSwitchObserver()
                }
            }.exceptionOrNull()?.let {
                Logger2.e(TAG, "call, error: $it")
            }
        }
        // Whether or not the method was handled, the result comes from the base implementation.
        return super.call(method, arg, extras)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    object EntranceCtlRule {
        @JvmStatic
        fun isEntryAllowed(): Boolean {
            // Entry is allowed unless a loaded configuration has entranceCtlRuleLoad equal to 1.
            // Only in that case does the answer depend on masterSwitchOn.
            return !(AppConfigUtil.loadApplicationConfiguration() != null && AppConfigUtil.loadApplicationConfiguration().entranceCtlRuleLoad == 1) ||
                    masterSwitchOn
        }

    }

    companion object {
        private const val TAG = "EntryInformationProvider"
        //3个入口类型
        @JvmField val entryTypes = arrayListOf(1, 2, 4096)
        @JvmField var entryData = ArrayList<Int>()
        /**
         * It starts true, so an empty first list turns it off and counts as a change.
         */
        private var masterSwitchOn = true

        /**
         * Returns true only on a flip. A switch that is off plus a list of [4096] turns it on and
         * returns true, and the same list again returns false.
         */
        private fun updateMasterSwitch(entryData: ArrayList<Int>): Boolean {
            runCatching {
                val newSwitch = entryData.find {
                    it == entryTypes[0] || it == entryTypes[1] || it == entryTypes[2]
                }
                if (masterSwitchOn && newSwitch == null) {
                    SceneUtils.queryMetisInt(TAG, "open to close.")
                    masterSwitchOn = false
                    return true
                }
                if (!masterSwitchOn && newSwitch != null) {
                    SceneUtils.queryMetisInt(TAG, "close to open.")
                    masterSwitchOn = true
                    return true
                }
            }.exceptionOrNull()?.let {
                // Any failure is reported here, and the method then returns false.
                SceneUtils.updateMetisValue(TAG, "isNotifyMasterSwitch error: $it")
            }
            return false
        }
    }
}
