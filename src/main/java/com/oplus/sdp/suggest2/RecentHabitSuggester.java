/*
 * Startable that logs, then makes sure the SettingUtils singleton is initialized.
 */
package com.oplus.sdp.suggest2;

import android.net.Uri;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.lifecycle.Startable;
import com.oplus.sdp.settingsui.SettingUtils;

public final class RecentHabitSuggester implements Startable {
    public static volatile RecentHabitSuggester instance;

    @Override
    public final void startCollecting() {
        Logger2.info("RecentAndHabitSuggester", "start collect risk and block app by appRecommend init");

        Uri uri = SettingUtils.SETTING_URI;
        SettingUtils settingUtils = SettingUtils.Companion.getInstance();
        // Locking the singleton and checking the flag inside makes concurrent starts run the four
        // init steps at most once; the flag is set only after all four return, so a throw leaves
        // it false and a later start retries.
        synchronized (settingUtils) {
            if (!settingUtils.initialized) {
                settingUtils.initMenu();
                settingUtils.initTheme();
                settingUtils.initListeners();
                settingUtils.initData();
                settingUtils.initialized = true;
            }
        }
    }
}
