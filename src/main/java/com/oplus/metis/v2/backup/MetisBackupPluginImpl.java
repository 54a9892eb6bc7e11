/*
 * Backs up and restores two kinds of data: an encrypted dataset archive and a list of database
 * files. For backup, the archive is decrypted into a staging directory, streamed into a descriptor
 * the base class hands out for each entry name, and the staging copy is then deleted; each listed
 * database file is streamed the same way. Restore first quits two shared worker loopers, copies
 * the archive back and re-encrypts it with a rollback copy of the old one, then copies the
 * database files into a db_backup directory and finally calls closeAllDbsEvent. Cancel writes to
 * every backup target again through clearBackupData.
 */
package com.oplus.metis.v2.backup;

import android.content.Context;
import android.os.Looper;

import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.sdp.backup.BaseBackupPlugin;
import com.oplus.sdp.backup.MetisBackupHelper;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fire.TdbBackupUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Each backup entry is keyed by the name passed to createBackupRestoreFileDescriptor: "tdb.zip"
 * for the archive and each entry of MetisBackupHelper.metisDbFiles for the databases, so backup,
 * restore and cancel must all use the same names.
 */
public class MetisBackupPluginImpl extends BaseBackupPlugin {
    /**
     * The encrypted archive lives under this directory, while DIR_DATASET_ZIP holds a plaintext
     * staging copy with the same file name.
     */
    private static final String DIR_DATASET_ENCRYPTED = "tdb_dataset_encrypted";
    private static final String DIR_DATASET_ZIP = "tdb_dataset_zip";
    private static final String FILE_DATASET_ZIP = "tdb.zip";
    /**
     * Name the current encrypted archive is moved to while a restored archive is being encrypted,
     * so it can be put back on failure.
     */
    private static final String FILE_DATASET_ZIP_DEPRECATED = "tdb.zip.deprecated";
    private static final String MODULE_NAME = "Metis";
    private static final String TAG = "MetisBackupPluginImpl";

    /**
     * Files are handled in list order. A failed copy calls clearDBBackup for every database entry
     * and stops. A missing file stops the loop without clearing, so entries copied before it stay
     * written.
     */
    private void backupDB(Context context) {
        for (String str : MetisBackupHelper.metisDbFiles) {
            File databasePath = context.getDatabasePath(str);
            SceneUtils.queryMetisValue(TAG, "Backup DB, srcPath = " + databasePath);
            if (databasePath.exists()) {
                if (!saveData2Backup(databasePath, createBackupRestoreFileDescriptor(str))) {
                    SceneUtils.queryMetisStatus(TAG, "backupDB copy file fail");
                    clearDBBackup();
                    return;
                }
                continue;
            } else {
                SceneUtils.queryMetisStatus(TAG, "No db file to backup.");
                return;
            }
        }
        SceneUtils.queryMetisValue(TAG, "Backup DB finished.");
    }

