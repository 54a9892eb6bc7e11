package com.oplus.sdp.sort;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.oplus.apprecommend.decision.sort.processor.AppCombinationProcessor;
import com.oplus.apprecommend.decision.sort.processor.AppUserEventProcessor;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.sdp.cardcache.CardCache;
import com.oplus.sdp.crash.PathList;
import com.oplus.sdp.dispatch2.AppRecommendDispatcher;
import com.oplus.sdp.dispatch2.ChannelHandler;
import com.oplus.sdp.dispatch2.ChannelRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app-recommend sort. Recent app lists (message 0) and user events (message 1) arrive as JSON
 * strings under their message key and are handed, in arrival order, to the sort step for that
 * message on the sort thread. The steps leave their result in pathList, from where it goes to
 * each card channel.
 */
public final class AppSortAlgorithmManager {
    private static volatile AppSortAlgorithmManager instance;
    public final PathList pathList = new PathList(2);
    public final AppCombinationProcessor combinationProcessor = new AppCombinationProcessor(pathList);
    public final AppUserEventProcessor userEventProcessor = new AppUserEventProcessor(pathList);
    public final Handler handler;
    /** The list of the last recall, before any user event was added. */
    public List<AppInfo> originApps = new ArrayList<>();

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

    /**
     * Messages other than 0 and 1 have no sort step and are dropped. A sorted list goes to the
     * dispatcher for every registered channel, with the last recalled list as the origin, which
     * the decision provider answers as "originRecommend".
     */
    private void handle(Message msg) {
        boolean sorted = false;
        if (msg.what == 0) {
            sorted = this.combinationProcessor.process(msg.getData());
            if (sorted) {
                this.originApps = new ArrayList<>(this.pathList.list);
                CardCache.putCards("originRecommend", null, this.originApps);
            }
        } else if (msg.what == 1) {
            sorted = this.userEventProcessor.process(msg.getData());
        }
        if (sorted) {
            for (Map.Entry<String, ChannelHandler> channel : ChannelRegistry.instanceLazy.getValue().handlers.entrySet()) {
                AppRecommendDispatcher.instance.getValue().dispatch(channel.getKey(), channel.getValue(), new ArrayList<>(this.pathList.list), this.originApps);
            }
        }
    }
}
