/*
 * Copies one shared-preferences XML file between the app's data directory and a backup channel
 * that the base plugin provides as a file descriptor. backupData reads the local file as UTF-8
 * text and, if it is non-empty, writes it through the descriptor. restoreData reads that content
 * back and overwrites the local file, creating the file first if it is absent. cancel writes zero
 * bytes through the same descriptor. Streams are closed through closeSilently, so close failures
 * are only logged.
 */
package com.oplus.contextaware.backup;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.sdp.backup.BaseBackupPlugin;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AwareDecisionBackupPluginImpl extends BaseBackupPlugin {
    private static final String TAG = "AwareDecisionBackupPluginImpl";
    private static final String SHARED_PREFS = "shared_prefs";
    /**
     * Streams are read in chunks of this size: a 1300-byte file takes reads of 512, 512 and 276
     * bytes, and the fourth read returns -1.
     */
    private static final int DEFAULT_BUFFER_SIZE = 512;
    private static final String FILE_NAME = "rerank_preferences.xml";
    private static final String MODULE_NAME = "ContextAwareDecision";

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void backupData(Context context) {
        // Resolves to <dataDir>/shared_prefs/rerank_preferences.xml, the same path that
        // restoreData builds.
        String localFile = context.getDataDir().getPath() + File.separator + SHARED_PREFS + File.separator + FILE_NAME;
        Logger2.d(TAG, "backupData localFile = " + localFile);
        // With no local file, nothing is written to the backup and no error is raised.
        if (!new File(localFile).exists()) {
            Logger2.e(TAG, "backupData " + FILE_NAME + " is not exists, return.");
            return;
        }
        ByteArrayOutputStream bos = null;
        FileInputStream reduceRecommendSetStream = null;
        String reRankData = null;
        try {
            reduceRecommendSetStream = new FileInputStream(localFile);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
            int len;
            // A read can return fewer bytes than the buffer holds, so only len bytes are copied
            // each time.
            while ((len = reduceRecommendSetStream.read(buf, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                bos.write(buf, 0, len);
            }

            String charsetName = StandardCharsets.UTF_8.toString();
            // Decoding happens only after all bytes are collected, so a multi-byte UTF-8 character
            // split across two reads is still decoded intact.
            reRankData = bos.toString(charsetName);
            Logger2.d(TAG, "backupData reRankData = " + reRankData);
            // A zero-byte file decodes to an empty string and skips the backup write.
            if (!TextUtils.isEmpty(reRankData)) {
                saveBackupData2File(reRankData);
            }
        } catch (IOException e) {
            Logger2.c(TAG, "backupData e = " + e);
        } finally {
            // A stream left null because its constructor threw is ignored by closeSilently.
            closeSilently(bos);
            closeSilently(reduceRecommendSetStream);
        }
    }

    @Override
    public void restoreData(Context context) {
        String reduceRecommendSetStr = getBackupContent();
        Logger2.d(TAG, AlgorithmNames.concatStrings("restoreData reduceRecommendSetStr = ", reduceRecommendSetStr));

        // A null result, from a missing descriptor or a failed read, and an empty result both end
        // the restore without touching the local file.
        if (TextUtils.isEmpty(reduceRecommendSetStr)) {
            Logger2.e(TAG, "restoreData reduceRecommendSetStr is null, return.");
            return;
        }

        String localFile = ValueUtils.newStringBuilder(context.getDataDir().getPath()).append(File.separator)
                .append(SHARED_PREFS).append(File.separator)
                .append(FILE_NAME).toString();
        Logger2.d(TAG, AlgorithmNames.concatStrings("restoreData localFile = ", localFile));

        File reRankFile = new File(localFile);
        if (!reRankFile.exists()) {
            boolean isSuccess = false;
            try {
                // createNewFile returns false if the file appeared in the meantime and throws
                // IOException on I/O errors, such as a missing shared_prefs directory; either way
                // isSuccess stays false and nothing is written.
                isSuccess = reRankFile.createNewFile();
            } catch (IOException e) {
                Logger2.c(TAG, "restoreData create reRankFile e = " + e);
            }

            if (isSuccess) {
                Logger2.d(TAG, "create " + FILE_NAME + " is success");
                coverData(reduceRecommendSetStr, reRankFile);
            } else {
                Logger2.d(TAG, "create " + FILE_NAME + " is failed");
            }
        } else {
            Logger2.d(TAG, FILE_NAME + " is exists");
            coverData(reduceRecommendSetStr, reRankFile);
        }
    }

    @Override
    public void cancel(Context context) {
        clearBackupData();
    }

    private void coverData(String data, File rerankFile) {
        FileOutputStream fOut = null;
        try {
            byte[] buf = data.getBytes(StandardCharsets.UTF_8);
            // Opening with append set to false truncates the file, so the old preferences are
            // replaced rather than extended.
            fOut = new FileOutputStream(rerankFile, false);
            fOut.write(buf, 0, buf.length);
            fOut.flush();
            // sync blocks until the written bytes reach storage, so the restored file is durable
            // once this returns.
            fOut.getFD().sync();
            Logger2.d(TAG, "restoreData success.");
        } catch (IOException e) {
            Logger2.c(TAG, "coverData e = " + e);
        } finally {
            closeSilently(fOut);
        }
    }

    private String getBackupContent() {
        FileInputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            // The descriptor is requested under FILE_NAME, the same name used by
            // saveBackupData2File and clearBackupData, so all three work on one backup slot.
            FileDescriptor fd = createBackupRestoreFileDescriptor(FILE_NAME);
            if (fd == null) {
                Logger2.e(TAG, "getBackupContent. fd is null!");
                return null;
            }
            in = new FileInputStream(fd);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                bos.write(buffer, 0, len);
            }
            String charsetName = StandardCharsets.UTF_8.toString();
            return bos.toString(charsetName);
        } catch (Exception e) {
            Logger2.c(TAG, "getBackupContent failed : " + e);
            return null;
        } finally {
            closeSilently(bos);
            closeSilently(in);
        }
    }

    private void saveBackupData2File(String backupData) {
        FileOutputStream out = null;
        try {
            FileDescriptor fd = createBackupRestoreFileDescriptor(FILE_NAME);
            if (fd == null) {
                Logger2.e(TAG, "saveBackupData2File fileDescriptor is null");
                return;
            }

            // String.valueOf would turn null into the text "null", but backupData calls this
            // method only with non-empty data.
            byte[] reRankByte = String.valueOf(backupData).getBytes(StandardCharsets.UTF_8);
            out = new FileOutputStream(fd);
            out.write(reRankByte, 0, reRankByte.length);
            out.flush();
            out.getFD().sync();
            Logger2.d(TAG, "saveBackupData2File success.");
        } catch (IOException e) {
            Logger2.c(TAG, "saveBackupData2File e = " + e);
        } finally {
            closeSilently(out);
        }
    }

    private void clearBackupData() {
        byte[] reRankByte;

        FileOutputStream out = null;

        try {
            FileDescriptor fd = createBackupRestoreFileDescriptor(FILE_NAME);
            if (fd == null) {
                Logger2.e(TAG, "clearBackupData fileDescriptor is null");
                return;
            }
            // The write is zero-length; cancel depends on this call to clear the backup slot.
            reRankByte = "".getBytes(StandardCharsets.UTF_8);
            out = new FileOutputStream(fd);
            out.write(reRankByte, 0, reRankByte.length);
            out.flush();
            out.getFD().sync();
            Logger2.d(TAG, "clearBackupData success.");
        } catch (IOException e) {
            Logger2.c(TAG, "clearBackupData failed : " + e);
        } finally {
            closeSilently(out);
        }
    }

    /**
     * Failures to close are logged rather than thrown, so a finally block still goes on to close
     * its remaining stream.
     */
    private void closeSilently(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException e) {
                Logger2.c(TAG, "closeSilently failed : " + e);
            }
        }
    }
}
