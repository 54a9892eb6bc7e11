/*
 * Reads a text file from the app's assets into one string, using the Context held by
 * SdpEnvironment. readAssetsFile first confirms the file with isFileExistInAssets, then opens
 * relativePath followed by fileName as UTF-8 and joins its lines. With no Context or no such file
 * it returns an empty string.
 */
package com.oplus.metis.dmp;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.common.SdpEnvironment;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@Keep
public class JsonFileReader {
    private static final String TAG = "JsonFileReader";

    /**
     * Reads from the assets root by passing an empty relative path.
     */
    public static String readAssetsFile(String fileName) {
        return readAssetsFile(fileName,"");
    }

    public static String readAssetsFile(String fileName, String relativePath) {
        StringBuilder jsonString = new StringBuilder();
        AssetManager assetManager = null;
        Context context = SdpEnvironment.Holder.INSTANCE.getContext();
        if (context == null) {
            return jsonString.toString();
        }
        assetManager = context.getAssets();
        if (isFileExistInAssets(assetManager, fileName, relativePath)) {
            // A null or empty relativePath adds nothing; otherwise it is placed directly before
            // fileName, and this line inserts no separator between them.
            String pathLogo = Joiner.join(new StringBuilder(), TextUtils.isEmpty(relativePath) ? "" : relativePath, fileName);
            try (
                    InputStream inputStream = assetManager.open(pathLogo);
                    InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                    BufferedReader reader = new BufferedReader(isr)) {
                String line = "";
                // readLine drops line terminators, so the lines are joined with nothing between
                // them. An IOException partway leaves what was read so far as the result.
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }
            } catch (IOException e) {
                Logger2.warn(TAG, ValueUtils.newStringBuilder("readAssetsFile failed, catch exception:").append(e.getMessage()).toString());
            }
        } else {
            Logger2.info(TAG, CryptoHelper.concatFour("readAssetsFile skipped, file not exist in assets, relativePath: ", relativePath, ", fileName: ", fileName));
        }
        return jsonString.toString();
    }

    /**
     * Lists one directory (the root when relativePath is null) and compares fileName exactly
     * against its entries, so names inside subdirectories do not match. On a miss or a list
     * failure it returns false, logging the listing if one came back.
     */
    public static boolean isFileExistInAssets(AssetManager assetManager, String fileName, String relativePath) {
        String[] files = null;
        try {
            files = assetManager.list(relativePath != null ? relativePath : "");
            for (String file : files) {
                if (file.equals(fileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            Logger2.error(TAG, e);
            Logger2.warn(TAG, ValueUtils.newStringBuilder("assetManager.list error:").append(e.getMessage()).toString());
        }
        if (files != null && files.length > 0) {
            Logger2.error(TAG, Joiner.join(ValueUtils.newStringBuilder("assetManager.list:"), String.join(",", files), ",fileName:", fileName));
        }
        return false;
    }
}
