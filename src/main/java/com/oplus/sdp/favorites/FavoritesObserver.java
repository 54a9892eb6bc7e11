/*
 * Keeps an in-memory record of which card channels have their card on a launcher screen, and which
 * apps share that screen. Each content change cancels the previous refresh job and launches a new
 * coroutine in the shared scope. That coroutine asks AppRecommendUtil for each channel's card code
 * and screen index, then writes screenApps and cardScreenStatus. ChannelQuery reads these static
 * maps, mapping the 2x4 variant of the first channel onto its base key, which is why the refresh
 * skips that variant.
 */
package com.oplus.sdp.favorites;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.logging.AppLogger;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class FavoritesObserver extends ContentObserver {

    public final CoroutineScope scope;
    /**
     * Holds the most recent refresh so that the next onChange can cancel it before launching
     * another.
     */
    public static Job refreshJob;
    public static final List<String> screenChannels = ListFactory.asList(
        new String[]{"breeno-launcher", "breeno-launcher_2x4", "subscription2x2-launcher", "subscription2x4-launcher"});
    public static LinkedHashMap<String, List<String>> screenApps = new LinkedHashMap<>();
    public static LinkedHashMap<String, Boolean> cardScreenStatus = new LinkedHashMap<>();
    /**
     * Screen index of the first channel's card, taken from the latest refresh in which that card
     * had a code; it starts as "0".
     */
    public static String breenoScreenIndex = "0";

    public FavoritesObserver(kotlinx.coroutines.CoroutineScope coroutineScope, Handler handler) {
        super(handler);
        this.scope = coroutineScope;
    }

    public static final class ChannelQuery {

        public static boolean hasCardScreen(String channelType) {
            // breeno-launcher_2x4 与 breeno-launcher 共用同一状态
            String key = kotlin.jvm.internal.Intrinsics.areEqual(channelType, "breeno-launcher_2x4") ? "breeno-launcher" : channelType;
            Boolean bool = cardScreenStatus.get(key);

            // A channel with no stored entry yields false.
            return bool != null ? bool.booleanValue() : false;
        }

        public static List getScreenApps(String channelType) {
            String key = kotlin.jvm.internal.Intrinsics.areEqual(channelType, "breeno-launcher_2x4") ? "breeno-launcher" : channelType;
            List<String> list = screenApps.get(key);
            if (list == null) {
                // The empty list returned for an unknown channel is not stored in the map.
                list = new ArrayList();
            }
            return list;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        AppLogger.log("OplusFavoritesObserver", "OplusFavoritesObserver onChange, uri = " + uri);
        Job job = refreshJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // With default start on the unconfined dispatcher, the body runs at once on the calling
        // thread. Because invokeSuspend never suspends, the refresh normally finishes before
        // launch returns.
        refreshJob = kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FavoritesObserver.SaveScreenAppsTask(null));
    }

    @DebugMetadata(c = "com.oplus.apprecommend.observer.OplusFavoritesObserver$onChange$1", f = "OplusFavoritesObserver.kt", l = {}, m = "invokeSuspend")
    final class SaveScreenAppsTask extends SuspendLambda implements Function2<Object, Object, Object> {
        SaveScreenAppsTask(kotlin.coroutines.Continuation<? super FavoritesObserver.SaveScreenAppsTask> continuation) {
            // Arity 2 matches Function2: the coroutine scope plus the continuation.
            super(2, (kotlin.coroutines.Continuation) continuation);
        }

        @Override
        public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
            return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new SaveScreenAppsTask((kotlin.coroutines.Continuation) continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            // Builds a fresh task for the given continuation and runs its body straight away with
            // Unit as the input.
            return ((FavoritesObserver.SaveScreenAppsTask) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {

            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine is resumed with a failure result. The body has no
            // suspension points, so it always runs from the top.
            ResultKt.throwOnFailure(obj);

            Iterable<String> iterable = screenChannels;
            ArrayList arrayList = new ArrayList();
            for (Object item : iterable) {
                // The 2x4 variant is left out because ChannelQuery answers it from the base
                // channel's entries.
                if (!kotlin.jvm.internal.Intrinsics.areEqual((String) item, "breeno-launcher_2x4")) {
                    arrayList.add(item);
                }
            }

            for (String channel : (Iterable<String>) arrayList) {
                // 获取卡片的包名（或Code）
                String cardCode = AppRecommendUtil.getCardCode(channel);
                // A channel without a card code gets no write, so it keeps whatever a previous
                // refresh stored.
                if (cardCode != null) {
                    // 获取该卡片所在的屏幕 Index
                    String screenIndex = AppRecommendUtil.getScreenIndex(cardCode);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(channel, "breeno-launcher")) {
                        // For the base channel, a null screen index throws here. Other channels
                        // accept null, which TextUtils.isEmpty treats as empty, giving an empty
                        // app list and status false.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(screenIndex);
                        breenoScreenIndex = screenIndex;
                    }

                    // 如果卡片在桌面上(screenIndex不为空)，获取该页面的所有App；否则为空列表
                    ArrayList appsInScreen = !TextUtils.isEmpty(screenIndex) ? AppRecommendUtil.getAppsInScreen(screenIndex) : new ArrayList();

                    // 更新包含 Apps 的 Map
                    screenApps.put(channel, appsInScreen);

                    // 更新状态 Map (True/False)
                    cardScreenStatus.put(channel, !TextUtils.isEmpty(screenIndex));
                }
            }

            StringBuilder sb = new StringBuilder("saveScreenApp screenApps=");
            sb.append(screenApps);
            sb.append(" \ncardScreenStatus=");
            sb.append(cardScreenStatus);
            AppLogger.log("OplusFavoritesObserver", sb.toString());
            return Unit.INSTANCE;
        }
    }
}
