package com.heytap.msp.ipc.server;

import android.content.Context;

import com.heytap.msp.ipc.client.TargetInfo;

import java.util.List;

/**
 * Stand-in for the MSP IPC SDK's server filter: picks which candidate server answers a call.
 */
public interface ServerFilter {
    TargetInfo filter(Context context, List<TargetInfo> targets);
}
