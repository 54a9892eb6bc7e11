/*
 * Links each config controller to the product id it registered with, and asks the kit service over
 * IPC to call back when a product changes. register stores the pair and then calls
 * registerCallbackToKit. When the kit callback delivers a non-empty product id, dispatch tells
 * every stored controller with that id to sync. The single instance comes from getInstance, and
 * cacheMap is the only state shared between the register path and the callback path.
 */
package com.heytap.nearx.tangramconfig;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mspsdk.log.MspLog;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * @Description 用于注册自动更新的回调
 **/
public class CallbackManager {

    private static final String TAG = "CloudConfig_CallbackManager";

    /**
     * Keyed by controller, so registering the same controller again replaces its product id, while
     * many controllers may share one id. The concurrent map lets dispatch iterate on the callback
     * thread while register adds entries.
     */
    private final ConcurrentHashMap<TangramConfigCtrl, String> cacheMap =
            new ConcurrentHashMap<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE when Holder is first initialised, on the first getInstance call,
     * and class initialisation makes that creation happen once.
     */
    public static class Holder {

        public static final CallbackManager INSTANCE = new CallbackManager();

        private Holder() {
        }

    }

    /**
     * Scans every entry and syncs those whose stored id equals productId. For example, with
     * {A→"p1", B→"p2", C→"p1"}, dispatch("p1") syncs A and C and skips B. A null productId matches
     * nothing.
     */
    public void dispatch(String productId) {
        MspLog.d(TAG, "dispatch productId: " + productId);
        Set<Map.Entry<TangramConfigCtrl, String>> entries = cacheMap.entrySet();
        for (Map.Entry<TangramConfigCtrl, String> entry : entries) {
            if (entry == null) {
                MspLog.d(TAG, "dispatch syncKitConfigs entry is null");
                continue;
            }
            String key = entry.getValue();
            MspLog.d(TAG, "dispatch key: " + key);
            if (key == null || TextUtils.isEmpty(key)) {
                MspLog.d(TAG, "dispatch key is null or empty");
                continue;
            }

            if (key.equals(productId)) {
                TangramConfigCtrl tangramConfigCtrl = entry.getKey();
                if (tangramConfigCtrl == null) {
                    MspLog.d(TAG, "dispatch tangramConfigCtrl is null");
                    continue;
                }
                // An exception from one controller is logged and the loop goes on, so the
                // remaining matches still sync.
                try {
                    MspLog.d(TAG, "dispatch prepare exec syncKitConfigs");
                    tangramConfigCtrl.syncKitConfigs(Collections.emptyList());
                } catch (Exception e) {
                    MspLog.d(TAG, "dispatch syncKitConfigs error: " + e.getMessage());
                }
            } else {
                MspLog.d(TAG, "dispatch productId 不匹配");
            }
        }
    }

    public void register(Context context, String productId, TangramConfigCtrl tangramConfigCtrl) {
        // Null controllers and null or empty ids are dropped silently: nothing is stored and the
        // kit is not contacted.
        if (tangramConfigCtrl == null || productId == null || TextUtils.isEmpty(productId)) {
            return;
        }
        MspLog.d(TAG, "register pId : " + productId);
        cacheMap.put(tangramConfigCtrl, productId);
        // Runs on every successful register, even for an id already registered, so each call
        // builds a new KitProxy and registers another callback.
        registerCallbackToKit(context, productId);
    }


    public void registerCallbackToKit(Context context, String productId) {
        try {
            KitProxy kitProxy = new KitProxy();
            // Without kit support it returns before registering, so the stored controller gets no
            // kit callback.
            if (!kitProxy.isSupportCloudCtrlKit(context)) {
                MspLog.d(TAG, "registerCallbackToKit not support kit mode");
                return;
            }
            HashMap<String, String> productIdsMap = new HashMap<>();
            // The payload is a JSON object with one key whose value is this single id as a string,
            // for example {"productIds":"p1"}.
            productIdsMap.put("productIds", productId);
            JSONObject jsonObject = new JSONObject(productIdsMap);
            MspLog.d(TAG, "registerCallbackToKit pids: " + jsonObject.toString());
            kitProxy.registerCallback(context, jsonObject.toString(),
                    new IpcCallback<String>() {
                        @Override
                        public void callback(String result) {
                            MspLog.d(TAG, "registerCallbackToKit callback result: " + result);
                            // Empty results are ignored, and any other result is treated as a
                            // product id.
                            if (!TextUtils.isEmpty(result)) {
                                dispatch(result);
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                            MspLog.d(TAG, "registerCallbackToKit callback onFailed: " + e.getMessage());
                        }
                    });
        } catch (Throwable throwable) {
            MspLog.e(TAG, "registerCallbackToKit error: " + throwable.getMessage());
        }
    }
}
