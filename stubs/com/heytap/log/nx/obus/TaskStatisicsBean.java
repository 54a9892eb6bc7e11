package com.heytap.log.nx.obus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * Stand-in for the HLog SDK's upload statistics record: the fields of one upload task report.
 * fillExtraData adds the reporting package, its version and the free storage space.
 */
public class TaskStatisicsBean {
    public long track_id;
    public String h_business;
    public String taskType;
    public String task_channel;
    public String track_pkg;
    public String track_pkg_ver;
    public String kit_ver;
    public String msp_ver;
    public String hlog_sdk_ver;
    public long h_file_size;
    public long free_space;
    public int h_status;
    public int h_error_code;
    public String h_error_msg;

    public TaskStatisicsBean(long trackId, String business, String channel, int status, String errorMsg, long fileSize, int sequence) {
        this.track_id = trackId;
        this.h_business = business;
        this.task_channel = channel;
        this.h_status = status;
        this.h_error_msg = errorMsg;
        this.h_file_size = fileSize;
        this.taskType = String.valueOf(sequence);
    }

    public static void fillExtraData(Context context, TaskStatisicsBean bean) {
        if (context == null || bean == null) {
            return;
        }
        bean.track_pkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            bean.track_pkg_ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            bean.track_pkg_ver = "";
        }
        bean.free_space = Environment.getDataDirectory().getUsableSpace();
    }

    @Override
    public String toString() {
        return "TaskStatisicsBean{track_id=" + track_id + ", business=" + h_business + ", status=" + h_status + ", size=" + h_file_size + '}';
    }
}
