/*
 * Exposes recommendation card content to card hosts under the authority appRecommend_data_storage.
 * Each of eight card types has a "query" path (odd match codes) and an "operation" path (even
 * codes). `query` reads `CardCache` and `AppOpushManager` to build a one-row, one-column "data"
 * cursor holding a JSON payload. `insert` stores nothing: it parses exposure or click JSON from
 * the `ContentValues`, uploads it through `AppCardEventProcessor`, and notifies
 * `AppCardEventManager` listeners. Both methods turn away a caller whose "__engine_rpk_package__"
 * parameter is present but names another package; a URI without the parameter is served.
 */
package com.oplus.apprecommend.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.oplus.apprecommend.cardEventProcessor.AppCardEventManager;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor$cardClickProviderMessage$1;
import com.oplus.apprecommend.cardEventProcessor.AppCardEventProcessor$cardExposeProviderMessage$1;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.utils.App;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.apprecommend.utils.AppShortcutInfo;
import com.oplus.apprecommend.utils.CardClickAppInfo;
import com.oplus.apprecommend.utils.CardData;
import com.oplus.apprecommend.utils.CardExposeAppInfo;
import com.oplus.apprecommend.utils.CardInfo;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.cardevent.Card1x2UserData;
import com.oplus.sdp.cardcache.CardCache;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Lazy;
import kotlin.Pair;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.recommend.BreenoShortcutMapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AppRecommendContentProvider extends ContentProvider {
    /**
     * These public URIs are the query paths registered in the constructor, so a client can use
     * them directly instead of assembling the path itself.
     */
    public static final Uri breenoAssistant2x4QueryUri;
    public static final Uri breenoAssistantQueryUri;
    public static final Uri breenoLauncher2x4QueryUri;
    public static final Uri breenoLauncherQueryUri;
    /**
     * The single column "data" carries the whole JSON payload as one string.
     */
    public static final List<String> columnNames;
    public static final Uri subscription2x2AssistantQueryUri;
    public static final Uri subscription2x2LauncherQueryUri;
    public static final Uri subscription2x4AssistantQueryUri;
    public static final Uri subscription2x4LauncherQueryUri;
    /**
     * Built once per provider instance in the constructor and only read afterwards.
     */
    public final UriMatcher uriMatcher;

    static {
        breenoLauncherQueryUri = Uri.parse("content://appRecommend_data_storage/breeno-launcher/query");
        breenoAssistantQueryUri = Uri.parse("content://appRecommend_data_storage/breeno-assistant/query");
        breenoLauncher2x4QueryUri = Uri.parse("content://appRecommend_data_storage/breeno-launcher_2x4/query");
        breenoAssistant2x4QueryUri = Uri.parse("content://appRecommend_data_storage/breeno-assistant_2x4/query");
        subscription2x2LauncherQueryUri = Uri.parse("content://appRecommend_data_storage/subscription2x2-launcher/query");
        subscription2x4LauncherQueryUri = Uri.parse("content://appRecommend_data_storage/subscription2x4-launcher/query");
        subscription2x2AssistantQueryUri = Uri.parse("content://appRecommend_data_storage/subscription2x2-assistant/query");
        subscription2x4AssistantQueryUri = Uri.parse("content://appRecommend_data_storage/subscription2x4-assistant/query");
        columnNames = ListFactory.listOf("data");
    }

    public AppRecommendContentProvider() {
        // `NO_MATCH` (-1) is what `match` returns for any unregistered path. The paths come in
        // pairs whose codes differ by one, so breeno-launcher/query is 1 and
        // breeno-launcher/operation is 2; insert and query both rely on this odd/even split.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-launcher/query", 1);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-launcher/operation", 2);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-assistant/query", 3);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-assistant/operation", 4);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x2-launcher/query", 5);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x2-launcher/operation", 6);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x4-launcher/query", 7);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x4-launcher/operation", 8);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x2-assistant/query", 9);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x2-assistant/operation", 10);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x4-assistant/query", 11);
        uriMatcher.addURI("appRecommend_data_storage", "subscription2x4-assistant/operation", 12);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-launcher_2x4/query", 13);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-launcher_2x4/operation", 14);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-assistant_2x4/query", 15);
        uriMatcher.addURI("appRecommend_data_storage", "breeno-assistant_2x4/operation", 16);
        this.uriMatcher = uriMatcher;
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        // Deletion is not supported; the URI is only null-checked and 0 rows are reported.
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        // No MIME type is declared for any URI.
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        String cardType;
        Intrinsics.checkNotNullParameter(uri, "uri");
        Logger2.debug("AppRecommendContentProvider", "insert uri.toString() = " + uri);
        // The package filter runs before URI matching, so a rejected caller gets null even on a
        // valid path.
        String queryParameter = uri.getQueryParameter("__engine_rpk_package__");
        if (queryParameter != null && !Intrinsics.areEqual(queryParameter, "com.oppoopen.apptipcard")) {
            return null;
        }
        int match = this.uriMatcher.match(uri);
        // Only the eight operation codes are handled; query paths and unmatched URIs skip straight
        // to the final return of null.
        if (match == 2 || match == 4 || match == 6 || match == 8 || match == 10 || match == 12 || match == 14 || match == 16) {
            // This chain maps each even code to its card type, for example 12 to
            // "subscription2x4-assistant" and 14 to "breeno-launcher_2x4".
            if (match != 2) {
                if (match != 4) {
                    if (match != 6) {
                        if (match != 8) {
                            if (match != 10) {
                                if (match != 12) {
                                    if (match != 14) {
                                        if (match == 16) {
                                            cardType = "breeno-assistant_2x4";
                                        } else {
                                            cardType = null;
                                        }
                                    } else {
                                        cardType = "breeno-launcher_2x4";
                                    }
                                } else {
                                    cardType = "subscription2x4-assistant";
                                }
                            } else {
                                cardType = "subscription2x2-assistant";
                            }
                        } else {
                            cardType = "subscription2x4-launcher";
                        }
                    } else {
                        cardType = "subscription2x2-launcher";
                    }
                } else {
                    cardType = "breeno-assistant";
                }
            } else {
                cardType = "breeno-launcher";
            }
            List<String> pathSegments = uri.getPathSegments();
            Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
            // The segments are joined with "/" and no prefix, suffix or limit, so the path of
            // .../breeno-launcher/operation becomes "breeno-launcher/operation". This string is
            // what the uploads receive.
            String joinSegments = CollectionsKt.joinToString(pathSegments, "/", "", "", -1, "...", null);
            if (contentValues != null) {
                // Every key is handled on its own, in the key set's iteration order. A single
                // insert carrying both "exposeData" and "clickData" therefore fires both events,
                // and any other key is only logged.
                Iterable keySet = contentValues.keySet();
                if (keySet != null) {
                    for (String key : (Iterable<String>) keySet) {
                        // The value is turned to text with `toString`, so a non-string value is
                        // parsed as its string form.
                        String textData = contentValues.get(key).toString();
                        Logger2.debug("AppRecommendContentProvider", "insert textData = " + textData);
                        if (Intrinsics.areEqual(key, "exposeData")) {
                            Lazy<AppCardEventProcessor> lazy = AppCardEventProcessor.lazyInstance;
                            // The `getClass` call only makes sure the singleton exists; its result
                            // is not used.
                            AppCardEventProcessor.Holder.getInstance().getClass();
                            // The target type comes from the anonymous `TypeToken`-style subclass.
                            // A JSON null yields null, which skips both the upload and the
                            // listener event.
                            CardExposeAppInfo cardExposeAppInfo = (CardExposeAppInfo) new Gson()
                                    .fromJson(textData, new AppCardEventProcessor$cardExposeProviderMessage$1().getType());
                            if (cardExposeAppInfo != null) {
                                if (joinSegments != null) {
                                    AppCardEventProcessor.Holder.getInstance().getClass();
                                    // The parsed exposure object is uploaded with the joined path;
                                    // the click branch uploads the raw text instead.
                                    AppCardEventProcessor.uploadExposeData(joinSegments, cardExposeAppInfo);
                                }
                                ArrayList<App> exposedApps = new ArrayList<>();
                                Iterable appList = cardExposeAppInfo.getAppList();
                                if (appList != null) {
                                    int index = 0;
                                    // Packages are paired with `apiSourceList` by position. With
                                    // apps [a, b, c] and sources [5, 7], this builds a/5, b/7,
                                    // c/0; with no source list, all three get -1.
                                    for (Object item : appList) {
                                        int nextIndex = index + 1;
                                        // The index can only turn negative after more than
                                        // `Integer.MAX_VALUE` items, and that case is routed to
                                        // `ListFactory.throwIndexOverflow`.
                                        if (index < 0) {
                                            ListFactory.throwIndexOverflow();
                                            throw null;
                                        }
                                        String packageName = (String) item;
                                        // -1 when no sources are sent, 0 when this app has no entry
                                        int apiSource = cardExposeAppInfo.getApiSourceList() == null ? -1
                                                : cardExposeAppInfo.getApiSourceList().size() > index
                                                ? ((Number) cardExposeAppInfo.getApiSourceList().get(index)).intValue() : 0;
                                        exposedApps.add(new App(packageName, apiSource, 0));
                                        index = nextIndex;
                                    }
                                }
                                // The holder's element stays null unless the 1x2 card has type 1
                                // or 3 and carries a package name.
                                ObjectRef<Card1x2UserData> card1x2Ref = new ObjectRef<>();
                                CardExposeAppInfo.Card1x2 card1x2 = cardExposeAppInfo.getCard1x2();
                                if (card1x2 != null) {
                                    int type = card1x2.getType();
                                    // Types 1 and 3 are the same 1x2 content codes that query
                                    // builds, shortcut items for 1 and ad items for 3; any other
                                    // type sends no 1x2 data.
                                    if (type == 1 || type == 3) {
                                        CardExposeAppInfo.Data data = cardExposeAppInfo.getCard1x2().getData();
                                        String dataPackageName;
                                        Card1x2UserData card1x2UserData;
                                        if (data != null && (dataPackageName = data.getPackageName()) != null) {
                                            card1x2UserData = new Card1x2UserData(dataPackageName, type);
                                        } else {
                                            card1x2UserData = null;
                                        }
                                        card1x2Ref.element = card1x2UserData;
                                    }
                                }
                                Lazy<AppCardEventManager> managerLazy = AppCardEventManager.lazyInstance;
                                // Event code 4 marks an exposure. All exposed apps go in one call
                                // together with the assist-card flag and the optional 1x2 data.
                                AppCardEventManager.Holder.getInstance().notifyEventListeners(4, exposedApps, cardType,
                                        cardExposeAppInfo.getShowAssistCard(), card1x2Ref.element);
                            }
                        } else if (Intrinsics.areEqual(key, "clickData")) {
                            Lazy<AppCardEventProcessor> lazy = AppCardEventProcessor.lazyInstance;
                            AppCardEventProcessor.Holder.getInstance().getClass();
                            CardClickAppInfo cardClickAppInfo = (CardClickAppInfo) new Gson()
                                    .fromJson(textData, new AppCardEventProcessor$cardClickProviderMessage$1().getType());
                            if (cardClickAppInfo != null) {
                                if (joinSegments != null) {
                                    AppCardEventProcessor.Holder.getInstance().getClass();
                                    AppCardEventProcessor.uploadClickData(joinSegments, textData);
                                }
                                App clickedApp = cardClickAppInfo.getApp();
                                App firstApp = cardClickAppInfo.getApp();
                                // A click counts as a 1x2 card click when the clicked app's type
                                // is 3 or 1. A null app counts as neither.
                                boolean isCard1x2App = firstApp != null && firstApp.getType() == 3;
                                if (!isCard1x2App) {
                                    App secondApp = cardClickAppInfo.getApp();
                                    isCard1x2App = secondApp != null && secondApp.getType() == 1;
                                }
                                Card1x2UserData clickCard1x2;
                                if (isCard1x2App) {
                                    String packageName = cardClickAppInfo.getApp().getPackageName();
                                    // For a 1x2 click the app is moved out of the app slot, so
                                    // `listOf` receives null; a null package name means no 1x2
                                    // data is sent either.
                                    clickCard1x2 = packageName != null
                                            ? new Card1x2UserData(packageName, cardClickAppInfo.getApp().getType()) : null;
                                    clickedApp = null;
                                } else {
                                    clickCard1x2 = null;
                                }
                                Lazy<AppCardEventManager> managerLazy = AppCardEventManager.lazyInstance;
                                // Event code 8 marks a click. The speech-assist flag plays the
                                // role the assist-card flag has for exposures.
                                AppCardEventManager.Holder.getInstance().notifyEventListeners(8, ListFactory.listOf(clickedApp), cardType,
                                        cardClickAppInfo.isSpeechAssistCard(), clickCard1x2);
                            }
                        }
                    }
                }
            }
        }
        // The result is always null, whether or not anything was processed, because no row is
        // created.
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        // Nothing is set up here; the matcher is already built in the constructor and the data
        // lives in the shared caches.
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Collection map;
        Intrinsics.checkNotNullParameter(uri, "uri");
        Logger2.debug("AppRecommendContentProvider", "query uri.toString() = " + uri);
        String queryParameter = uri.getQueryParameter("__engine_rpk_package__");
        MatrixCursor matrixCursor = null;
        // The same package filter as insert, returning a null cursor for a rejected caller.
        if (queryParameter != null && !Intrinsics.areEqual(queryParameter, "com.oppoopen.apptipcard")) {
            return null;
        }
        int match = this.uriMatcher.match(uri);
        // The variable starts as "breeno-assistant_2x4", so case 15 only needs to break. Operation
        // codes and `NO_MATCH` reach the default branch, get null, and make query return null.
        String cardType = "breeno-assistant_2x4";
        switch (match) {
            case 1:
                cardType = "breeno-launcher";
                break;
            case 3:
                cardType = "breeno-assistant";
                break;
            case 5:
                cardType = "subscription2x2-launcher";
                break;
            case 7:
                cardType = "subscription2x4-launcher";
                break;
            case 9:
                cardType = "subscription2x2-assistant";
                break;
            case 11:
                cardType = "subscription2x4-assistant";
                break;
            case 13:
                cardType = "breeno-launcher_2x4";
                break;
            case 15:
                break;
            default:
                cardType = null;
                break;
        }
        if (cardType != null) {
            MatrixCursor cursor = new MatrixCursor((String[]) columnNames.toArray(new String[0]));
            // Assistant subscriptions share the breeno assistant recommendation lists
            String cacheKey = Intrinsics.areEqual(cardType, "subscription2x2-assistant") ? "breeno-assistant"
                    : Intrinsics.areEqual(cardType, "subscription2x4-assistant") ? "breeno-assistant_2x4" : cardType;
            // A missing list becomes empty, so "appList" is always present in the JSON, possibly
            // as an empty array.
            List list = (List) CardCache.cardsByType.get(cacheKey);
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            // The ad list comes from `extraMap` under the mapped name; when no mapping or entry
            // exists, it is empty and "adList" is left out below.
            String mappedType = BreenoShortcutMapping.getMappedType(cardType);
            if (mappedType != null) {
                map = (List) CardCache.extraMap.get(mappedType);
            } else {
                map = null;
            }
            if (map == null) {
                map = EmptyList.INSTANCE;
            }
            // The trace id falls back to an empty string for the payload. The 1x2 content below is
            // built only when a label really exists.
            String traceId = (String) CardCache.labels.get(cardType);
            if (traceId == null) {
                traceId = "";
            }
            CardInfo createCardInfoContent = null;
            String cardTraceId = (String) CardCache.labels.get(cardType);
            if (cardTraceId != null) {
                // `channelCards` is keyed by the normalized channel name; the pair holds the 1x2
                // type first and its items second.
                Pair pair = (Pair) CardCache.channelCards.get(CardCache.normalizeChannel(cardType));
                if (pair != null) {
                    int intValue = ((Number) pair.getFirst()).intValue();
                    Iterable cardItems = (List) pair.getSecond();
                    Logger2.debug("AppCard1x2Util", "createCardInfoContent type=" + intValue);
                    CardData cardData;
                    // Type 1 keeps only the `AppShortcutInfo` items, type 3 keeps only the
                    // `AppAdInfo` items, and any other type yields no card. For example, items
                    // [shortcut, ad] under type 1 leave just the shortcut.
                    if (intValue == 1) {
                        ArrayList shortcutInfos = new ArrayList();
                        for (Object item : cardItems) {
                            if (item instanceof AppShortcutInfo) {
                                shortcutInfos.add(item);
                            }
                        }
                        cardData = new CardData(cardTraceId, shortcutInfos, null);
                    } else if (intValue == 3) {
                        ArrayList adInfos = new ArrayList();
                        for (Object item : cardItems) {
                            if (item instanceof AppAdInfo) {
                                adInfos.add(item);
                            }
                        }
                        // The capacity equals the number of ads, since each ad converts to exactly
                        // one `AppInfo`.
                        ArrayList<AppInfo> appInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adInfos, 10));
                        for (AppAdInfo adInfo : (ArrayList<AppAdInfo>) adInfos) {
                            appInfos.add(adInfo.convertToAppInfo());
                        }
                        cardData = new CardData(cardTraceId, null, appInfos);
                    } else {
                        cardData = null;
                    }
                    if (cardData != null) {
                        createCardInfoContent = new CardInfo(intValue, cardData);
                    }
                }
            }
            // The `getClass` call only touches the singleton; the expiry value is read from the
            // static `opushInfo`.
            AppOpushManager.INSTANCE.getClass();
            Number appSugCardExpiredTime = AppOpushManager.opushInfo.getAppSugCardExpiredTime();
            ListFactory.info(4, "AppRecommendContentProvider", "send to channel channelType = " + cardType + ", traceId = " + traceId + " ,apps = " + list + ", adApps = " + map + ", expiryTime = " + appSugCardExpiredTime + ", cardInfo = " + createCardInfoContent);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("traceId", traceId);
            // "expiryTime" is added only when configured, and `intValue` drops any fraction, so
            // 3600.7 would be sent as 3600.
            if (appSugCardExpiredTime != null) {
                jsonObject.addProperty("expiryTime", appSugCardExpiredTime.intValue());
            }
            // The API version is a fixed string, the same in every response.
            jsonObject.addProperty("apiVersion", "V1.1.0");
            jsonObject.add("appList", new Gson().toJsonTree(list));
            if (createCardInfoContent != null) {
                // The 1x2 content appears under "1x2Card" only when a label, a channel pair and a
                // type of 1 or 3 were all present.
                jsonObject.add("1x2Card", new Gson().toJsonTree(createCardInfoContent));
            }
            if (!map.isEmpty()) {
                jsonObject.add("adList", new Gson().toJsonTree(map));
            }
            // The whole object is serialized into a single string that fills the cursor's one
            // "data" cell.
            String json = new Gson().toJson(jsonObject);
            Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
            cursor.addRow(new String[]{json});
            matrixCursor = cursor;
        }
        // The result is null when the URI matched no query path.
        return matrixCursor;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
