/*
 * Answers whether a channel's card sits on a launcher screen. It either queries the launcher on
 * every call or, in minimized-execution mode, reads the in-memory state that FavoritesObserver
 * keeps. Until register runs, minimizeExecution is false and every call takes the live path. The
 * observer's coroutines run on the unconfined dispatcher under a supervisor job, so a failing
 * refresh does not cancel the shared scope or later refreshes.
 */
package com.oplus.sdp.favorites;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.PackageUtils;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class FavoritesCache {

    public static final FavoritesCache instance = new FavoritesCache();
    public static final Uri favoritesUri;
    public static final CoroutineScope appScope;
    public static boolean minimizeExecution;
    public static boolean needsRefresh;
    public static final FavoritesObserver observer;

    static {
        // 初始化常量
        Uri parse = Uri.parse("content://com.android.launcher.OplusFavoritesProvider/item");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        favoritesUri = parse;
        appScope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(Dispatchers.getUnconfined(), SupervisorKt.SupervisorJob(null)));

        // The observer's handler uses the main looper, so onChange, and with the unconfined
        // dispatcher the refresh itself, runs on the main thread.
        observer = new FavoritesObserver(appScope, new Handler(Looper.getMainLooper()));
    }

    public static boolean hasCardScreen(String channelType) {
        String screenIndex;

        // 情况1：如果开启了最小化执行，直接走缓存（内存中）查询
        if (minimizeExecution) {
            // Cached answers reflect the latest observer refresh; a channel never refreshed reads
            // as false.
            return FavoritesObserver.ChannelQuery.hasCardScreen(channelType);
        }

        // 情况2：未开启时，每次都实时查询
        String cardCode = AppRecommendUtil.getCardCode(channelType);
        if (cardCode != null) {
            // 获取屏幕Index，如果查到了 Index，说明卡片在桌面上
            String screenIndex2 = AppRecommendUtil.getScreenIndex(cardCode);
            Intrinsics.checkNotNullExpressionValue(screenIndex2, "getCardScreenIndex(...)");
            screenIndex = screenIndex2;
        } else {
            // A channel with no card code has no screen index, so it counts as not on any screen.
            screenIndex = "";
        }
        return !TextUtils.isEmpty(screenIndex);
    }

    public static void register() {
        boolean z;
        // 1. 读取配置，判断是否开启“最小执行”模式
        Boolean metaDataBoolean = PackageUtils.getMetaDataBoolean("com.android.launcher", "com.android.launcher.support.provider_execution_minimization");
        if (metaDataBoolean != null) {
            z = metaDataBoolean;
        } else {
            // A missing or unreadable meta-data flag falls back to live querying.
            z = false;
        }

        // 2. 开启模式：注册监听，Favorites变化时Observer会回调，更新缓存
        minimizeExecution = z;
        if (z) {
            needsRefresh = false;
            SdpApplication.instance.getContentResolver().registerContentObserver(favoritesUri, true, observer);
            // Posting a change on the URI makes the freshly registered observer run a refresh
            // straight away, so the cache is filled without waiting for a real launcher edit.
            SdpApplication.instance.getContentResolver().notifyChange(favoritesUri, null);
        }
    }
}
