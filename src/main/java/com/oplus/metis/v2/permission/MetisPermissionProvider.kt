/*
 * Exposes permission state and a few device actions through a ContentProvider. query turns the
 * bundle from PermissionManager.getPermissionBundle(2) into a four-row cursor. call picks a branch
 * by its method string and returns one of four things: the supported resource ids, that same
 * bundle, a Bluetooth toggle result or the saved Wi-Fi configurations. Every reply from call is a
 * Bundle, and an unknown method gets an empty one.
 */
package com.oplus.metis.v2.permission

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.oplus.sdp.log2.SceneUtils.queryMetisValue
import com.oplus.sdp.log2.SceneUtils.updateMetisValue
import com.oplus.sdp.permission.PermissionManager

/**
 * 权限相关的内容提供者
 */
class MetisPermissionProvider : ContentProvider() {
    /**
     * Returns true so the provider counts as loaded, after passing TAG and a message to
     * queryMetisValue.
     */
    public override fun onCreate(): Boolean {
        queryMetisValue(TAG, "onCreate")
        context
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // Each permission name is read as a Boolean key of the bundle, and a missing key reads as
        // false, so its status becomes 0.
        val bundle = PermissionManager.getPermissionBundle(2)
        val fineLocation = if (bundle.getBoolean(Manifest.permission.ACCESS_FINE_LOCATION)) 1 else 0
        val phoneState = if (bundle.getBoolean(Manifest.permission.READ_PHONE_STATE)) 1 else 0
        val calendar = if (bundle.getBoolean(Manifest.permission.READ_CALENDAR)) 1 else 0
        val activityRecognition = if (bundle.getBoolean(Manifest.permission.ACTIVITY_RECOGNITION)) 1 else 0
        val backgroundLocation = if (bundle.getBoolean(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) 1 else 0
        // Columns are the permission name, rank (always 0 here) and status (1 when the bundle
        // holds true, else 0).
        val columnList = arrayOf("permission", "rank", "status")
        // Rows go in a fixed order: fine location, phone state, calendar, activity recognition.
        val cursor = MatrixCursor(columnList)
        // 定位一行的状态取自精确定位权限
        cursor.addRow(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, 0, fineLocation))
        cursor.addRow(arrayOf(Manifest.permission.READ_PHONE_STATE, 0, phoneState))
        cursor.addRow(arrayOf(Manifest.permission.READ_CALENDAR, 0, calendar))
        cursor.addRow(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION, 0, activityRecognition))
        return cursor
    }

    /**
     * No MIME type is declared for any uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        queryMetisValue(TAG, "call :method:$method arg:$arg")
        val openCall = Bundle()
        when (method) {
            "search_support_resource_ids" -> {
                // Puts the companion's resourceIds list under the key resource_ids.
                openCall.putIntegerArrayList("resource_ids", resourceIds)
            }

            "call_method" -> {
                // Returns the raw permission bundle that query flattens into rows, keyed by
                // permission names.
                return PermissionManager.getPermissionBundle(2)
            }

            "open_bluetooth" -> {
                // With no context or extras, the empty Bundle goes back with no call_result key,
                // which getBoolean on the caller's side reads as false.
                if (context == null || extras == null) {
                    return openCall
                }

                val mContext = context!!
                // A missing bluetooth_enable key reads as false, which asks for Bluetooth to be
                // turned off.
                val enable = extras.getBoolean("bluetooth_enable")
                queryMetisValue(TAG, "bluetooth enable:$enable")
                // BLUETOOTH_CONNECT must be granted to this app before the adapter is touched,
                // otherwise call_result is false.
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    openCall.putBoolean("call_result", false)
                    return openCall
                }

                // runCatching turns any throw from the service lookup, the cast or the adapter
                // call into a false call_result instead of an exception leaving call.
                val exception = runCatching {
                    val manager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    val adapter = manager.adapter
                    queryMetisValue(TAG, "manager:$manager,adapter:$adapter")
                    // Short-circuiting means enable() or disable() runs only when a change is
                    // needed. For example, enable=true with Bluetooth already on gives true
                    // without calling enable().
                    val result = if (enable) {
                        adapter.isEnabled || adapter.enable()
                    } else {
                        !adapter.isEnabled || adapter.disable()
                    }
                    queryMetisValue(TAG, "result:$result")
                    openCall.putBoolean(
                        "call_result", result
                    )
                }.exceptionOrNull()
                if (exception != null) {
                    // The exception text is passed to updateMetisValue before the false result is
                    // returned.
                    updateMetisValue(TAG, "set bluetooth failed, msg = $exception")
                    openCall.putBoolean("call_result", false)
                    return openCall
                }
            }

            "wifi_list" -> {
                // With no context the reply is an empty Bundle without a wifi_config_list key.
                val mContext = context ?: return openCall
                // The list is empty when the service is not a WifiManager, when
                // ACCESS_FINE_LOCATION is not granted or when configuredNetworks is null.
                // Otherwise it copies the saved networks.
                val wifiConfigurationArrayList =
                    (mContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.run {
                        if (ContextCompat.checkSelfPermission(
                                mContext,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            ArrayList(configuredNetworks.orEmpty())
                        } else {
                            ArrayList<WifiConfiguration>()
                        }
                    } ?: ArrayList<WifiConfiguration>()

                openCall.putParcelableArrayList("wifi_config_list", wifiConfigurationArrayList)
            }
        }

        return openCall
    }

    companion object {
        private const val TAG = "MetisPermissionProvider"

        @JvmField
        val resourceIds: ArrayList<Int> = arrayListOf(
            10100,
            10101,
            10102,
            10103,
            10105,
            10106,
            10107,
            10108,
            10109,
            10110,
            10111,
            10112,
            10114,
            10115,
            10116,
            10207,
            10208
        )
    }
}
