/*
 * Reads a downloaded negative-screen config file when invoked as a no-argument function and passes
 * its text to NegativeScreenConfigManager.updateNegativeConfig. Only when that call returns true
 * is the same JSON saved in the manager's preferences, under the download key that
 * LocalConfigLoader reads later. A missing file is logged as a warning. A read failure or an
 * exception from the update is logged and swallowed.
 */
package com.oplus.sdp.apprecommend2;

import android.content.SharedPreferences;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.IOException;

public final class CloudConfigLoader extends Lambda implements Function0 {
    /**
     * Resolved only when invoke runs, so the file may appear after construction.
     */
    public final String configPath;
    public final NegativeScreenConfigManager manager;

    public CloudConfigLoader(NegativeScreenConfigManager negativeScreenConfigManager, String str) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.configPath = str;
        this.manager = negativeScreenConfigManager;
    }

    @Override
    public final Object invoke() {
        Logger2.d("NegativeScreenAttentionManager", "load cloud negative screen config");
        File file = new File(this.configPath);
        if (file.exists()) {
            try {
                // The whole file is read as UTF-8 in one call, and a read failure lands in the
                // catch below.
                String json = FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                // Only a config that was accepted is kept for later local loads.
                if (NegativeScreenConfigManager.updateNegativeConfig(this.manager, json)) {
                    Logger2.d("NegativeScreenAttentionManager", AlgorithmNames.concatStrings("saveDownloadConfig to SharedPreferences with key: key_download_negative_screen_config_json_str, value: ", json));
                    // commit writes synchronously, so the stored JSON is on disk before invoke
                    // returns.
                    SharedPreferences.Editor editor = this.manager.preferences.edit();
                    editor.putString("key_download_negative_screen_config_json_str", json);
                    editor.commit();
                }
            } catch (Exception e) {
                Logger2.d("NegativeScreenAttentionManager", "updateCloudNegativeScreenConfig error: " + e);
            }
        } else {
            Logger2.w("NegativeScreenAttentionManager", Joiner.join(new StringBuilder(), this.configPath, " doesn't exist."));
        }
        return Unit.INSTANCE;
    }
}
