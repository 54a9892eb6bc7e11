/*
 * Binds RealExecutor to DatabaseHandleCloudTask's input and result types.
 */
package com.heytap.nearx.tangramconfig.datasource.task

internal class DatabaseHandleCloudTaskExecutor(task: DatabaseHandleCloudTask) :
    RealExecutor<SourceDownRet, Pair<Boolean, String>>(task)
