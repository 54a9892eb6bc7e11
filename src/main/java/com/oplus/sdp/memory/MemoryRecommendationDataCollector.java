/*
 * Copies AI memory records published by a content provider into the fact store's ontology and
 * raises a scene event after each update. A ContentObserver receives change notifications. Order
 * paths trigger a re-query of that scene, and switch notifications set a per-scene enabled flag,
 * then either re-query the scene or delete its ontology property. Each query method checks its
 * flag, launches an IO coroutine that reads the provider cursor, builds AiMemoryInfo objects from
 * the rows, stores the list on the DAO's individual and fires the scene event. Context and
 * MainFactClient are resolved lazily on first use, and collect defers its work to a task posted
 * after a configured delay.
 */
package com.oplus.sdp.memory;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.memory.MemoryAdapter;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.collector.DataCollector;
import org.koin.core.component.KoinComponent;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import com.oplus.sdp.cursor.CursorReader;
import com.oplus.sdp.dao2.AiMemoryServiceDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.expense.ExpenseTrackingManager;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.AiMemoryInfo;
import com.oplus.sdp.facts.PoiLocation;
import com.oplus.sdp.model.TimeRange;
import org.apache.jena.ontology.Individual;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.oplus.sdp.task.ServiceRefreshTask;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.worker.ValueType;

import java.util.ArrayList;

/**
 * The enabled flags are the only mutable state here; the observer writes them and the query
 * methods read them before launching any work.
 */
