package com.oplus.sdp.card2;

import android.os.Bundle;

import com.oplus.sdp.crash.PathList;

/**
 * One named step of the app-recommend sort. Each step reads its message bundle and leaves its
 * result in the shared list holder.
 */
public abstract class AbstractProcessor {
    public final String processorName;
    public PathList pathList;

    public AbstractProcessor(String processorName, PathList pathList) {
        this.processorName = processorName;
        this.pathList = pathList;
    }

    /**
     * Returns true when the step changed the list and later steps should run.
     */
    public abstract boolean process(Bundle bundle);
}
