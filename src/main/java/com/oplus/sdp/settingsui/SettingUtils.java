package com.oplus.sdp.settingsui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.metis.v2.ui.settings.bean.SettingDataEntity;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.theme.NightModeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data behind the settings screen: the installed apps, each with an on/off switch for app
 * suggestions (kept in the app's preferences, on by default), and the list the screen searches.
 */
public final class SettingUtils {
    /** Where the per-app suggestion switches live: this app's preferences file of that name. */
    public static final Uri SETTING_URI = Uri.parse("content://com.oplus.metis/app_suggestion_switch");
    private static final String PREFS_NAME = "app_suggestion_switch";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public SettingUtils getInstance() {
            return Holder.INSTANCE;
        }
    }

    private static final class Holder {
        static final SettingUtils INSTANCE = new SettingUtils();
    }

    /** The screen the data is shown on. */
    public static final class Helper {
        public final SettingActivity activity;

        public Helper(SettingActivity activity) {
            this.activity = activity;
        }
    }

    public volatile boolean initialized;
    public volatile Helper helper;
    public boolean darkMode;
    /** Every app's row, sorted by name; what the search runs over. */
    public final List<SettingDataEntity> allAppSettingData = new CopyOnWriteArrayList<>();
    private final List<SettingDataEntity> apps = new CopyOnWriteArrayList<>();
    private BroadcastReceiver packageReceiver;

    public static SettingUtils getInstance() {
        return Holder.INSTANCE;
    }

    private static Context appContext() {
        return SdpApplication.instance;
    }

    private SharedPreferences switches() {
        return appContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Reads the launchable apps and their switch states. */
    public void loadAppList() {
        Context context = appContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(launcher, 0);
        List<SettingDataEntity> loaded = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        SharedPreferences prefs = switches();
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            if (seen.contains(packageName) || packageName.equals(context.getPackageName())) {
                continue;
            }
            seen.add(packageName);
            String label = String.valueOf(info.loadLabel(pm));
            loaded.add(new SettingDataEntity(label, packageName, prefs.getBoolean(packageName, true) ? 1 : 0, 0));
        }
        apps.clear();
        apps.addAll(loaded);
        SceneUtils.queryMetisInt("SettingUtils", "loadAppList size = " + loaded.size());
    }

    /**
     * The loaded apps. With flag 1 only the non-system apps are returned.
     */
    public List<SettingDataEntity> getApps(int flag) {
        List<SettingDataEntity> result = new ArrayList<>();
        PackageManager pm = appContext().getPackageManager();
        for (SettingDataEntity entity : apps) {
            if (flag == 1) {
                try {
                    ApplicationInfo info = pm.getApplicationInfo(entity.getPackageName(), 0);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
            }
            result.add(entity);
        }
        return result;
    }

    /** Loads every app's row for the screen, sorted by name, a divider after all but the last. */
    public void loadAllSettingData(Context context) {
        loadAppList();
        List<SettingDataEntity> data = getApps(0);
        Collections.sort(data, new SettingDataEntity(null, null, 0, 0, 15, null));
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setLineState(i == data.size() - 1 ? 1 : 0);
        }
        allAppSettingData.clear();
        allAppSettingData.addAll(data);
    }

    public Drawable loadIcon(String packageName) {
        try {
            return appContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void openSwitch(String packageName) {
        setSwitch(packageName, true);
    }

    public void closeSwitch(String packageName) {
        setSwitch(packageName, false);
    }

    private void setSwitch(String packageName, boolean on) {
        switches().edit().putBoolean(packageName, on).apply();
        for (SettingDataEntity entity : allAppSettingData) {
            if (packageName != null && packageName.equals(entity.getPackageName())) {
                entity.setSwitchState(on ? 1 : 0);
            }
        }
        SceneUtils.queryMetisInt("SettingUtils", "switch " + packageName + " = " + on);
    }

    /** First of the four setup steps: reads the app list. */
    public void initMenu() {
        loadAppList();
    }

    /** Second step: notes the current theme. */
    public void initTheme() {
        darkMode = NightModeUtil.isNightMode(appContext());
    }

    /** Third step: reloads the rows whenever an app is installed or removed. */
    public void initListeners() {
        if (packageReceiver != null) {
            return;
        }
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadAllSettingData(context);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        appContext().registerReceiver(packageReceiver, filter);
    }

    /** Fourth step: fills the rows. */
    public void initData() {
        loadAllSettingData(appContext());
    }

    /** Tells the screen, if one is attached, that the rows are ready. */
    public static void notifyReady(SettingUtils settingUtils) {
        Helper current = settingUtils.helper;
        if (current != null) {
            current.activity.runOnUiThread(current.activity::notifyListChanged);
        }
    }

    /** Drops the rows and the screen when the screen goes away. */
    public void clear() {
        allAppSettingData.clear();
        helper = null;
    }
}
