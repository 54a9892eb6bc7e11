/*
 * Finds backup configs bundled as app assets under backupcontrol/. loadBackupConfigBeans lists
 * that folder and keeps names shaped backup_config_*.json. For each one it calls
 * parseBackupConfig, which reads the asset through readBackupConfigContent and maps three JSON
 * fields onto a BackupConfigBean. Failures are logged and give null or a shorter list rather than
 * exceptions. The class also exposes the data directory name, the database file names, and a check
 * of the enhancement services toggle.
 */
package com.oplus.sdp.backup;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.settings3.EnhancementServicesSettingsValueProxy;
import com.oplus.util.OplusLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetisBackupHelper {
    public static final String metisDataDir = Joiner.join(ValueUtils.newStringBuilder("Setting"), File.separator, "MetisData");
    /**
     * Lists each database together with its SQLite -shm and -wal side files.
     */
    public static final String[] metisDbFiles = new String[]{"context_aware.db", "context_aware.db-shm", "context_aware.db-wal", "intent_db.db", "intent_db.db-shm", "intent_db.db-wal"};

    /**
     * Returns null when the asset is missing, empty or unreadable, or when any of the three keys
     * is absent, because getString throws JSONException then. is_ignore_switch is read as text, so
     * only "true" in any letter case gives true, and "yes" gives false.
     */
    public static BackupConfigBean parseBackupConfig(Context context, String path) {
        BackupConfigBean backupConfigBean = null;
        try {
            String content = readBackupConfigContent(context, path);
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(content);
            BackupConfigBean backupConfigBean2 = new BackupConfigBean();
            backupConfigBean2.setModuleName(jSONObject.getString("module_name"));
            backupConfigBean2.setIgnoreSwitch(Boolean.parseBoolean(jSONObject.getString("is_ignore_switch")));
            backupConfigBean2.setSupportBackupRestoreClass(jSONObject.getString("support_backup_restore_class"));
            return backupConfigBean2;
        } catch (JSONException e) {
            OplusLog.e("MetisBackupHelper", "createBackupConfigBean failed : " + e);
            return backupConfigBean;
        }
    }

    /**
     * Reads the whole asset with a single read call into a buffer sized by available(). Returns
     * null if the open fails or no bytes come back.
     */
    public static String readBackupConfigContent(Context context, String file) {
        String path = AlgorithmNames.concatStrings("backupcontrol/", file);
        String str = null;
        try (InputStream inputStream = context.getAssets().open(path)) {
            // A 0-byte asset gives an empty array, so read returns 0 and the method returns null.
            byte[] bytes = new byte[inputStream.available()];
            int read = inputStream.read(bytes);
            if (read > 0) {
                str = new String(bytes, StandardCharsets.UTF_8);
            } else if (read == 0) {
                OplusLog.w("MetisBackupHelper", "getBackupConfigContent: read 0 bytes from file.");
            } else if (read == -1) {
                OplusLog.w("MetisBackupHelper", "getBackupConfigContent: file EOF.");
            } else {
                OplusLog.w("MetisBackupHelper", "getBackupConfigContent: unknown error.");
            }
        } catch (IOException e) {
            OplusLog.e("MetisBackupHelper", "getBackupConfigContent failed : " + e);
        }
        return str;
    }

    /**
     * Returns a raw list that is never null: it stays empty when listing fails or when no config
     * parses.
     */
    public static ArrayList loadBackupConfigBeans(Context context) {
        ArrayList arrayList = new ArrayList();
        try {
            String[] list = context.getAssets().list("backupcontrol/");
            if (list != null) {
                for (String str : list) {
                    OplusLog.d("MetisBackupHelper", "getBackupConfigBeans path = " + str);
                    // For example, backup_config_metis.json passes, while backup_config_metis.txt
                    // and config.json are skipped.
                    if (!TextUtils.isEmpty(str) && str.startsWith("backup_config_") && str.endsWith(".json")) {
                        BackupConfigBean parseBackupConfig = parseBackupConfig(context, str);
                        if (parseBackupConfig != null) {
                            arrayList.add(parseBackupConfig);
                        }
                    }
                }
                // Arrays.asList wraps the list itself as its single element, so the log shows it
                // inside an extra pair of brackets.
                OplusLog.i("MetisBackupHelper", "getBackupConfigBeans : " + Arrays.asList(arrayList));
            }
        } catch (IOException e) {
            OplusLog.e("MetisBackupHelper", "getBackupConfigBeans failed :" + e);
        }
        return arrayList;
    }

    public static boolean isMetisEnabled(Context context) {
        // True only when the toggle state is exactly 1, so 0 or any other value counts as
        // disabled.
        return EnhancementServicesSettingsValueProxy.getToggleState(context) == 1;
    }
}
