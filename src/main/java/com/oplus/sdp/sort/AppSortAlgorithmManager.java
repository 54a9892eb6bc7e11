package com.oplus.sdp.sort;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.oplus.apprecommend.decision.sort.processor.AppCombinationProcessor;
import com.oplus.apprecommend.decision.sort.processor.AppUserEventProcessor;
import com.oplus.sdp.crash.PathList;

import java.util.ArrayList;

/**
 * The app-recommend sort. Recent app lists (message 0) and user events (message 1) arrive as JSON
 * strings under their message key and are handed, in arrival order, to the sort step for that
 * message on the sort thread. The steps leave their result in pathList.
 */
public final class AppSortAlgorithmManager {
    private static volatile AppSortAlgorithmManager instance;
    public final PathList pathList = new PathList(2);
    public final AppCombinationProcessor combinationProcessor = new AppCombinationProcessor(pathList);
    public final AppUserEventProcessor userEventProcessor = new AppUserEventProcessor(pathList);
    public final Handler handler;

    private AppSortAlgorithmManager() {
        HandlerThread thread = new HandlerThread("AppSortAlgorithmManager");
        thread.start();
        this.handler = new Handler(thread.getLooper(), msg -> {
            handle(msg);
            return true;
        });
    }

    public static AppSortAlgorithmManager getInstance() {
        if (instance == null) {
            synchronized (AppSortAlgorithmManager.class) {
                if (instance == null) {
                    instance = new AppSortAlgorithmManager();
                }
            }
        }
        return instance;
    }

    public final void sendMessage(int msgWhat, String dataKey, ArrayList<String> dataList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(dataKey, dataList);
        Message msg = Message.obtain(this.handler, msgWhat);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /** Messages other than 0 and 1 have no sort step and are dropped. */
    private void handle(Message msg) {
        if (msg.what == 0) {
            this.combinationProcessor.process(msg.getData());
        } else if (msg.what == 1) {
            this.userEventProcessor.process(msg.getData());
        }
    }
}
