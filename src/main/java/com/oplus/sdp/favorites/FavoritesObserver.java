package com.oplus.sdp.favorites;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.coroutines.a0;
import com.oplus.sdp.coroutines.g1;
import com.oplus.sdp.coroutines.q1;
import com.oplus.sdp.iu.h;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.ou.a;
import com.oplus.sdp.pu.e;
import com.oplus.sdp.pu.i;
import com.oplus.sdp.wu.p;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps per-channel caches of the apps on the card's screen and whether the card is on a screen.
 * Both are rebuilt after every provider change.
 */
public final class FavoritesObserver extends ContentObserver {

    public final a0 scope;
    public static q1 refreshJob;
    public static final List<String> screenChannels = ListFactory.asList(
        new String[]{"breeno-launcher", "breeno-launcher_2x4", "subscription2x2-launcher", "subscription2x4-launcher"});
    public static LinkedHashMap<String, List<String>> screenApps = new LinkedHashMap<>();
    public static LinkedHashMap<String, Boolean> cardScreenStatus = new LinkedHashMap<>();
    /**
     * Changes only when the breeno-launcher card has a card code.
     */
    public static String breenoScreenIndex = "0";

    public FavoritesObserver(com.oplus.sdp.mv.d coroutineScope, Handler handler) {
        super(handler);
        this.scope = coroutineScope;
    }

    public static final class ChannelQuery {

        public static boolean hasCardScreen(String channelType) {
            // breeno-launcher_2x4 与 breeno-launcher 共用同一状态
            String key = com.oplus.sdp.xu.i.d(channelType, "breeno-launcher_2x4") ? "breeno-launcher" : channelType;
            Boolean bool = cardScreenStatus.get(key);

            // An unknown channel, or any lookup before the first refresh, gives false.
            return bool != null ? bool.booleanValue() : false;
        }

        public static List getScreenApps(String channelType) {
            String key = com.oplus.sdp.xu.i.d(channelType, "breeno-launcher_2x4") ? "breeno-launcher" : channelType;
            List<String> list = screenApps.get(key);
            // Returns a fresh empty list on a miss without storing it in the map.
            if (list == null) {
                list = new ArrayList();
            }
            return list;
        }
    }

    @Override
    public final void onChange(boolean z, Uri uri) {
        super.onChange(z, uri);
        AppLogger.log("OplusFavoritesObserver", "OplusFavoritesObserver onChange, uri = " + uri);
        // The job is static, so it is shared across observer instances. Cancelling the previous
        // refresh before starting a new one collapses a burst of changes into the latest refresh.
        g1 job = refreshJob;
        if (job != null) {
            job.c(null);
        }
        refreshJob = com.oplus.sdp.hv.e.b(scope, null, new FavoritesObserver.SaveScreenAppsTask(null), 3);
    }

    @e(c = "com.oplus.apprecommend.observer.OplusFavoritesObserver$onChange$1", f = "OplusFavoritesObserver.kt", l = {}, m = "invokeSuspend")
    final class SaveScreenAppsTask extends i implements p {
        SaveScreenAppsTask(com.oplus.sdp.nu.d<? super FavoritesObserver.SaveScreenAppsTask> continuation) {
            super(2, (com.oplus.sdp.nu.d) continuation);
        }

        @Override
        public final com.oplus.sdp.nu.d<t> create(Object obj, com.oplus.sdp.nu.d<?> continuation) {
            return (com.oplus.sdp.nu.d<t>) (com.oplus.sdp.nu.d) new SaveScreenAppsTask((com.oplus.sdp.nu.d) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((FavoritesObserver.SaveScreenAppsTask) (Object) create((a0) obj, (com.oplus.sdp.nu.d) obj2)).invokeSuspend(t.a);
        }

        @Override
        public final Object invokeSuspend(Object obj) {

            a coroutineSingletons = a.COROUTINE_SUSPENDED;
            h.b(obj);

            Iterable<String> iterable = screenChannels;
            ArrayList arrayList = new ArrayList();
            for (Object item : iterable) {
                // breeno-launcher_2x4 is skipped because it shares breeno-launcher's state.
                if (!com.oplus.sdp.xu.i.d((String) item, "breeno-launcher_2x4")) {
                    arrayList.add(item);
                }
            }

            for (String str : (Iterable<String>) arrayList) {
                // 获取卡片的包名（或Code）
                String cardCode = AppRecommendUtil.getCardCode(str);
                // A null card code leaves that channel's earlier entries in both maps unchanged.
                if (cardCode != null) {
                    // 获取该卡片所在的屏幕 Index
                    String screenIndex = AppRecommendUtil.getScreenIndex(cardCode);
                    if (com.oplus.sdp.xu.i.d(str, "breeno-launcher")) {
                        com.oplus.sdp.xu.i.f(screenIndex);
                        breenoScreenIndex = screenIndex;
                    }

                    // 如果卡片在桌面上(screenIndex不为空)，获取该页面的所有App；否则为空列表
                    ArrayList appsInScreen = !TextUtils.isEmpty(screenIndex) ? AppRecommendUtil.getAppsInScreen(screenIndex) : new ArrayList();

                    // 更新包含 Apps 的 Map
                    screenApps.put(str, appsInScreen);

                    // 更新状态 Map (True/False)
                    cardScreenStatus.put(str, !TextUtils.isEmpty(screenIndex));
                }
            }

            StringBuilder sb = new StringBuilder("saveScreenApp screenApps=");
            sb.append(screenApps);
            sb.append(" \ncardScreenStatus=");
            sb.append(cardScreenStatus);
            AppLogger.log("OplusFavoritesObserver", sb.toString());
            return t.a;
        }
    }
}
