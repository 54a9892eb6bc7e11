package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;

/**
 * Stand-in for the backup-and-restore SDK's plugin base: lifecycle callbacks a host drives, and
 * file access under the backup folders.
 */
public abstract class AbstractPlugin {
    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
    }

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract Bundle onPreview(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);

    /**
     * Opens (creating it and its folders if needed) the file at the path for reading and writing;
     * null when it cannot be opened. A restore only reads what a backup wrote: a file that is not
     * there gives null.
     */
    public FileDescriptor getFileDescriptor(String path) {
        try {
            File file = new File(path);
            if (this instanceof RestorePlugin) {
                return file.exists() ? ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).getFileDescriptor() : null;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            return pfd.getFileDescriptor();
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
