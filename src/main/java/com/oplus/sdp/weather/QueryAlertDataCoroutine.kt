/*
 * Reads weather alert rows from the provider at alertUri and mirrors them onto the current weather
 * individual's hasNewWeatherWarnings property, calling the weather DAO's fire or emergencyFire
 * once per alert with a key built from its alertKey. A null cursor or an empty one removes that
 * property instead. A null cursor or any thrown error also ends with one call keyed only
 * "fire_alert_key". The non-null path returns before that call. isEmergency() picks emergencyFire
 * over fire at every such call.
 */
package com.oplus.sdp.weather

import android.database.Cursor
import com.oplus.metis.v2.fact.FactManager
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.om.AlertData
import com.oplus.sdp.worker.OntologyUtils
import kotlinx.coroutines.delay

suspend fun WeatherDataQuery.queryAlertData() {
    // Null projection, selection and arguments ask for every column of every row; the result may
    // be null, which picks the branch below.
    val cursor : Cursor? = contentResolver.query(alertUri, null, null, null)
    try {
        SceneUtils.queryMetisInt("WeatherDataQuery", "cursor = " + cursor);
        val alertDataList =  mutableListOf<AlertData>()
        if (cursor == null) {
            // With no cursor the warnings are cleared rather than left stale; a null individual is
            // skipped, since deleteObjectTypeProperty is only called with a non-null one.
            val weatherCur = FactManager.getInstance().getMainFactClient().getWeatherDao().getCurWeatherIndividual()
            SceneUtils.queryMetisInt("WeatherDao", "deleteNewWeatherWarning, individual = " + weatherCur)
            if (weatherCur != null) {
                OntologyUtils.deleteObjectTypeProperty(weatherCur,  "hasNewWeatherWarnings")
            }
        } else {
            while (cursor.moveToNext()) {
                //每次循环延时10ms
                delay(10L)
                // getColumnIndex returns -1 for a missing column; a read at -1 fails, and that
                // error is handled by the catch below, which closes the cursor.
                val alertKey =
                    cursor.getString(cursor.getColumnIndex("alertKey"))
                val createTime =
                    cursor.getLong(cursor.getColumnIndex("createTime"))
                val updateTime =
                    cursor.getLong(cursor.getColumnIndex("updateTime"))
                val alertDescription =
                    cursor.getString(cursor.getColumnIndex("alertDescription"))
                val alertLevel =
                    cursor.getInt(cursor.getColumnIndex("alertLevel"))
                val isManualCancel =
                    cursor.getInt(cursor.getColumnIndex("isManualCancel"))
                val eventWeatherType =
                    cursor.getString(cursor.getColumnIndex("eventWeatherType"))
                val pubTime =
                    cursor.getString(cursor.getColumnIndex("pubTime"))
                val info = "from Scene Intelligence data= alertKey: $alertKey, createTime: $createTime, updateTime: $updateTime, alertLevel:$alertLevel, isManualCancel:$isManualCancel, eventWeatherType:$eventWeatherType, pubTime:$pubTime "
                SceneUtils.queryMetisInt("WeatherDataQuery", info)
                // The list keeps growing across rows, so it always holds every alert read so far.
                alertDataList.add(AlertData(true, alertKey, eventWeatherType, alertLevel, updateTime, isManualCancel, alertDescription))
                val weatherCur = FactManager.getInstance().getMainFactClient().getWeatherDao().getCurWeatherIndividual()
                // The whole accumulated list is written on each row: with rows A then B, the
                // property is set to [A] and then to [A, B].
                OntologyUtils.updateObjectTypeObject(weatherCur, "hasNewWeatherWarnings", alertDataList)
                if (isEmergency()) {
                    // Each alert gets its own key, for example "fire_alert_key_A" for alertKey A.
                    FactManager.getInstance().getMainFactClient().getWeatherDao().emergencyFire("fire_alert_key_${alertKey}")
                } else {
                    FactManager.getInstance().getMainFactClient().getWeatherDao().fire("fire_alert_key_${alertKey}")
                }

            }
            // A cursor with no rows clears the property, the same as a null cursor.
            if (alertDataList.isEmpty()) {
                val weatherCur = FactManager.getInstance().getMainFactClient().getWeatherDao().getCurWeatherIndividual()
                if (weatherCur != null) {
                    OntologyUtils.deleteObjectTypeProperty(weatherCur,  "hasNewWeatherWarnings")
                }
            }
            // Returning here skips the generic "fire_alert_key" call below, so rows are only ever
            // fired by their per-alert keys.
            cursor.close()
            return
        }


    } catch (e: Throwable) {
        // The cursor may still be open when an error is thrown, so it is closed here before the
        // failure is logged.
        cursor?.close()
        SceneUtils.updateMetisValue("WeatherDataQuery", "queryAlertData error: $e")
    }
    // Reached only after a null cursor or a caught error.
    if (isEmergency()) {
        FactManager.getInstance().getMainFactClient().getWeatherDao().emergencyFire("fire_alert_key")
    } else {
        FactManager.getInstance().getMainFactClient().getWeatherDao().fire("fire_alert_key")
    }

}
