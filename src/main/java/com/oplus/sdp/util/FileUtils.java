/*
 * File helpers that write a byte array to a fixed-name database file in a directory, inflate gzip
 * data in memory, and delete a path recursively. The methods share no state. writeFile prints
 * failures and returns, while gunzip passes them to the caller.
 */
package com.oplus.sdp.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class FileUtils {


    /**
     * destPath is a directory, created if missing, and the data always goes to usetrace.db inside
     * it, replacing any earlier file.
     */
    public static void writeFile(String destPath, byte[] data) {

        OutputStream os = null;
        FileOutputStream fos = null;
        try {

            File file = new File(destPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File destFile = new File(destPath + "/usetrace.db");
            fos = new FileOutputStream(destFile);
            os = new BufferedOutputStream(fos);
            os.write(data);

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and closes fos as well; fos is also closed on
            // its own for the case where the wrapper was never built.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //解压
    public static byte[] gunzip(byte[] data) throws Exception {

        try (ByteArrayInputStream bis = new ByteArrayInputStream(data);
             GZIPInputStream gis = new GZIPInputStream(bis)) {
            // Reads in 1024-byte chunks until read returns -1, so the output can be far larger
            // than the input; data without a gzip header makes the GZIPInputStream constructor
            // throw.
            byte[] buf = new byte[1024];
            int num = -1;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = gis.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            byte[] b = baos.toByteArray();
            baos.flush();
            return b;
        }
    }

    /**
     * Told when a log zip is ready to upload or could not be made.
     */
    public interface UploadZipCallback {
        void onZipped(int sequence, File zipFile);

        void onZipFailed(int code, String message);
    }

    /**
     * Deletes the file or the directory with everything in it. A null or empty path does nothing.
     */
    public static void delete(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        delete(new File(path));
    }

    /**
     * Children are deleted before the file itself, since a directory must be empty to remove;
     * listFiles gives null for a plain file, which skips the loop, and the results of delete are
     * ignored.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
