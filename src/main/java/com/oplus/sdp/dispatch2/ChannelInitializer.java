/*
 * Sets up the hap channel layer at startup. Under the channel manager's lock it loads platform
 * entries once, first the defaults and then the saved overrides, and afterwards it adds three
 * fixed package entries. It then creates one ChannelHandler per allowed channel type and registers
 * each handler with the channel manager and in ChannelRegistry, and non-assistant types also in
 * launcherHandlers. The Context for Koin lookups is resolved lazily through ContextProvider.
 */
package com.oplus.sdp.dispatch2;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend.RecommendEvents;
import com.oplus.sdp.crypto.VersionGate;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.platform.DefaultPlatforms;
import com.oplus.sdp.platform.PlatformRegistry;
import com.oplus.sdp.push.DataUtil;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelInitializer implements RecommendEvents, KoinProvider {

    public static final ChannelInitializer INSTANCE = new ChannelInitializer();
    /**
     * Resolved on first access under a lock, then cached.
     */
    public static final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new ContextProvider(INSTANCE));

    public final void initialize() {
        org.hapjs.features.channel.a channelManager = ((org.hapjs.features.channel.a.b) null).a;
        Context appContext = SdpApplication.appContext;
        // The flag b makes platform loading happen only once, even if initialize runs again or on
        // several threads.
        synchronized (channelManager) {
            if (!channelManager.b) {
                PlatformRegistry.platforms.putAll(DefaultPlatforms.platforms);
                HashMap newMap = new HashMap();
                // Preferences are read from device-protected storage, which Android makes
                // available before the user unlocks the device.
                if (!appContext.isDeviceProtectedStorage()) {
                    appContext = appContext.createDeviceProtectedStorageContext();
                }
                String str = appContext.getSharedPreferences("hap_platforms",
                        0).getString("platform_config", "");
                // Saved platform config overrides the defaults; an empty config keeps the empty map
                if (!TextUtils.isEmpty(str)) {
                    newMap = null;
                    if (!TextUtils.isEmpty(str)) {
                        newMap = new HashMap();
                        // Malformed JSON is swallowed; keys read before the error stay in the map
                        // and are still applied.
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                newMap.put(next, jsonObject.optString(next));
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
                if (newMap != null && !newMap.isEmpty()) {
                    PlatformRegistry.platforms.putAll(newMap);
                }
                channelManager.b = true;
            }
        }
        Logger2.info("AppDispatcher", ValueUtils.newStringBuilder("HapChannelManager initialize:").append(((org.hapjs.features.channel.a.b) null).a.b).toString());
        ((org.hapjs.features.channel.a.b) null).a.getClass();
        // These three entries are written on every call, outside the once-only block, so they
        // overwrite any saved or default value under the same keys.
        PlatformRegistry.platforms.put("com.android.launcher", "fc98dae63ad39626c8c67fbe83f2f06f74932a9cd146b92cecfc6a047a904386");
        ((org.hapjs.features.channel.a.b) null).a.getClass();
        PlatformRegistry.platforms.put("com.android.assistantscreen", "64aafaf1d5bc9155a9e417a849e4f8eda1d0d1341667c28ed7c443c76f820b9a");
        ((org.hapjs.features.channel.a.b) null).a.getClass();
        PlatformRegistry.platforms.put("com.oppo.launcher", "36f2b10b97a86d741989553eb8ecb8d8e4f07d8d0cf2a77da9a70dbdb9eca661");
        ChannelRegistry registry = ChannelRegistry.instanceLazy.getValue();
        Iterable channelTypes = registry.channelTypes;
        ArrayList result = new ArrayList();
        for (Object element : channelTypes) {
            String channelType = (String) element;
            boolean canAccess = true;
            // The 2x4 breeno channels are skipped unless recommend mode is 1 or the version check passes
            if (DataUtil.getRecommendMode() != 1 && !VersionGate.isAtLeastV15() &&
                    (Intrinsics.areEqual(channelType, "breeno-launcher_2x4") || Intrinsics.areEqual(channelType, "breeno-assistant_2x4"))) {
                canAccess = false;
            }
            if (canAccess) {
                result.add(element);
            }
        }
        // Calling initialize again builds fresh handlers that replace earlier ones in all three
        // maps, and the new handlers start with empty channel sets.
        Iterator<String> iterator = result.iterator();
        while (iterator.hasNext()) {
            String channelType = iterator.next();
            ChannelHandler handler = new ChannelHandler(channelType);
            ((org.hapjs.features.channel.a.b) null).a.a.put(channelType, handler);
            registry.handlers.put(channelType, handler);
            // Only types without "assistant" go to launcherHandlers; of the eight registry types
            // that is four, or three when the 2x4 filter applies.
            if (!StringsKt.contains(channelType, "assistant", false)) {
                registry.launcherHandlers.put(channelType, handler);
            }
        }
    }

    /**
     * Supplies the Koin instance through the interface's default requireKoin lookup.
     */
    @Override
    public Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }
}
