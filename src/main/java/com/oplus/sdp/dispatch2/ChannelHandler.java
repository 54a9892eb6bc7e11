/*
 * Handles one hap channel type: it accepts connections only from two fixed package names, tracks
 * open channels and which channel last reported each screen, and routes incoming messages by code
 * to uploads, listener notifications or a coroutine. Opening a channel pushes any cached cards for
 * the type through AppRecommendDispatcher, and closing it drops the channel from both the open set
 * and every screen mapping. The channel type string serves as the log prefix and as the source
 * label passed to uploads and listeners.
 */
package com.oplus.sdp.dispatch2;

import android.util.Base64;

import com.oplus.apprecommend.cardEventProcessor.AppCardEventManager;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor$cardExposeMessage$setType$1;
import com.oplus.apprecommend.utils.App;
import com.oplus.apprecommend.utils.CardClickAppInfo;
import com.oplus.apprecommend.utils.CardExposeAppInfo;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.cardcache.CardCache;
import com.oplus.sdp.cardevent.OnMessageCoroutine;
import com.oplus.sdp.coroutines.AppContextHolder;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.hapapp.HapAppInfo;
import com.oplus.sdp.hapchannel.HapChannel;
import com.oplus.sdp.hapmessage.ChannelMessage;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import kotlin.Lazy;
import com.oplus.sdp.crypto.Logger2;
import kotlin.text.StringsKt;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class ChannelHandler implements org.hapjs.features.channel.a.a_2 {

    /**
     * Channel type this handler serves; it is set once and passed unchanged to uploads, listener
     * notifications and log prefixes.
     */
    public String channelType;
    /**
     * Maps a screen index string to the channel that most recently sent a card expose for it; one
     * channel may hold several screens.
     */
    public java.util.HashMap screenChannels;
    /**
     * Channels currently open for this type, added on open and removed on close; error callbacks
     * leave this set unchanged.
     */
    public java.util.HashSet openChannels;

    public ChannelHandler(String channelType) {
        Intrinsics.checkNotNullParameter(channelType, "channelType");
        this.channelType = channelType;
        this.screenChannels = new java.util.HashMap();
        this.openChannels = new java.util.HashSet();
    }

    /**
     * Accept check: the signature is only logged, and the result depends solely on the package
     * name matching one of the two listed names exactly.
     */
    @Override
    public final boolean a(HapAppInfo pkgSignature) {
        String mPkgName = (String) pkgSignature.mPkgName;
        Intrinsics.checkNotNullExpressionValue(mPkgName, "mPkgName");
        String mSignature = (String) pkgSignature.mSignature;
        Intrinsics.checkNotNullExpressionValue(mSignature, "mSignature");
        Logger2.debug("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), CryptoHelper.concatFour("accept- " + " mPkgName: ", mPkgName, " ,mSignature: ", mSignature));
        return Intrinsics.areEqual(mPkgName, "com.oppoopen.apptipcard") || Intrinsics.areEqual(mPkgName, "com.oppoopen.apptipcard.preview");
    }

    /**
     * Close callback: removes the channel from the open set and from every screen it was mapped
     * to.
     */
    @Override
    public final void b(HapChannel iHapChannel, int code, String reason) {
        Intrinsics.checkNotNullParameter(iHapChannel, "iHapChannel");
        Intrinsics.checkNotNullParameter(reason, "error");
        Logger2.debug("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), ValueUtils.newStringBuilder("Channel opened by ").append((String) iHapChannel.remote.mPkgName).append(" closed, code ").append(code).append(", reason:").append(reason).toString());
        this.openChannels.remove(iHapChannel);
        // Walks all entries instead of stopping at the first match, because expose messages can
        // map several screens to the same channel; removal goes through the iterator to avoid a
        // ConcurrentModificationException.
        java.util.Iterator it = this.screenChannels.entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            String key = (String) entry.getKey();
            HapChannel value = (HapChannel) entry.getValue();
            if (Intrinsics.areEqual(value, iHapChannel)) {
                it.remove();
                Logger2.debug("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), "delete channel [" + key + "] = " + value);
            }
        }
    }

    /**
     * Message callback: decodes the payload to text and dispatches on the message code; any
     * exception, including checked JSON errors, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public final void c(HapChannel channel, ChannelMessage message) {
        try {
            // A null channel throws here, before any logging or dispatch happens.
            Intrinsics.checkNotNull(channel);
            String channelPkg = (String) channel.remote.mPkgName;
            Logger2.debug("ChannelHandler", Joiner.build(MainProcessDiedObserver.builderOf('['), this.channelType, "]" + "onReceiveMessage: " + " pkg: ", channelPkg));
            Lazy<AppCardEventProcessor> processorLazy = AppCardEventProcessor.lazyInstance;
            AppCardEventProcessor processor = AppCardEventProcessor.Holder.getInstance();
            processor.getClass();
            Integer code;
            // A null message yields a null code, which falls through every branch to the
            // invalid-code warning.
            if (message != null) {
                code = message.code;
            } else {
                code = null;
            }
            Object data;
            if (message != null) {
                data = message.data;
            } else {
                data = null;
            }
            String payload;
            // Byte payloads become Base64 with flag 2 (NO_WRAP), so no line breaks enter the text;
            // other data goes through String.valueOf, which turns null data into the text "null".
            if (data instanceof byte[]) {
                payload = Base64.encodeToString((byte[]) data, 2);
            } else {
                payload = String.valueOf(data);
            }
            Logger2.debug("AppCardEventProcessor", MainProcessDiedObserver.builderOf('[').append(this.channelType).append("]onReceiveMessage: ").append(" code: ").append(code).append(" ,data.size: ").append(payload.length()).toString());
            // Codes: 1 recommend, 2 handled in a coroutine, 4 card expose, 8 card click
            if (code == null || code.intValue() != 1) {
                if (code == null || code.intValue() != 2) {
                    if (code == null || code.intValue() != 4) {
                        if (code == null || code.intValue() != 8) {
                            Logger2.warn("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), "onReceiveMessage: code: " + code + " is invalid");
                        } else {
                            // Click branch: the raw payload is uploaded only when it parses, and
                            // listeners hear event 8 only when the parsed info names an app with a
                            // package name; the log line runs in every case.
                            CardClickAppInfo cardClickInfo = AppCardEventProcessor.parseCardClickInfo(payload);
                            if (cardClickInfo != null) {
                                AppCardEventProcessor.uploadClickData(this.channelType, payload);
                                App app = cardClickInfo.getApp();
                                if (app != null && app.getPackageName() != null) {
                                    Lazy<AppCardEventManager> managerLazy = AppCardEventManager.lazyInstance;
                                    AppCardEventManager.Holder.getInstance().notifyEventListeners(8, ListFactory.listOf(cardClickInfo.getApp()), this.channelType, cardClickInfo.isSpeechAssistCard(), null);
                                }
                            }
                            Logger2.info("AppCardEventProcessor", "card_message click:" + cardClickInfo);
                        }
                    } else {
                        // Expose branch: the payload must be a JSON object with a field named
                        // data, or a JSONException is thrown; every backslash is then stripped so
                        // that the escaped JSON inside can be parsed by Gson.
                        String string = new JSONObject(payload).getString("data");
                        Intrinsics.checkNotNull(string);
                        String newCardInfo = StringsKt.replace(string, "\\", "", false);
                        AppCardEventProcessor$cardExposeMessage$setType$1 setType = new AppCardEventProcessor$cardExposeMessage$setType$1();
                        Type exposeType = setType.getType();
                        Intrinsics.checkNotNullExpressionValue(exposeType, "getType(...)");
                        CardExposeAppInfo exposeInfo = (CardExposeAppInfo) new Gson().fromJson(newCardInfo, exposeType);
                        if (exposeInfo != null) {
                            String screen = exposeInfo.getScreenIndex();
                            if (screen != null) {
                                Object current = this.screenChannels.get(screen);
                                // The screen map is rewritten only when the channel differs, so
                                // repeated exposes from the same channel neither write nor log.
                                if (!Intrinsics.areEqual(current, channel)) {
                                    this.screenChannels.put(screen, channel);
                                    Logger2.debug("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), "Add channel [" + screen + "] = " + channel);
                                }
                            }
                            // The upload happens as soon as the parse succeeds, whether or not a
                            // screen index was present.
                            AppCardEventProcessor.uploadExposeData(this.channelType, exposeInfo);
                            java.util.ArrayList expandPkgNames = new java.util.ArrayList();
                            Iterable appList = exposeInfo.getAppList();
                            if (appList != null) {
                                int nextIndex = 0;
                                // Each package name becomes an App whose API source is taken by
                                // position: for appList [p1, p2, p3] and apiSourceList [7, 9] the
                                // results are (p1,7), (p2,9), (p3,0), and a null apiSourceList
                                // gives -1 for all.
                                for (Object item : appList) {
                                    int index = nextIndex;
                                    nextIndex++;
                                    // The index can be negative only after int overflow, which
                                    // throws instead of wrapping.
                                    if (index >= 0) {
                                        int position = index;
                                        String str = (String) item;
                                        int apiId = exposeInfo.getApiSourceList() == null ? -1 : (exposeInfo.getApiSourceList().size() > position ? ((Number) exposeInfo.getApiSourceList().get(position)).intValue() : 0);
                                        expandPkgNames.add(new App(str, apiId, 0));
                                    } else {
                                        ListFactory.throwIndexOverflow();
                                        throw null;
                                    }
                                }
                            }
                            Lazy<AppCardEventManager> managerLazy = AppCardEventManager.lazyInstance;
                            // Listeners get event 4 with the full App list, which is empty when
                            // appList was null.
                            AppCardEventManager.Holder.getInstance().notifyEventListeners(4, expandPkgNames, this.channelType, exposeInfo.getShowAssistCard(), null);
                        }
                        Logger2.info("AppCardEventProcessor", "card_message expose:" + exposeInfo);
                    }
                } else {
                    // Code 2 is handed to OnMessageCoroutine on a new scope over
                    // AppContextHolder.dispatcher, so this callback returns without waiting for
                    // it.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(AppContextHolder.dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnMessageCoroutine(processor, channel, payload, null));
                }
            } else {
                // Code 1 is only logged, and nothing else is done with it.
                Logger2.warn("AppCardEventProcessor", "recommend message.");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Error callback: only logs, so the channel stays in the open set and in the screen map.
     */
    @Override
    public final void d(HapChannel iHapChannel, int errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(iHapChannel, "iHapChannel");
        Intrinsics.checkNotNullParameter(errorMessage, "error");
        Logger2.debug("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), ValueUtils.newStringBuilder("Channel opened by ").append((String) iHapChannel.remote.mPkgName).append(" error, ").append("errorCode ").append(errorCode).append(", ").append("errorMessage:").append(errorMessage).toString());
    }

    /**
     * Open callback: a null channel is ignored; otherwise the channel is recorded and any cached
     * cards for this type are sent to it at once.
     */
    @Override
    public final void e(HapChannel iHapChannel) {
        if (iHapChannel != null) {
            Logger2.debug("ChannelHandler", StringConcat.build(MainProcessDiedObserver.builderOf('['), this.channelType, ']'), ValueUtils.newStringBuilder("onOpen- from ").append((String) iHapChannel.remote.mPkgName).toString());
            this.openChannels.add(iHapChannel);
            Lazy<AppCardEventProcessor> processorLazy = AppCardEventProcessor.lazyInstance;
            AppCardEventProcessor.Holder.getInstance().getClass();
            java.util.concurrent.ConcurrentHashMap cardsByType = CardCache.cardsByType;
            String type = this.channelType;
            Intrinsics.checkNotNullParameter(type, "type");
            java.util.concurrent.ConcurrentHashMap cardsByTypeMap = CardCache.cardsByType;
            // Subscription assistant channels use the breeno assistant card lists
            if (Intrinsics.areEqual(type, "subscription2x2-assistant")) {
                type = "breeno-assistant";
            } else if (Intrinsics.areEqual(type, "subscription2x4-assistant")) {
                type = "breeno-assistant_2x4";
            }
            // Cards come from the possibly remapped type, while the label below uses the original
            // channel type, so a subscription assistant channel sends the mapped type's cards
            // under its own label.
            java.util.List cards = (java.util.List) cardsByTypeMap.get(type);
            String type2 = this.channelType;
            Intrinsics.checkNotNullParameter(type2, "type");
            String label = CardCache.labels.get(type2);
            // With no cached cards nothing is sent; with cards but no label, checkNotNull throws.
            if (cards != null) {
                AppRecommendDispatcher value = AppRecommendDispatcher.instance.getValue();
                Intrinsics.checkNotNull(label);
                value.getClass();
                AppRecommendDispatcher.sendAppMessages(this, cards, label);
            }
        }
    }

    /**
     * Rethrows any Throwable as it is, letting checked exceptions pass through a method that
     * declares none; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
