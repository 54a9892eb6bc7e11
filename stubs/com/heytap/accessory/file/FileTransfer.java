package com.heytap.accessory.file;

/**
 * Stand-in for the accessory SDK's file transfer channel. No accessory framework exists here; only the type is
 * provided.
 */
public class FileTransfer {
    /** Reports the transfer's progress; with no accessory framework there is no transfer to report. */
    public static void notifyProgress(FileTransfer transfer) {
    }
}
