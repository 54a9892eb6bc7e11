/*
 * Reports task statistics events through the track SDK. reportStatistic calls initTrack on first
 * use, which builds static and per-app configs from decoded key data, initializes the instance for
 * id 126900 and registers the listener; events are sent only once initialized is true. Bean fields
 * are copied into an ArrayMap and tracked under "event_log" with the caller's event id, and errors
 * inside the try blocks are logged, not rethrown.
 */
package com.oplus.sdp.statistics2;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.heytap.log.Logger;
import com.heytap.log.nx.obus.TaskStatisicsBean;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.TrackApiHelper;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.track.TrackCallback;
import com.oplus.sdp.track.TrackCallbackRegistry;

public final class StatisticsManager {
    // Encoded app key and app secret for the track SDK
    public static final int[] appKeyData = {0};
    public static final int[] appSecretData = {0};

    public Logger logger;
    public ContextHolder contextHolder;
    public final TrackListener listener;
    public boolean initialized;
    /**
     * Set before the init steps run, so reportStatistic triggers initTrack at most once per
     * manager.
     */
    public boolean initAttempted;

    public StatisticsManager(Logger logger, ContextHolder contextHolder) {
        this.listener = new TrackListener();
        this.initialized = false;
        this.initAttempted = false;
        this.logger = logger;
        this.contextHolder = contextHolder;
    }

    public static final class TrackListener implements TrackCallback {}

    public final void initTrack(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
        contextHolder.getContext().getPackageName();

        // 标记已尝试初始化（无论成功失败），避免重复初始化
        this.initAttempted = true;

        try {
            TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder(TrackApiHelper.INSTANCE.getRegion())
                    .enableLog(logger.isEnabled())
                    .defaultToDeviceProtectedStorage(true)
                    .build();

            // 静态初始化
            TrackApi.staticInitIfUninitialized((Application) contextHolder.getContext(), staticConfig);

            // 动态配置
            TrackApi.Config config = new TrackApi.Config.Builder(SceneUtils.decodeXorArray(new int[][]{appKeyData}), SceneUtils.decodeXorArray(new int[][]{appSecretData}))
                    .build();
            // Same instance id that reportStatistic tracks with, so the two must stay equal.
            TrackApi.getInstance(126900L).init(config);

            // 启动上报流程
            TrackCallbackRegistry.getInstance(contextHolder.getContext()).register(listener);

            // 初始化成功
            this.initialized = true;
        } catch (NoClassDefFoundError e) {
            // Thrown when the track library classes are absent at runtime; every later report then
            // returns early.
            this.initialized = false;
        } catch (Throwable th) {
            Log.w("StatisticsManager", "[nearx:track]数据初始化失败", th);
        } finally {
            Log.e("StatisticsManager", "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入");
        }
    }

    /**
     * Copies each bean field into the map under its own name, values as they are; reportStatistic
     * calls fillExtraData first, so any fields it sets are included.
     */
    public static ArrayMap<String, Object> buildTrackParams(TaskStatisicsBean bean) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("track_id", bean.track_id);
        params.put("h_business", bean.h_business);
        params.put("taskType", bean.taskType);
        params.put("task_channel", bean.task_channel);
        params.put("track_pkg", bean.track_pkg);
        params.put("track_pkg_ver", bean.track_pkg_ver);
        params.put("kit_ver", bean.kit_ver);
        params.put("msp_ver", bean.msp_ver);
        params.put("hlog_sdk_ver", bean.hlog_sdk_ver);
        params.put("h_file_size", bean.h_file_size);
        params.put("free_space", bean.free_space);
        params.put("h_status", bean.h_status);
        params.put("h_error_code", bean.h_error_code);
        params.put("h_error_msg", bean.h_error_msg);
        return params;
    }

    public final void reportStatistic(Context context, String eventId, TaskStatisicsBean entity) {
        if (!this.initAttempted) {
            initTrack(this.contextHolder);
        }
        // Returns silently when initialization failed, so events are dropped rather than queued.
        if (!this.initialized) {
            return;
        }
        try {
            TaskStatisicsBean.fillExtraData(context, entity);
            ArrayMap<String, Object> params = buildTrackParams(entity);
            TrackApi.getInstance(126900L).track("event_log", eventId, params);
            Log.d("StatisticsManager", "reportStatistic, " + entity);
        } catch (NoClassDefFoundError e) {
            Log.e("StatisticsManager", e.toString());
        } catch (Throwable e) {
            Log.e("StatisticsManager", e.toString());
        }
    }

}