    private void backupTDB(Context context) {
        // With files directory F, the source is F/tdb_dataset_encrypted/tdb.zip and the staging
        // target is F/tdb_dataset_zip/tdb.zip.
        String filesDir = context.getFilesDir().getPath();
        String str = filesDir + File.separator + DIR_DATASET_ENCRYPTED + File.separator + FILE_DATASET_ZIP;
        SceneUtils.queryMetisInt(TAG, "Backup TDB, srcPath = " + str);
        File file = new File(str);
        if (!file.exists()) {
            SceneUtils.queryMetisStatus(TAG, "backupData tdb.zp is not exists, return.");
            return;
        }
        String str2 = filesDir + File.separator + DIR_DATASET_ZIP + File.separator + FILE_DATASET_ZIP;
        File file2 = new File(str2);
        // Removes any staging copy left from an earlier run before decryptFile writes a new one.
        TdbBackupUtils.deleteRecursively(file2);
        try {
            TdbBackupUtils.INSTANCE.decryptFile(file, file2);
            if (!saveData2Backup(file2, createBackupRestoreFileDescriptor(FILE_DATASET_ZIP))) {
                SceneUtils.queryMetisStatus(TAG, "backupTDB copy file fail");
            }
            // The plaintext staging copy is deleted whether or not the copy succeeded; unlike
            // backupDB, a failed copy here is only reported and the backup target is not cleared.
            TdbBackupUtils.deleteRecursively(file2);
        } catch (GeneralSecurityException | IOException e) {
            SceneUtils.queryMetisStatus(TAG, CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("decrypt file error:")));
            // On a decrypt failure only the partial plaintext is removed; the encrypted source
            // is kept.
            TdbBackupUtils.deleteRecursively(file2);
        }
        SceneUtils.queryMetisValue(TAG, "Backup TDB finished.");
    }

    private void clearBackupData(FileDescriptor fileDescriptor) {
        FileOutputStream fileOutputStream = null;
        try {
            // On a null descriptor nothing is opened, so fileOutputStream stays null and the
            // closeSilently call below does nothing.
            if (fileDescriptor == null) {
                SceneUtils.queryMetisStatus(TAG, "clearBackupData fileDescriptor is null");
                return;
            }
            byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
            fileOutputStream = new FileOutputStream(fileDescriptor);
            fileOutputStream.write(bytes, 0, bytes.length);
            fileOutputStream.flush();
            // Forces the written data to storage before success is reported.
            fileOutputStream.getFD().sync();
            SceneUtils.queryMetisInt(TAG, "clearBackupData success.");
        } catch (IOException e) {
            SceneUtils.updateMetisValue(TAG, "clearBackupData failed : " + e);
        }
        closeSilently(fileOutputStream);
    }

    private void clearDBBackup() {
        for (String str : MetisBackupHelper.metisDbFiles) {
            clearBackupData(createBackupRestoreFileDescriptor(str));
        }
    }

    private void clearTDBBackup() {
        clearBackupData(createBackupRestoreFileDescriptor(FILE_DATASET_ZIP));
    }

    /**
     * Close failures are only reported, so callers can close after an error without a second
     * exception.
     */
    private void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SceneUtils.updateMetisValue(TAG, "closeSilently failed : " + e);
            }
        }
    }

    /**
     * Copies the whole content behind the descriptor into file, replacing its content. The nested
     * tries close the output channel, input channel, output stream and input stream in that order
     * on both paths, adding any close failure to the first exception as suppressed. The result is
     * true whenever no Exception is thrown; the byte count from transferTo is only logged, so a
     * short transfer still returns true.
     */
    private boolean restoreBackupData(FileDescriptor fileDescriptor, File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    try {
                        FileChannel channel2 = fileOutputStream.getChannel();
                        try {
                            long size = channel.size();
                            // One transferTo call from position 0 over the source size; both sizes
                            // go into the message so a mismatch can be seen.
                            SceneUtils.queryMetisInt(TAG, "restore completed, sourceChannelSize=" + size + ", transferredSize=" + channel.transferTo(0L, size, channel2));
                            if (channel2 != null) {
                                channel2.close();
                            }
                            channel.close();
                            fileOutputStream.close();
                            fileInputStream.close();
                            return true;
                        } catch (Throwable th2) {
                            if (channel2 != null) {
                                try {
                                    channel2.close();
                                } catch (Throwable th3) {
                                    th2.addSuppressed(th3);
                                }
                            }
                            throw th2;
                        }
                    } catch (Throwable th4) {
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                } catch (Throwable th6) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th7) {
                        th6.addSuppressed(th7);
                    }
                    throw th6;
                }
            } catch (Throwable th8) {
                try {
                    fileInputStream.close();
                } catch (Throwable th9) {
                    th8.addSuppressed(th9);
                }
                throw th8;
            }
        } catch (Exception e) {
            SceneUtils.queryMetisStatus(TAG, CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("copy file exception: ")));
            return false;
        }
    }

    /**
     * Same copy as restoreBackupData with the direction reversed: from a local file into the
     * backup descriptor, with the same close order and the same return rule.
     */
    private boolean saveData2Backup(File file, FileDescriptor fileDescriptor) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    try {
                        FileChannel channel2 = fileOutputStream.getChannel();
                        try {
                            long size = channel.size();
                            SceneUtils.queryMetisInt(TAG, "backup completed, sourceChannelSize=" + size + ", transferredSize=" + channel.transferTo(0L, size, channel2));
                            if (channel2 != null) {
                                channel2.close();
                            }
                            channel.close();
                            fileOutputStream.close();
                            fileInputStream.close();
                            return true;
                        } catch (Throwable th2) {
                            if (channel2 != null) {
                                try {
                                    channel2.close();
                                } catch (Throwable th3) {
                                    th2.addSuppressed(th3);
                                }
                            }
                            throw th2;
                        }
                    } catch (Throwable th4) {
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                } catch (Throwable th6) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th7) {
                        th6.addSuppressed(th7);
                    }
                    throw th6;
                }
            } catch (Throwable th8) {
                try {
                    fileInputStream.close();
                } catch (Throwable th9) {
                    th8.addSuppressed(th9);
                }
                throw th8;
            }
        } catch (Exception e) {
            SceneUtils.queryMetisStatus(TAG, CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("copy file exception: ")));
            return false;
        }
    }

    @Override
    public void backupData(Context context) {
        // The two steps do not depend on each other: backupTDB handles its own failures, so
        // backupDB still runs after a failed archive backup.
        backupTDB(context);
        backupDB(context);
    }

    @Override
    public void cancel(Context context) {
        // Runs clearBackupData on the archive entry and on every database entry, whether or not
        // backupData wrote them.
        clearTDBBackup();
        clearDBBackup();
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Database files are copied to F/db_backup/<name>, not to their database paths. A failed copy
     * is reported and the loop goes on with the next name.
     */
    public void restoreDBData(Context context) {
        File file = new File(context.getFilesDir().getPath(), "db_backup");
        if (!file.isDirectory()) {
            file.deleteOnExit();
        }
        // The result of mkdir is not checked; if it fails, each FileOutputStream in
        // restoreBackupData throws and every file reports a failed copy.
        if (!file.exists()) {
            file.mkdir();
        }
        for (String str : MetisBackupHelper.metisDbFiles) {
            File file2 = new File(file, str);
            SceneUtils.queryMetisInt(TAG, "saveFile to = " + file2);
            if (!restoreBackupData(createBackupRestoreFileDescriptor(str), file2)) {
                SceneUtils.queryMetisStatus(TAG, "restoreDBData copy file fail");
            }
        }
        SceneUtils.queryMetisValue(TAG, "Save DB files finished, will be recovered after restart");
    }

    @Override
    public void restoreData(Context context) {
        // Stop the worker loopers before the data files are replaced
        EventHubBus eventHubBus = EventHubBus.Holder.INSTANCE;
        Looper eventHubLooper = eventHubBus.looper;
        // Clearing the field after quit means a second restore finds null and skips the quit.
        if (eventHubLooper != null) {
            eventHubLooper.quit();
            eventHubBus.looper = null;
        }
        DelayedDispatcher delayedDispatcher = DelayedDispatcher.Holder.INSTANCE;
        Looper dispatcherLooper = delayedDispatcher.looper;
        if (dispatcherLooper != null) {
            dispatcherLooper.quit();
            delayedDispatcher.looper = null;
        }
        // The archive is restored before the databases, and closeAllDbsEvent is called only after
        // both copies are done.
        restoreTDBData(context);
        restoreDBData(context);
        OplusAppServicesManagerClient.closeAllDbsEvent();
    }

    public void restoreTDBData(Context context) {
        String path = context.getFilesDir().getPath();
        File file = new File(path, DIR_DATASET_ZIP);
        // The staging directory is created before the copy because the FileOutputStream in
        // restoreBackupData needs its parent to exist.
        TdbBackupUtils.ensureDirectory(file);
        File file2 = new File(file, FILE_DATASET_ZIP);
        SceneUtils.queryMetisInt(TAG, "Restore TDB to = " + file2);
        // If the copy fails, nothing in the encrypted directory is touched and the current archive
        // stays in use.
        if (restoreBackupData(createBackupRestoreFileDescriptor(FILE_DATASET_ZIP), file2)) {
            File file3 = new File(path, DIR_DATASET_ENCRYPTED);
            TdbBackupUtils.ensureDirectory(file3);
            File file4 = new File(file3, FILE_DATASET_ZIP);
            SceneUtils.queryMetisInt(TAG, "encrypt file to " + file4);
            File file5 = new File(file3, FILE_DATASET_ZIP_DEPRECATED);
            // For example, with an existing tdb.zip, any old tdb.zip.deprecated is deleted and
            // tdb.zip is renamed to it; on success the renamed file is deleted, and on failure it
            // is renamed back to tdb.zip. With no existing archive there is nothing to roll back
            // to.
            if (file4.exists()) {
                TdbBackupUtils.deleteRecursively(file5);
                file4.renameTo(file5);
            }
            try {
                TdbBackupUtils.INSTANCE.encryptFile(file2, file4);
                TdbBackupUtils.deleteRecursively(file5);
            } catch (GeneralSecurityException | IOException e) {
                SceneUtils.queryMetisStatus(TAG, CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("encrypt file error:")));
                TdbBackupUtils.deleteRecursively(file4);
                if (file5.exists()) {
                    file5.renameTo(file4);
                }
            }
            // The plaintext staging copy is deleted whether encryption succeeded or failed.
            TdbBackupUtils.deleteRecursively(file2);
            SceneUtils.queryMetisValue(TAG, "Restore TDB finished.");
            return;
        }
        SceneUtils.queryMetisStatus(TAG, "restoreTDBData copy file fail");
    }
}