public final class MemoryRecommendationDataCollector implements DataCollector, KoinComponent {
    /**
     * Both ranges are closed, so the bounds themselves pass: latitude 90.0 and longitude -180.0
     * are accepted, while latitude 90.5 is rejected.
     */
    public static final ClosedFloatingPointRange LATITUDE_RANGE = kotlin.ranges.RangesKt.rangeTo(-90.0d, 90.0d);
    public static final ClosedFloatingPointRange LONGITUDE_RANGE = kotlin.ranges.RangesKt.rangeTo(-180.0d, 180.0d);
    /**
     * Built in the constructor; stopCollect unregisters this same object, so replacing it would
     * leave the registered one in place.
     */
    public final ContentObserver contentObserver;
    /**
     * Resolved through Koin on the first getContext call; SYNCHRONIZED mode means concurrent first
     * calls from the observer and IO coroutines still build it only once.
     */
    public final Lazy context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextGetter(this));
    /**
     * The scene switches start true, so the movie, group-buying, hotel and scenic-spot queries run
     * until a memory_switch notification turns one off; each of those query methods returns early
     * while its own flag is false.
     */
    public boolean movieEnabled = true;
    public boolean groupBuyingEnabled = true;
    public boolean hotelEnabled = true;
    public boolean sceneSpotEnabled = true;
    public boolean collectionEnabled = true;
    /**
     * Kotlin's one-argument lazy initializes under synchronization, so the client is fetched from
     * FactManager once and then reused.
     */
    public final Lazy mainFactClient = LazyKt.lazy(MainFactClientGetter.INSTANCE);

    @Override
    public final void init() {
    }

    /**
     * Does no provider or Koin work; Context and the fact client stay unresolved until something
     * first reads them.
     */
    public MemoryRecommendationDataCollector() {
        // Reacts to memory changes and switch toggles published by the memory share provider.
        this.contentObserver = new ContentObserver(null) {
            @Override
            public final void onChange(boolean selfChange, Uri uri) {
                // result serves only the failure check after the switch; success values such as a
                // Bundle, Unit or a log call's return are discarded.
                Object result;
                Object switchResult;
                Bundle baseBundle;
                super.onChange(selfChange, uri);
                // A null uri gives a null path, which the check below treats like an empty path
                // and ignores.
                String path = uri != null ? uri.getPath() : null;
                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", AlgorithmNames.concatStrings("path: ", path));
                // The early return on a null or empty path comes before the switch, because
                // switching on a null String would throw.
                boolean isNullOrEmpty = true;
                if (path != null && path.length() != 0) {
                    isNullOrEmpty = false;
                }
                if (isNullOrEmpty) {
                    return;
                }
                MemoryRecommendationDataCollector memoryRecommendationDataCollector = MemoryRecommendationDataCollector.this;
                try {
                    // Paths are matched exactly, leading slash included, and getPath excludes the
                    // query: /order_hotel?memoryId=7 has path /order_hotel and takes the order
                    // branch, while /order_hotel/ falls to the unknown-path log.
                    switch (path) {
                        case "/order_movie":
                        case "/order_hotel":
                        case "/order_tickets":
                        case "/order_groupon":
                            // A missing parameter yields null, and that null is put in the bundle
                            // as is; the bundle later reaches the provider query as its query
                            // arguments.
                            String queryParameter = uri.getQueryParameter("memoryId");
                            String queryParameter2 = uri.getQueryParameter("sceneType");
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "memoryId: " + queryParameter + ", sceneType:" + queryParameter2);
                            baseBundle = new Bundle();
                            baseBundle.putString("memoryId", queryParameter);
                            baseBundle.putString("sceneType", queryParameter2);
                            // Passing the path lets dispatchQuery choose the scene, so
                            // /order_groupon runs queryGroupBuyingMemory with this bundle; the
                            // query is asynchronous, so this call returns before any row is read.
                            memoryRecommendationDataCollector.dispatchQuery(baseBundle, path);
                            result = baseBundle;
                            break;
                        case "/memory_switch":
                            String queryParameter3 = uri.getQueryParameter("type");
                            // Boolean.parseBoolean treats anything other than a case-insensitive
                            // "true", including a missing value, as off.
                            boolean switchOn = Boolean.parseBoolean(uri.getQueryParameter("result"));
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "AIMemory switch changed: " + queryParameter3 + " switch " + switchOn);
                            if (queryParameter3 != null) {
                                // Order and expense types change state here; memory_collection and
                                // memory_poi are forwarded to MemoryAdapter instead.
                                switch (queryParameter3) {
                                    case "order_groupon":
                                        // The flag is set before the query call because the query
                                        // returns early while the flag is false; the hotel,
                                        // tickets and movie cases below keep the same order.
                                        memoryRecommendationDataCollector.groupBuyingEnabled = switchOn;
                                        if (switchOn) {
                                            // Unlike the order-path branch, this re-query bundle
                                            // carries only sceneType and no memoryId.
                                            baseBundle = new Bundle();
                                            baseBundle.putString("sceneType", "order_groupon");
                                            memoryRecommendationDataCollector.queryGroupBuyingMemory(baseBundle);
                                        } else {
                                            // Switching off removes the stored group-buying
                                            // memories from the DAO's individual when one exists,
                                            // then sends an emergency event for the scene even
                                            // when there is no individual. The hotel, tickets,
                                            // movie and expense cases follow the same pattern with
                                            // their own property and event names.
                                            AiMemoryServiceDao aiMemoryServiceDao = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                                            Individual individual = aiMemoryServiceDao.individual;
                                            if (individual != null) {
                                                OntologyUtils.deleteObjectTypeProperty(individual, "hasGroupBuyingMemory");
                                            }
                                            aiMemoryServiceDao.emergencyFire("memory_recommendation_groupbuying");
                                        }
                                        // Unit marks success; only a thrown exception reaches the
                                        // failure log below.
                                        switchResult = Unit.INSTANCE;
                                        break;
                                    case "order_hotel":
                                        memoryRecommendationDataCollector.hotelEnabled = switchOn;
                                        if (switchOn) {
                                            baseBundle = new Bundle();
                                            baseBundle.putString("sceneType", "order_hotel");
                                            memoryRecommendationDataCollector.queryHotelMemory(baseBundle);
                                        } else {
                                            AiMemoryServiceDao aiMemoryServiceDao2 = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                                            Individual individual2 = aiMemoryServiceDao2.individual;
                                            if (individual2 != null) {
                                                OntologyUtils.deleteObjectTypeProperty(individual2, "hasHotelMemory");
                                            }
                                            aiMemoryServiceDao2.emergencyFire("memory_recommendation_hotel");
                                        }
                                        switchResult = Unit.INSTANCE;
                                        break;
                                    // Both types forward the whole uri to MemoryAdapter; switchOn
                                    // is read for logging but is not stored in any flag here.
                                    case "memory_collection":
                                    case "memory_poi":
                                        MemoryAdapter.INSTANCE.onChange(uri);
                                        switchResult = Unit.INSTANCE;
                                        break;
                                    case "order_tickets":
                                        memoryRecommendationDataCollector.sceneSpotEnabled = switchOn;
                                        if (switchOn) {
                                            baseBundle = new Bundle();
                                            baseBundle.putString("sceneType", "order_tickets");
                                            memoryRecommendationDataCollector.querySceneSpotMemory(baseBundle);
                                        } else {
                                            AiMemoryServiceDao aiMemoryServiceDao3 = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                                            Individual individual3 = aiMemoryServiceDao3.individual;
                                            if (individual3 != null) {
                                                OntologyUtils.deleteObjectTypeProperty(individual3, "hasScenicSpotMemory");
                                            }
                                            aiMemoryServiceDao3.emergencyFire("memory_recommendation_scenespot");
                                        }
                                        switchResult = Unit.INSTANCE;
                                        break;
                                    case "order_movie":
                                        memoryRecommendationDataCollector.movieEnabled = switchOn;
                                        if (switchOn) {
                                            baseBundle = new Bundle();
                                            baseBundle.putString("sceneType", "order_movie");
                                            memoryRecommendationDataCollector.queryMovieMemory(baseBundle);
                                        } else {
                                            AiMemoryServiceDao aiMemoryServiceDao4 = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                                            Individual individual4 = aiMemoryServiceDao4.individual;
                                            if (individual4 != null) {
                                                OntologyUtils.deleteObjectTypeProperty(individual4, "hasMovieMemory");
                                            }
                                            aiMemoryServiceDao4.emergencyFire("memory_recommendation_movie");
                                        }
                                        switchResult = Unit.INSTANCE;
                                        break;
                                    // Expense tracking is turned on only when the device supports
                                    // it and the switch is on. Any other case, including switch on
                                    // with no support, clears the flag, deletes the stored expense
                                    // memory and sends the memory_bill emergency event.
                                    case "memory_expense_tracking":
                                        memoryRecommendationDataCollector.getClass();
                                        ExpenseTrackingManager expenseTrackingManager = ExpenseTrackingManager.INSTANCE;
                                        expenseTrackingManager.getClass();
                                        if (ExpenseTrackingManager.isSupported() && switchOn) {
                                            ExpenseTrackingManager.expenseTrackingEnabled = true;
                                            expenseTrackingManager.init();
                                        } else {
                                            ExpenseTrackingManager.expenseTrackingEnabled = false;
                                            AiMemoryServiceDao aiMemoryServiceDao5 = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                                            Individual individual5 = aiMemoryServiceDao5.individual;
                                            if (individual5 != null) {
                                                OntologyUtils.deleteObjectTypeProperty(individual5, "expenseTrackingMemory");
                                            }
                                            aiMemoryServiceDao5.emergencyFire("memory_bill");
                                        }
                                        switchResult = Unit.INSTANCE;
                                        break;
                                    // Unknown types are only logged and leave every flag
                                    // unchanged.
                                    default:
                                        switchResult = SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "AIMemory switch changed, unknown type: " + queryParameter3 + " switch " + switchOn);
                                        break;
                                }
                                result = switchResult;
                            } else {
                                result = SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "AIMemory switch changed, unknown type: " + queryParameter3 + " switch " + switchOn);
                            }
                            break;
                        // /poi changes skip the switch logic and go straight to MemoryAdapter with
                        // the full uri.
                        case "/poi":
                            MemoryAdapter.INSTANCE.onChange(uri);
                            result = Unit.INSTANCE;
                            break;
                        default:
                            result = SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "AIMemory switch changed, unknown path: " + path);
                            break;
                    }
                } catch (Throwable th) {
                    // createFailure wraps the throwable so the check below can read it back out of
                    // result.
                    result = ResultKt.createFailure(th);
                }
                // Only a failure produces output here; successful branches have already done their
                // own logging.
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("AIMemory switch changed exception: ")));
                }
            }
        };
    }

    /**
     * The first call resolves Context through Koin; later calls reuse the cached value.
     */
    public final Context getContext() {
        return (Context) this.context.getValue();
    }

    /**
     * Throws NullPointerException if FactManager hands back a null client, because the lazy value
     * is checked on every read.
     */
    public final MainFactClient getMainFactClient() {
        Object value = this.mainFactClient.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MainFactClient) value;
    }

    /**
     * Asks the provider's memory_switch endpoint through ContentResolver.call, with the bundle as
     * extras. A null reply counts as enabled, while a reply without a result key gives false,
     * because Bundle.getBoolean defaults to false.
     */
    public final boolean queryMemorySwitch(Bundle bundle) {
        boolean enabled;
        ContentResolver contentResolver = getContext().getContentResolver();
        Uri uri = Uri.parse("content://com.oplus.sceneservice.provider.memory_share/memory_switch");
        Bundle bundleCall = contentResolver.call(uri, "query_memory_switch", (String) null, bundle);
        if (bundleCall != null) {
            enabled = bundleCall.getBoolean("result");
        } else {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Scene names such as HOTEL_MEMORY and provider paths such as /order_hotel select the same
     * query. An unmatched string does nothing, and a null str throws NullPointerException from the
     * String switch.
     */
    public final void dispatchQuery(Bundle bundle, String str) {
        switch (str) {
            case "HOTEL_MEMORY":
            case "/order_hotel":
                queryHotelMemory(bundle);
                break;
            case "GROUP_BUYING_MEMORY":
            case "/order_groupon":
                queryGroupBuyingMemory(bundle);
                break;
            case "SCENIC_SPOT_MEMORY":
            case "/order_tickets":
                querySceneSpotMemory(bundle);
                break;
            case "MOVIE_MEMORY":
            case "/order_movie":
                queryMovieMemory(bundle);
                break;
        }
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // The delay is read from the application configuration on every collect call, so a config
        // change applies to the next call.
        long aiMemoryCollectDelayTime = AppConfigUtil.loadApplicationConfiguration().getAiMemoryCollectDelayTime();
        // The work is posted as ServiceRefreshTask(12, this, params) on TaskExecutor's handler and
        // 0 is returned at once, before that task runs.
        TaskExecutor.INSTANCE.handler.postDelayed(new ServiceRefreshTask(12, this, params), aiMemoryCollectDelayTime);
        return 0;
    }

    /**
     * Checks the switch on the caller's thread, then launches the cursor read on Dispatchers.IO
     * and returns at once; the caller gets no result and no completion signal.
     */
    public final void queryGroupBuyingMemory(Bundle params) {
        if (!this.groupBuyingEnabled) {
            SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "queryGroupBuyingMemory switch off");
            return;
        }
        @DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.memory.MemoryRecommendationDataCollector$queryGroupBuyingMemory$1", f = "MemoryRecommendationDataCollector.kt", l = {}, m = "invokeSuspend")
        final class GroupBuyingMemoryQuery extends SuspendLambda implements Function2<Object, Object, Object> {
            public GroupBuyingMemoryQuery(Bundle bundle, Continuation<? super GroupBuyingMemoryQuery> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                // Each start gets a fresh instance; the scope argument is not used.
                return (Continuation<Unit>) (Continuation) new GroupBuyingMemoryQuery(params, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                // Entry point used by launch: it creates an instance and runs invokeSuspend with
                // Unit.
                return ((GroupBuyingMemoryQuery) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure; on a normal start the
                // input is Unit and this does nothing.
                ResultKt.throwOnFailure(obj);
                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "queryGroupBuyingMemory");
                // The bundle goes to the provider as query arguments; a null cursor means nothing
                // is read, stored or fired.
                Cursor cursorQuery = MemoryRecommendationDataCollector.this.getContext().getContentResolver().query(Uri.parse("content://com.oplus.sceneservice.provider.memory_share/order_groupon"), null, params, null);
                if (cursorQuery != null) {
                    MemoryRecommendationDataCollector memoryRecommendationDataCollector = MemoryRecommendationDataCollector.this;
                    Bundle bundle = params;
                    // The cursor is closed with the failure, if any, passed along as the cause.
                    Throwable cause = null;
                    try {
                        // printCursor walks every row and leaves the cursor past the end, so the
                        // loop below must start again with moveToFirst.
                        MemoryRecommendationDataCollector.printCursor(memoryRecommendationDataCollector, cursorQuery, "order_groupon");
                        // An empty cursor leaves this list empty; the empty list is still passed
                        // to updateObjectTypeObject, and the event still fires.
                        ArrayList arrayList = new ArrayList();
                        if (cursorQuery.moveToFirst()) do {
                            // Logs the total row count on every pass, not the index of the current
                            // row.
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "queryGroupBuyingMemory cursor :" + cursorQuery.getCount());
                            Double doubleColumn = CursorReader.readDouble(cursorQuery, "address_latitude");
                            Double doubleColumn2 = CursorReader.readDouble(cursorQuery, "address_longitude");
                            // Any row with a missing or out-of-range latitude or longitude ends
                            // the whole query. Rows already collected are dropped, the ontology is
                            // not updated and no event fires, though finally still closes the
                            // cursor.
                            if (!MemoryRecommendationDataCollector.isValidCoordinate(memoryRecommendationDataCollector, doubleColumn, doubleColumn2)) {
                                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "coordinate is illegal");
                                return Unit.INSTANCE;
                            }
                            int column = CursorReader.readInt(cursorQuery, "remindEnable");
                            String column2 = CursorReader.readString(cursorQuery, "memory_id");
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "memoryId :" + column2);
                            // -1L is handed to getLongColumn as its default value for these
                            // timestamp columns.
                            Long longColumn = AppRecommendUtils.getLongColumn(cursorQuery, "created_time", -1L);
                            Long longColumn2 = AppRecommendUtils.getLongColumn(cursorQuery, "update_time", -1L);
                            Long longColumn3 = AppRecommendUtils.getLongColumn(cursorQuery, "valid_time_millis", -1L);
                            AiMemoryInfo aiMemoryInfo = new AiMemoryInfo();
                            aiMemoryInfo.remindEnable = Integer.valueOf(column);
                            aiMemoryInfo.memoryId = column2;
                            aiMemoryInfo.sceneType = bundle.getString("sceneType");
                            aiMemoryInfo.createdTime = longColumn;
                            TimeRange timeRange = new TimeRange();
                            // Times are stored as decimal strings tagged LONG: update_time 5000
                            // and valid_time_millis 9000 give startTime "5000" and endTime "9000",
                            // and a null Long becomes "null".
                            timeRange.startTime = String.valueOf(longColumn2);
                            timeRange.endTime = String.valueOf(longColumn3);
                            timeRange.valueType = ValueType.LONG;
                            aiMemoryInfo.timeRange = timeRange;
                            PoiLocation geoLocation = new PoiLocation();
                            geoLocation.latitude = doubleColumn;
                            geoLocation.longitude = doubleColumn2;
                            aiMemoryInfo.location = geoLocation;
                            arrayList.add(aiMemoryInfo);
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "group aiMemoryInfo: " + aiMemoryInfo);
                        } while (cursorQuery.moveToNext());
                        SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "group aiMemoryInfoList size " + arrayList.size() + ": " + arrayList);
                        // The DAO is fetched after the loop, so on first use the fact client is
                        // resolved on this IO thread.
                        AiMemoryServiceDao aiMemoryServiceDao = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                        Individual individual = aiMemoryServiceDao.individual;
                        if (individual != null) {
                            // hasGroupBuyingMemory is the same property that the order_groupon
                            // switch-off branch deletes.
                            OntologyUtils.updateObjectTypeObject(individual, "hasGroupBuyingMemory", arrayList);
                        }
                        // Sends the normal event; the switch-off branch sends emergencyFire with
                        // the same event name.
                        aiMemoryServiceDao.fire("memory_recommendation_groupbuying");
                        return Unit.INSTANCE;
                    } catch (Throwable th) {
                        // Rethrown after being recorded, so the failure ends the coroutine instead
                        // of being swallowed here.
                        cause = th;
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(cursorQuery, cause);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // EmptyCoroutineContext adds nothing to the scope, so the body runs on Dispatchers.IO;
        // DEFAULT start schedules it immediately.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupBuyingMemoryQuery(params, null));
    }

    /**
     * Same flow as queryGroupBuyingMemory, but it reads order_tickets and stores the list under
     * hasScenicSpotMemory with the memory_recommendation_scenespot event.
     */
    public final void querySceneSpotMemory(Bundle params) {
        if (!this.sceneSpotEnabled) {
            SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "querySceneSpotMemory switch off");
            return;
        }
        @DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.memory.MemoryRecommendationDataCollector$querySceneSpotMemory$1", f = "MemoryRecommendationDataCollector.kt", l = {}, m = "invokeSuspend")
        final class SceneSpotMemoryQuery extends SuspendLambda implements Function2<Object, Object, Object> {
            public SceneSpotMemoryQuery(Bundle bundle, Continuation<? super SceneSpotMemoryQuery> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new SceneSpotMemoryQuery(params, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((SceneSpotMemoryQuery) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "querySceneSpotMemory");
                // Tickets use the same update_time and valid_time_millis columns as group buying
                // for the time range.
                Cursor cursorQuery = MemoryRecommendationDataCollector.this.getContext().getContentResolver().query(Uri.parse("content://com.oplus.sceneservice.provider.memory_share/order_tickets"), null, params, null);
                if (cursorQuery != null) {
                    MemoryRecommendationDataCollector memoryRecommendationDataCollector = MemoryRecommendationDataCollector.this;
                    Bundle bundle = params;
                    Throwable cause = null;
                    try {
                        MemoryRecommendationDataCollector.printCursor(memoryRecommendationDataCollector, cursorQuery, "order_tickets");
                        ArrayList arrayList = new ArrayList();
                        if (cursorQuery.moveToFirst()) do {
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "cursor :" + cursorQuery.getCount());
                            Double doubleColumn = CursorReader.readDouble(cursorQuery, "address_latitude");
                            Double doubleColumn2 = CursorReader.readDouble(cursorQuery, "address_longitude");
                            // One invalid coordinate stops this query too, with nothing stored or
                            // fired.
                            if (!MemoryRecommendationDataCollector.isValidCoordinate(memoryRecommendationDataCollector, doubleColumn, doubleColumn2)) {
                                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "coordinate is illegal");
                                return Unit.INSTANCE;
                            }
                            int column = CursorReader.readInt(cursorQuery, "remindEnable");
                            String column2 = CursorReader.readString(cursorQuery, "memory_id");
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "memoryId :" + column2);
                            Long longColumn = AppRecommendUtils.getLongColumn(cursorQuery, "created_time", -1L);
                            Long longColumn2 = AppRecommendUtils.getLongColumn(cursorQuery, "update_time", -1L);
                            Long longColumn3 = AppRecommendUtils.getLongColumn(cursorQuery, "valid_time_millis", -1L);
                            AiMemoryInfo aiMemoryInfo = new AiMemoryInfo();
                            aiMemoryInfo.remindEnable = Integer.valueOf(column);
                            aiMemoryInfo.memoryId = column2;
                            aiMemoryInfo.sceneType = bundle.getString("sceneType");
                            aiMemoryInfo.createdTime = longColumn;
                            TimeRange timeRange = new TimeRange();
                            timeRange.startTime = String.valueOf(longColumn2);
                            timeRange.endTime = String.valueOf(longColumn3);
                            timeRange.valueType = ValueType.LONG;
                            aiMemoryInfo.timeRange = timeRange;
                            PoiLocation geoLocation = new PoiLocation();
                            geoLocation.latitude = doubleColumn;
                            geoLocation.longitude = doubleColumn2;
                            aiMemoryInfo.location = geoLocation;
                            arrayList.add(aiMemoryInfo);
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "SceneSpot aiMemoryInfo: " + aiMemoryInfo);
                        } while (cursorQuery.moveToNext());
                        SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "tickets aiMemoryInfoList size " + arrayList.size() + ": " + arrayList);
                        AiMemoryServiceDao aiMemoryServiceDao = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                        Individual individual = aiMemoryServiceDao.individual;
                        if (individual != null) {
                            // hasScenicSpotMemory is the same property that the order_tickets
                            // switch-off branch deletes.
                            OntologyUtils.updateObjectTypeObject(individual, "hasScenicSpotMemory", arrayList);
                        }
                        aiMemoryServiceDao.fire("memory_recommendation_scenespot");
                        return Unit.INSTANCE;
                    } catch (Throwable th) {
                        cause = th;
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(cursorQuery, cause);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Launched in its own new scope on Dispatchers.IO, apart from any other running query.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SceneSpotMemoryQuery(params, null));
    }

    /**
     * Same flow as the other queries, except the time range comes from check-in and check-out
     * columns read as text.
     */
    public final void queryHotelMemory(Bundle params) {
        if (!this.hotelEnabled) {
            SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "queryHotelMemory switch off");
            return;
        }
        @DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.memory.MemoryRecommendationDataCollector$queryHotelMemory$1", f = "MemoryRecommendationDataCollector.kt", l = {}, m = "invokeSuspend")
        final class HotelMemoryQuery extends SuspendLambda implements Function2<Object, Object, Object> {
            public HotelMemoryQuery(Bundle bundle, Continuation<? super HotelMemoryQuery> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new HotelMemoryQuery(params, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((HotelMemoryQuery) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "queryHotelMemory");
                // Reads the order_hotel path; the memoryId from an order notification, if present,
                // travels in params.
                Cursor cursorQuery = MemoryRecommendationDataCollector.this.getContext().getContentResolver().query(Uri.parse("content://com.oplus.sceneservice.provider.memory_share/order_hotel"), null, params, null);
                if (cursorQuery != null) {
                    MemoryRecommendationDataCollector memoryRecommendationDataCollector = MemoryRecommendationDataCollector.this;
                    Bundle bundle = params;
                    Throwable cause = null;
                    try {
                        MemoryRecommendationDataCollector.printCursor(memoryRecommendationDataCollector, cursorQuery, "order_hotel");
                        ArrayList arrayList = new ArrayList();
                        if (cursorQuery.moveToFirst()) do {
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "cursor :" + cursorQuery.getCount());
                            Double doubleColumn = CursorReader.readDouble(cursorQuery, "address_latitude");
                            Double doubleColumn2 = CursorReader.readDouble(cursorQuery, "address_longitude");
                            // One invalid coordinate stops the hotel query, with nothing stored or
                            // fired.
                            if (!MemoryRecommendationDataCollector.isValidCoordinate(memoryRecommendationDataCollector, doubleColumn, doubleColumn2)) {
                                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "coordinate is illegal");
                                return Unit.INSTANCE;
                            }
                            int column = CursorReader.readInt(cursorQuery, "remindEnable");
                            String column2 = CursorReader.readString(cursorQuery, "memory_id");
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "memoryId :" + column2);
                            Long longColumn = AppRecommendUtils.getLongColumn(cursorQuery, "created_time", -1L);
                            // Check-in and check-out are read with readString and copied as text;
                            // if readString returns null, String.valueOf turns it into "null".
                            String column3 = CursorReader.readString(cursorQuery, "checkin_time_millis");
                            String column4 = CursorReader.readString(cursorQuery, "checkout_time_millis");
                            AiMemoryInfo aiMemoryInfo = new AiMemoryInfo();
                            aiMemoryInfo.remindEnable = Integer.valueOf(column);
                            aiMemoryInfo.memoryId = column2;
                            aiMemoryInfo.sceneType = bundle.getString("sceneType");
                            aiMemoryInfo.createdTime = longColumn;
                            TimeRange timeRange = new TimeRange();
                            timeRange.startTime = String.valueOf(column3);
                            timeRange.endTime = String.valueOf(column4);
                            timeRange.valueType = ValueType.LONG;
                            aiMemoryInfo.timeRange = timeRange;
                            PoiLocation geoLocation = new PoiLocation();
                            geoLocation.latitude = doubleColumn;
                            geoLocation.longitude = doubleColumn2;
                            aiMemoryInfo.location = geoLocation;
                            arrayList.add(aiMemoryInfo);
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "hotel aiMemoryInfo: " + aiMemoryInfo);
                        } while (cursorQuery.moveToNext());
                        SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "hotel aiMemoryInfoList size " + arrayList.size() + ": " + arrayList);
                        AiMemoryServiceDao aiMemoryServiceDao = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                        Individual individual = aiMemoryServiceDao.individual;
                        if (individual != null) {
                            // hasHotelMemory is the same property that the order_hotel switch-off
                            // branch deletes.
                            OntologyUtils.updateObjectTypeObject(individual, "hasHotelMemory", arrayList);
                        }
                        aiMemoryServiceDao.fire("memory_recommendation_hotel");
                        return Unit.INSTANCE;
                    } catch (Throwable th) {
                        cause = th;
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(cursorQuery, cause);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HotelMemoryQuery(params, null));
    }

    /**
     * Same flow as the other queries, with the time range taken from the show start and end
     * columns.
     */
    public final void queryMovieMemory(Bundle params) {
        if (!this.movieEnabled) {
            SceneUtils.queryMetisStatus("MemoryRecommendationDataCollector", "queryMovieMemory switch off");
            return;
        }
        @DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.memory.MemoryRecommendationDataCollector$queryMovieMemory$1", f = "MemoryRecommendationDataCollector.kt", l = {}, m = "invokeSuspend")
        final class MovieMemoryQuery extends SuspendLambda implements Function2<Object, Object, Object> {
            public MovieMemoryQuery(Bundle bundle, Continuation<? super MovieMemoryQuery> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new MovieMemoryQuery(params, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((MovieMemoryQuery) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "queryMovieMemory");
                Cursor cursorQuery = MemoryRecommendationDataCollector.this.getContext().getContentResolver().query(Uri.parse("content://com.oplus.sceneservice.provider.memory_share/order_movie"), null, params, null);
                if (cursorQuery != null) {
                    MemoryRecommendationDataCollector memoryRecommendationDataCollector = MemoryRecommendationDataCollector.this;
                    Bundle bundle = params;
                    Throwable cause = null;
                    try {
                        MemoryRecommendationDataCollector.printCursor(memoryRecommendationDataCollector, cursorQuery, "order_movie");
                        ArrayList arrayList = new ArrayList();
                        if (cursorQuery.moveToFirst()) do {
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "cursor :" + cursorQuery.getCount());
                            Double doubleColumn = CursorReader.readDouble(cursorQuery, "address_latitude");
                            Double doubleColumn2 = CursorReader.readDouble(cursorQuery, "address_longitude");
                            if (!MemoryRecommendationDataCollector.isValidCoordinate(memoryRecommendationDataCollector, doubleColumn, doubleColumn2)) {
                                SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "coordinate is illegal");
                                return Unit.INSTANCE;
                            }
                            int column = CursorReader.readInt(cursorQuery, "remindEnable");
                            String column2 = CursorReader.readString(cursorQuery, "memory_id");
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "memoryId :" + column2);
                            Long longColumn = AppRecommendUtils.getLongColumn(cursorQuery, "created_time", -1L);
                            // Show start and end use -1L as the getLongColumn default, just as the
                            // other timestamps do.
                            Long longColumn2 = AppRecommendUtils.getLongColumn(cursorQuery, "show_start_time_millis", -1L);
                            Long longColumn3 = AppRecommendUtils.getLongColumn(cursorQuery, "show_end_time_millis", -1L);
                            // Logs the three raw timestamps before they are turned into strings in
                            // the time range.
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "createdTime :" + longColumn + " , showStartTime:" + longColumn2 + " , showEndTime:" + longColumn3 + " ");
                            AiMemoryInfo aiMemoryInfo = new AiMemoryInfo();
                            aiMemoryInfo.remindEnable = Integer.valueOf(column);
                            aiMemoryInfo.memoryId = column2;
                            aiMemoryInfo.sceneType = bundle.getString("sceneType");
                            aiMemoryInfo.createdTime = longColumn;
                            TimeRange timeRange = new TimeRange();
                            timeRange.startTime = String.valueOf(longColumn2);
                            timeRange.endTime = String.valueOf(longColumn3);
                            timeRange.valueType = ValueType.LONG;
                            aiMemoryInfo.timeRange = timeRange;
                            PoiLocation geoLocation = new PoiLocation();
                            geoLocation.latitude = doubleColumn;
                            geoLocation.longitude = doubleColumn2;
                            aiMemoryInfo.location = geoLocation;
                            arrayList.add(aiMemoryInfo);
                            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "movie aiMemoryInfo: " + aiMemoryInfo);
                        } while (cursorQuery.moveToNext());
                        SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "movie aiMemoryInfoList size " + arrayList.size() + ": " + arrayList);
                        AiMemoryServiceDao aiMemoryServiceDao = memoryRecommendationDataCollector.getMainFactClient().getAiMemoryServiceDao();
                        Individual individual = aiMemoryServiceDao.individual;
                        if (individual != null) {
                            // hasMovieMemory is the same property that the order_movie switch-off
                            // branch deletes.
                            OntologyUtils.updateObjectTypeObject(individual, "hasMovieMemory", arrayList);
                        }
                        aiMemoryServiceDao.fire("memory_recommendation_movie");
                        return Unit.INSTANCE;
                    } catch (Throwable th) {
                        cause = th;
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(cursorQuery, cause);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MovieMemoryQuery(params, null));
    }

    @Override
    public final void stopCollect(Bundle params) {
        Object result;
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            getContext().getContentResolver().unregisterContentObserver(this.contentObserver);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("MemoryRecommendationDataCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("stopCollect onFailure: ")));
        }
    }

    /**
     * Debug dump: logs the row count, then each column's name and value for every row, with a
     * dashed line after each row.
     */
    public static final void printCursor(MemoryRecommendationDataCollector memoryRecommendationDataCollector, Cursor cursor, String str) {
        memoryRecommendationDataCollector.getClass();
        int count = cursor.getCount();
        // A zero count logs that the cursor is empty and returns without moving the cursor.
        if (count <= 0) {
            SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", StringConcat.concat("printCursor: ", str, " is empty."));
            return;
        }
        SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", FenceFormatter.format("printCursor: ", str, " size = ", count));
        if (cursor.moveToFirst()) {
            while (true) {
                String[] columnNames = cursor.getColumnNames();
                Intrinsics.checkNotNull(columnNames);
                int length = columnNames.length;
                int i = 0;
                while (i < length) {
                    String columnName = columnNames[i];
                    // getColumnIndex maps each name back to its index for getType and the typed
                    // getters.
                    int columnIndex = cursor.getColumnIndex(columnName);
                    int type = cursor.getType(columnIndex);
                    // Type codes follow Cursor.FIELD_TYPE_*: 0 null, 1 integer read as Long, 2
                    // float read as Float, 3 string, 4 blob. A blob prints as the array's default
                    // toString rather than its bytes, and any other code prints Unknown Type.
                    Object value = type != 0 ? type != 1 ? type != 2 ? type != 3 ? type != 4 ? "Unknown Type" : cursor.getBlob(columnIndex).toString() : cursor.getString(columnIndex) : Float.valueOf(cursor.getFloat(columnIndex)) : Long.valueOf(cursor.getLong(columnIndex)) : "NULL";
                    SceneUtils.queryMetisInt("MemoryRecommendationDataCollector", "printCursor columnName=" + columnName + ", value=" + value);
                    i++;
                }
                SceneUtils.logMetisV2("MemoryRecommendationDataCollector", "-----------------------------------------------");
                // Returning here leaves the cursor after the last row.
                if (!cursor.moveToNext()) {
                    return;
                }
            }
        } else {
            SceneUtils.logMetisV2("MemoryRecommendationDataCollector", "No data found in cursor");
        }
    }

    /**
     * Both values must be non-null and inside the closed ranges: (45.0, 120.0) passes, (45.0,
     * -200.0) fails on longitude, and a null latitude fails before any range check.
     */
    public static final boolean isValidCoordinate(MemoryRecommendationDataCollector memoryRecommendationDataCollector, Double latitude, Double longitude) {
        return (latitude == null || longitude == null || !LATITUDE_RANGE.contains(latitude) || !LONGITUDE_RANGE.contains(longitude)) ? false : true;
    }

    @Override
    public final Koin getKoin() {
        // Uses KoinComponent's default Koin, and because this class is not a KoinScopeComponent,
        // ContextGetter resolves Context from the root scope.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /** The one collector FactCollectorFacade starts and stops. */
    public static MemoryRecommendationDataCollector getInstance() {
        // The public constructor still permits other instances, each with its own flags and
        // observer.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Loaded on the first getInstance call; JVM class initialization runs the constructor once,
     * even under concurrent first calls.
     */
    private static final class InstanceHolder {
        static final MemoryRecommendationDataCollector INSTANCE = new MemoryRecommendationDataCollector();
    }
}
