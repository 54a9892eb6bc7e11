package com.oplus.utrace.hlog;

// Stand-in for the UTrace SDK's HLog part: HLogUploaderTask.

/**
 * One upload of the HLog files: sendBatchReport runs the task's upload work.
 */
public final class HLogUploaderTask {
    public Runnable upload;

    public static void sendBatchReport(HLogUploaderTask task) {
        if (task != null && task.upload != null) {
            task.upload.run();
        }
    }
}
