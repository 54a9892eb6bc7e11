package com.heytap.accessory.file;

/**
 * Stand-in for the accessory SDK's file transfer channel. No accessory framework exists here; only the type is
 * provided.
 */
public class FileTransfer {
}
