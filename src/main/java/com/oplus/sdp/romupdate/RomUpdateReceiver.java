/*
 * Reads configuration rows from the ROM update content provider and reacts to its update
 * broadcast. onReceive forwards the list of changed configuration names to a background task.
 * getVersion and getXml each query the update_list table by filter name through an unstable
 * provider client and return one column of the first matching row. They close the cursor and then
 * the client in nested blocks that keep any close errors as suppressed ones.
 */
package com.oplus.sdp.romupdate;

import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto2.CallbackTask;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.executor.TaskExecutor;

import java.util.ArrayList;

public final class RomUpdateReceiver extends BroadcastReceiver {
    public static final Uri ROM_UPDATE_URI = Uri.parse("content://com.oplus.romupdate.provider.db/update_list");

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("RusUpdateReceiver", "RusUpdateReceiver onReceive");
        // A null intent or a missing ROM_UPDATE_CONFIG_LIST extra is ignored; otherwise the list
        // and the context go to the task executor as callback task kind 10.
        if (intent != null) {
            ArrayList<String> intentList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST");
            if (intentList != null) {
                TaskExecutor.execute(new CallbackTask(10, intentList, context));
            }
        }
    }

    /**
     * Returns 0 when the provider is absent, when no row matches, or when any Exception is thrown;
     * Errors still propagate.
     */
    public static int getVersion(Context context, String filterName) {
        int version = 0;
        String[] projection = {"version"};
        String[] selectionArgs = {filterName};
        try {
            // An unstable client reports a provider process that dies as an exception here rather
            // than ending this process; it is null when no provider is found.
            ContentProviderClient contentClient = context.getContentResolver().acquireUnstableContentProviderClient(ROM_UPDATE_URI);
            try {
                Cursor cursor = contentClient == null ? null : contentClient.query(ROM_UPDATE_URI, projection, "filtername=?", selectionArgs, null);
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        int columnIndex = cursor.getColumnIndex("version");
                        // The cursor starts before the first row, so one moveToNext lands on row
                        // 0; any further matches are ignored.
                        cursor.moveToNext();
                        version = cursor.getInt(columnIndex);
                    } else {
                        Logger2.debug("RusUpdateReceiver", "The Filtrate app cursor is null !!!");
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing and attaches any close failure as
                    // suppressed, which mirrors try-with-resources.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th3) {
                // The client is closed the same way after the cursor, so resources are released
                // innermost first.
                if (contentClient != null) {
                    try {
                        contentClient.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (contentClient != null) {
                contentClient.close();
            }
        } catch (Exception e) {
            // The failure is logged and the default of 0 is kept.
            Logger2.error("RusUpdateReceiver", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("We can not get Filtrate app data from provider,because of ")));
        }
        return version;
    }

    /**
     * Uses the same query pattern with a fixed filter name and reads the xml column; returns null
     * when nothing is found or an Exception is thrown.
     */
    public static String getXml(Context context) {
        String xml = null;
        String[] projection = {"version", "xml"};
        String[] selectionArgs = {"apps_pantanal_intent_repository_intent"};
        try {
            ContentProviderClient contentClient = context.getContentResolver().acquireUnstableContentProviderClient(ROM_UPDATE_URI);
            try {
                Cursor cursor = contentClient == null ? null : contentClient.query(ROM_UPDATE_URI, projection, "filtername=?", selectionArgs, null);
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        int columnIndex = cursor.getColumnIndex("xml");
                        cursor.moveToNext();
                        xml = cursor.getString(columnIndex);
                    } else {
                        Logger2.debug("RusUpdateReceiver", "The Filtrate app cursor is null !!!");
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th3) {
                if (contentClient != null) {
                    try {
                        contentClient.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (contentClient != null) {
                contentClient.close();
            }
        } catch (Exception e) {
            Logger2.error("RusUpdateReceiver", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("We can not get Filtrate app data from provider,because of ")));
        }
        return xml;
    }
}
