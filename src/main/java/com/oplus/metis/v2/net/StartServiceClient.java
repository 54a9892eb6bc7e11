/*
 * Acts as a message-passing client to NetworkService. Public request methods pack their arguments
 * into a Bundle and send a numbered Message through sendMessageToNetworkService, which binds the
 * service on demand and queues messages until onServiceConnected supplies the remote Messenger.
 * Every outgoing Message has replyTo set to a Messenger around a Handler built on the constructing
 * thread's Looper, so replies run on that thread and are routed by their what code to callbacks
 * kept in fields, lists and maps. currentCount tracks sends minus replies, and the handler unbinds
 * when it returns to zero.
 */
package com.oplus.metis.v2.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.oplus.metis.v2.factstore.datacollect.service.HomeSpaceServiceDataCollector;
import com.oplus.metis.v2.net.base.CommonResponseData;
import com.oplus.metis.v2.thirdparty.metis.ExpressServiceAdapter;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.account.AccountUtils;
import com.oplus.sdp.activation.ActivationTimestampCallback;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.card.CardParamsProvider;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.oplus.sdp.logging.AppLogger;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.manualpolicy.ManualQueryCallback;
import com.oplus.sdp.request.BaseRequestClient;
import kotlin.LazyKt;
import com.oplus.sdp.work.MyWorkRequestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements KoinComponent so that ContextProvider can look up the Context in Koin. Callers
 * normally reach one shared instance through getInstance.
 */
public final class StartServiceClient implements KoinComponent {
    private static final String TAG = "StartServiceClient";

    private static final String USER_ID = "userId";
    private static final String COMMUNITY = "community";
    private static final String DISTRICT = "district";
    private static final String CITY = "city";
    private static final String DATA_PARAMS = "DATA_PARAMS";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String POI_ID = "poiId";
    private static final String SERVICE_PROVIDER = "serviceProvider";
    private static final String HOTEL_COUNTRY = "hotelCountry";
    private static final String HOTEL_CITY = "hotelCity";
    private static final String HOTEL_AIR_PORT = "hotelAirPort";
    private static final String ORDER_NO = "orderNo";
    private static final String EVENT_INFO = "eventInfo";
    private static final String MESSAGE_ID = "messageId";
    private static final String CONVERT_POI_ID = "ConvertPoiId";
    private static final String JSON_DATA = "jsonData";
    private static final String POI = "poi";
    private static final String DATA_JSON = "dataJson";
    private static final String SCENIC_ID = "scenicId";
    private static final String SCENIC_NAME = "scenicName";
    private static final String SAN_MAO_CITY_NAME = "sanMaoCityName";
    private static final String REG_TIME_KEY = "reg_time";
    private static final String MODEL = "model";
    private static final String GAME_DATA = "gameData";
    private static final String MODEL_NAME = "modelName";
    private static final String ROUTE_TYPE = "routeType";
    private static final String DESTINATION_TYPE = "destinationType";
    private static final String DESTINATION_NAME = "destinationName";
    private static final String ORIGIN_LAT = "originLat";
    private static final String ORIGIN_LNG = "originLng";
    private static final String DESTINATION_LAT = "destinationLat";
    private static final String DESTINATION_LNG = "destinationLng";
    private static final String FAMILY_GUARD_VALUE = "value";
    /**
     * Exclusive upper bound of the random suffix in generateMessageId, so the suffix is 0 to 9999
     * and is written with one to four digits.
     */
    private static final int MSG_ID_BOUND = 10000;

    private static final String FLAVOR_API_LEVEL = "a31";
    private static final String CARD_ID = "cardId";
    private static final String JIKE_ID_KEY = "jikeId";

    /**
     * Keys for the outgoing red-book request. The 9010 reply is read with the separate
     * RED_BOOK_BUNDLE_* keys below, so the two sets are not interchangeable.
     */
    private static final String RED_BOOK_PROVINCE = "red_book_province";
    private static final String RED_BOOK_CITY = "red_book_city";
    private static final String RED_BOOK_ADMINISTRATIVE_DISTRICT = "red_book_administrativeDistrict";
    private static final String RED_BOOK_BUNDLE_PROVINCE = "province";
    private static final String RED_BOOK_BUNDLE_CITY = "city";
    private static final String RED_BOOK_BUNDLE_ADMINISTRATIVE_DISTRICT = "administrativeDistrict";
    private static final String RED_BOOK_BUNDLE_LOCATION = "location";
    private static final String RED_BOOK_BUNDLE_DEAD_LINE = "deadline";

    /**
     * Positions in the flowArray argument of the route bindService overload: origin latitude,
     * origin longitude, destination latitude and destination longitude.
     */
    private static final int INDEX_0 = 0;
    private static final int INDEX_1 = 1;
    private static final int INDEX_2 = 2;
    private static final int INDEX_3 = 3;

    /**
     * Ten minutes in milliseconds (600 * 1000 = 600000), the same window that
     * bindCloudDecisionPlatform compares against.
     */
    private static final int UPLOAD_INTERVAL = 600 * 1000;

    /**
     * Outstanding request count. Each sendMessageToNetworkService call raises it, queued ones
     * included, and each reply the handler receives lowers it; at 0 the handler unbinds. Example:
     * two sends make it 2, the first reply leaves 1 and keeps the binding, and the second brings
     * it to 0 and unbinds. A reply without a matching send pushes it below zero, and the zero
     * check then misses until later sends raise it again.
     */
    private int currentCount;
    /**
     * Holds only the callback from the most recent gameRequest. Every 10210 reply goes to it, and
     * it is not cleared afterwards.
     */
    private GameDataServiceCallback mGameDataServiceCallback;
    /**
     * Set by getQueryData and read by the 1025 and 1026 branches, which cast it to
     * ManualQueryCallback. Any other implementation ends in a ClassCastException, which the
     * handler's catch logs.
     */
    private QueryDataServiceCallback mQueryDataServiceCallback;

    /**
     * Resolved on first use through ContextProvider. The SYNCHRONIZED mode makes concurrent first
     * reads share one Koin lookup.
     */
    private final Lazy mContext$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));
    /**
     * Messenger to NetworkService, set in onServiceConnected and cleared by unbindService. While
     * it is null, sendMessageToNetworkService queues messages instead of sending them.
     */
    private Messenger serviceMessenger;
    /**
     * Wraps the constructor's Handler and is attached as replyTo on every outgoing Message, which
     * is how the service's replies reach handleMessage.
     */
    private Messenger messenger;

    public static final Companion Companion = new Companion();

    /** The shared client (the same as Companion.getInstance(), for Kotlin callers). */
    public static StartServiceClient getInstance() {
        return Companion.getInstance();
    }
    /**
     * Built once by StartServiceClientFactory on first access. The constructor needs a Looper on
     * the calling thread, so the first getInstance call must come from a thread that has one.
     */
    private static final Lazy<StartServiceClient> instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            StartServiceClientFactory.INSTANCE);

    /**
     * Callbacks waiting for the activation timestamp. A single 4010 reply is passed to all of
     * them, and then the list is emptied.
     */
    private ArrayList<ActivationTimestampCallback> getActivationTimestampCallBacks = new ArrayList<>();
    /**
     * Lazy holders for the per-request state. Each is created on first access by its factory
     * lambda, using Kotlin's default synchronized lazy mode.
     */
    private final Lazy mListInterface$delegate;
    private final Lazy mPoiIdInterfaceMap$delegate;
    private final Lazy mSanMaoYouCallBackMap$delegate;
    private final Lazy mRequestClientMap$delegate;
    private final Lazy messageList$delegate;
    /**
     * Set only through setRecommendAppCallback. recommendApp does not set it, so 10310 and 10320
     * replies are dropped until one is registered.
     */
    private RecommendAppCallback mRecommendAppCallback;

    /**
     * Maps an area key, built as province + city + district with no separator, to the listeners
     * waiting for that area. It is a synchronized map, but both users also lock it explicitly so
     * that get-then-put and remove-then-iterate each run as one step.
     */
    private Map<String, ArrayList<RedBookInterface>> mRedBookInterface;

    /**
     * In the shown code it is assigned only true or false: true after bindService succeeds, false
     * after unbindService. A null value would make sendMessageToNetworkService return after
     * counting the message.
     */
    private Boolean isBindService = Boolean.FALSE;
    /**
     * Time of the last accepted 7000 upload. Its starting value of 0 lets the first
     * bindCloudDecisionPlatform call through.
     */
    private long lastUploadTimestamp;


    /**
     * Has no methods. The handler casts instances to ManualQueryCallback before calling them.
     */
    public interface QueryDataServiceCallback {
    }

    public interface GameDataServiceCallback {
        void onGameDataReceived(String str);
    }

    public interface PoiInterface {
        void onPoiReceived(String str);

        void onPoiFailed();
    }

    public interface RecommendAppCallback {
        void onRecommendAppReceived(String str);

        void onNoRecommendApp();
    }

    public interface RedBookInterface {
        void onRedBookPoiData(String province, String city, String district, Set<? extends JsonElement> poiSet, String expireTime);
    }

    public interface SanMaoYouCallBack {
        void onSanMaoYouData(String str);

        void onSanMaoYouFailed();
    }


    /**
     * Appends a random number in 0..9999, without padding, to the current millisecond time. For
     * example, random 7 yields the time digits followed by "7", and random 4821 yields the time
     * digits followed by "4821".
     */
    private final String generateMessageId() {
        return System.currentTimeMillis() + "" + new Random().nextInt(MSG_ID_BOUND);
    }

    /**
     * Receives bind events for NetworkService. Both callbacks lock this connection object rather
     * than the client, so they do not exclude the client's synchronized methods.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                SceneUtils.queryMetisValue(TAG, "panta-sugg-", "onServiceConnected");
                // If the binder is already dead, nothing is set: serviceMessenger stays null and
                // the queue is kept.
                if (iBinder.isBinderAlive()) {
                    serviceMessenger = new Messenger(iBinder);
                    // Goes through sendMessageToNetworkService, so it also raises currentCount.
                    // When isBindService is already true, the freshly set serviceMessenger sends
                    // it at once, ahead of the queued messages.
                    sendMeiTuan(1000, "", "");
                    // Flushes the messages queued while unbound, in the order they were added. A
                    // message skipped because the binder died during the loop is still discarded
                    // by the clear below.
                    Iterator<Message> it = getMessageList().iterator();
                    while (it.hasNext()) {
                        Message msg = it.next();
                        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "send messageList");
                        if (iBinder.isBinderAlive() && serviceMessenger != null) {
                            serviceMessenger.send(msg);
                        }
                    }
                    getMessageList().clear();
                }
            } catch (RemoteException e) {
                // The callback cannot declare RemoteException, so it is rethrown unchecked
                throw sneakyThrow(e);
            }
        }

        @Override
        public final synchronized void onServiceDisconnected(ComponentName componentName) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "onServiceDisconnected");
            // Unbinding resets isBindService and serviceMessenger, so the next send binds again.
            // Queued messages are dropped rather than carried over to the new connection.
            unbindService();
            getMessageList().clear();
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    /**
     * Stores the callback before sending so that the 10210 reply can reach it. reg_time defaults
     * to -1 when no value is stored.
     */
    public final synchronized void gameRequest(GameDataServiceCallback gameDataServiceCallback) {
        this.mGameDataServiceCallback = gameDataServiceCallback;
        Bundle iUnit = new Bundle();
        iUnit.putLong(REG_TIME_KEY, PreferenceUtils.getLong2(getMContext(), REG_TIME_KEY, -1L));
        iUnit.putString(MODEL, Build.MODEL);
        sendMessageToNetworkService(10200, iUnit);
    }

    /**
     * Sends the device model as 10300. The handler routes the 10310 JSON or the 10320 no-result
     * reply to mRecommendAppCallback.
     */
    public final void recommendApp() {
        Bundle recommendBundle = new Bundle();
        recommendBundle.putString(MODEL_NAME, Build.MODEL);
        sendMessageToNetworkService(10300, recommendBundle);
    }

    /**
     * Must run on a thread with a Looper. Looper.myLooper() returns null otherwise and
     * requireNonNull throws, and the Handler delivers every reply on that thread.
     */
    public StartServiceClient() {
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            @Override
            public final void handleMessage(Message msg) {
                // Each reply code has its own test below. Any exception falls to the catch at the
                // end, which also skips the unbind check for that message.
                try {
                    super.handleMessage(msg);
                    int i = msg.what;
                    Bundle data = msg.getData();
                    SceneUtils.queryMetisValue(TAG, "panta-sugg-", "what:" + i);
                    // Lowered before any branch runs, so failure replies and unknown codes also
                    // count as answers.
                    currentCount--;
                    SceneUtils.queryMetisValue(TAG, "panta-sugg-", "currentCount:" + currentCount);
                    // Hands the whole reply bundle to every waiting activation callback and then
                    // empties the list, so a later getActivationTimestamp call must register
                    // again.
                    if (i == 4010) {
                        for (ActivationTimestampCallback callback : Objects.requireNonNull(getActivationTimestampCallBacks)) {
                            callback.onActivationTimestamp(data);
                        }
                        Objects.requireNonNull(getActivationTimestampCallBacks).clear();
                    }
                    // 5010 and 5020 serve the list filled by setPoiInterface. A 5010 with a
                    // non-empty poi string calls onPoiReceived on every listener; a 5010 with a
                    // null or empty poi, or a 5020, calls onPoiFailed. In each case the list is
                    // then cleared.
                    if (i != 5010) {
                        if (i == 5020) {
                            Iterator<PoiInterface> iterator = getMListInterface().iterator();
                            while (iterator.hasNext()) {
                                iterator.next().onPoiFailed();
                            }
                            getMListInterface().clear();
                        }
                    } else {
                        String string = data.getString(POI);
                        if (string == null || string.length() == 0) {
                            Iterator<PoiInterface> iterator = getMListInterface().iterator();
                            while (iterator.hasNext()) {
                                iterator.next().onPoiFailed();
                            }

                        } else {
                            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "poi:" + string);
                            SceneUtils.queryMetisValue(TAG, "mListInterface:" + getMListInterface().size());
                            Iterator<PoiInterface> iterator = getMListInterface().iterator();
                            while (iterator.hasNext()) {
                                iterator.next().onPoiReceived(string);
                            }
                        }
                        getMListInterface().clear();
                    }

                    // Passes the family-guard flag to HomeSpaceServiceDataCollector.
                    // Bundle.getBoolean returns false when the key is missing.
                    if (i == 6010) {
                        boolean value = data.getBoolean(FAMILY_GUARD_VALUE);
                        HomeSpaceServiceDataCollector.Companion.getInstance().setFamilyGuard(value);
                    }
                    // 8010 and 8020 answer one listener keyed by jikeId and remove it. An 8010
                    // without ConvertPoiId leaves the listener registered. ConcurrentHashMap
                    // rejects a null key, so a reply without jikeId throws into the catch.
                    if (i == 8010) {
                        String newPoi = data.getString(CONVERT_POI_ID);
                        String jikeIdKey = data.getString(JIKE_ID_KEY);
                        if (newPoi != null) {
                            PoiInterface poiInterface = getMPoiIdInterfaceMap().get(jikeIdKey);
                            if (poiInterface != null) {
                                poiInterface.onPoiReceived(newPoi);
                            }
                            PoiInterface remove = getMPoiIdInterfaceMap().remove(jikeIdKey);
                        }
                    } else {
                        if (i == 8020) {
                            String jikeIdKey2 = data.getString(JIKE_ID_KEY);
                            PoiInterface poiInterface2 = getMPoiIdInterfaceMap().get(jikeIdKey2);
                            if (poiInterface2 != null) {
                                poiInterface2.onPoiFailed();
                            }
                            getMPoiIdInterfaceMap().remove(jikeIdKey2);
                        }
                    }
                    // 10010 and 10020 look up the callback by orderNo when the reply has a
                    // non-empty one, and by jikeId otherwise. Example: a reply with orderNo "A1"
                    // and jikeId "J" is matched under "A1", but with an empty orderNo it is
                    // matched under "J". The entry is removed after use.
                    if (i == 10010) {
                        String sanmaoyouData = data.getString(DATA_JSON);
                        String jikeIdKey3 = data.getString(JIKE_ID_KEY);
                        String orderNoKey = data.getString(ORDER_NO);
                        if (orderNoKey != null && orderNoKey.length() != 0) {
                            SanMaoYouCallBack sanMaoYouCallBack = getMSanMaoYouCallBackMap().get(orderNoKey);
                            if (sanMaoYouCallBack != null) {
                                sanMaoYouCallBack.onSanMaoYouData(sanmaoyouData);
                            }
                            getMSanMaoYouCallBackMap().remove(orderNoKey);
                        } else {
                            SanMaoYouCallBack sanMaoYouCallBack2 = getMSanMaoYouCallBackMap().get(jikeIdKey3);
                            if (sanMaoYouCallBack2 != null) {
                                sanMaoYouCallBack2.onSanMaoYouData(sanmaoyouData);
                            }
                            getMSanMaoYouCallBackMap().remove(jikeIdKey3);
                        }
                    } else {
                        if (i == 10020) {
                            String jikeIdKey4 = data.getString(JIKE_ID_KEY);
                            String orderNoKey2 = data.getString(ORDER_NO);
                            if (orderNoKey2 != null && orderNoKey2.length() != 0) {
                                SanMaoYouCallBack sanMaoYouCallBack3 = getMSanMaoYouCallBackMap().get(orderNoKey2);
                                if (sanMaoYouCallBack3 != null) {
                                    sanMaoYouCallBack3.onSanMaoYouFailed();
                                }
                                getMSanMaoYouCallBackMap().remove(orderNoKey2);
                            } else {
                                SanMaoYouCallBack sanMaoYouCallBack4 = getMSanMaoYouCallBackMap().get(jikeIdKey4);
                                if (sanMaoYouCallBack4 != null) {
                                    sanMaoYouCallBack4.onSanMaoYouFailed();
                                }
                                getMSanMaoYouCallBackMap().remove(jikeIdKey4);
                            }
                        }
                    }
                    // Forwards the game JSON to the latest gameRequest callback, if there is one.
                    if (i == 10210) {
                        String gameDataJson = data.getString(GAME_DATA);
                        GameDataServiceCallback gameDataServiceCallback = mGameDataServiceCallback;
                        if (gameDataServiceCallback != null) {
                            gameDataServiceCallback.onGameDataReceived(gameDataJson);
                        }
                    }

                    // 10310 forwards the JSON to mRecommendAppCallback, and 10320 reports that
                    // there is no recommendation. Neither reply clears the callback.
                    if (i != 10310) {
                        if (i == 10320) {
                            RecommendAppCallback recommendAppCallback = mRecommendAppCallback;
                            if (recommendAppCallback != null) {
                                recommendAppCallback.onNoRecommendApp();
                            }
                        }
                    } else {
                        String recommendAppJson = data.getString(JSON_DATA);
                        RecommendAppCallback recommendAppCallback2 = mRecommendAppCallback;
                        if (recommendAppCallback2 != null) {
                            recommendAppCallback2.onRecommendAppReceived(recommendAppJson);
                        }
                    }
                    // Notifies listeners only when location parses as a JSON array. Malformed JSON
                    // throws from parseString into the catch. The key is rebuilt from the reply
                    // exactly as getRedBookPoiData built it, so all three parts must match the
                    // request. For example, "P", "C" and a missing district give "PCnull" on both
                    // sides.
                    if (i == 9010) {
                        String redBookPorvince = data.getString(RED_BOOK_BUNDLE_PROVINCE);
                        String redBookCity = data.getString(RED_BOOK_BUNDLE_CITY);
                        String redBookAdministrativeDistrict = data.getString(RED_BOOK_BUNDLE_ADMINISTRATIVE_DISTRICT);
                        String json = data.getString(RED_BOOK_BUNDLE_LOCATION);
                        String deadByString = data.getString(RED_BOOK_BUNDLE_DEAD_LINE);
                        if (json != null) {
                            JsonElement location = JsonParser.parseString(json);
                            if (location.isJsonArray()) {
                                Set<JsonElement> poiSet = CollectionsKt.toSet(location.getAsJsonArray());
                                SceneUtils.queryMetisValue(TAG, "poiSet size :" + poiSet.size());
                                String redBookCityLocableName = redBookPorvince + redBookCity + redBookAdministrativeDistrict;
                                synchronized (mRedBookInterface) {
                                    // Listeners are removed when the first 9010 reply for their
                                    // area reaches them. A missing province or city throws inside
                                    // the loop.
                                    ArrayList<RedBookInterface> redBookInterfaceList = mRedBookInterface.remove(redBookCityLocableName);
                                    if (redBookInterfaceList != null) {
                                        Iterator<RedBookInterface> it = redBookInterfaceList.iterator();
                                        while (it.hasNext()) {
                                            RedBookInterface next = it.next();
                                            Objects.requireNonNull(redBookPorvince);
                                            Objects.requireNonNull(redBookCity);
                                            next.onRedBookPoiData(redBookPorvince, redBookCity, redBookAdministrativeDistrict, poiSet, deadByString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 999998 and 999999 carry a CommonResponseData, which is handed to the request
                    // client registered under its request code.
                    switch (i) {
                        case 999998:
                        case 999999:
                            dispatchResponseDataToRequestClient(data.getSerializable("key_response_data", CommonResponseData.class));
                            break;
                        default:
                            break;
                    }
                    // Passes the raw data string to ExpressServiceAdapter; no callback field is
                    // involved.
                    if (i == 11010 && data != null) {
                        String json = data.getString("data");
                        if (json != null) {
                            ExpressServiceAdapter.handleExpressData(json);
                        }
                    }

                    // 1025 and 1026 both read resultData. They pass it to the callback stored by
                    // getQueryData, as a result and as an error text respectively.
                    if (i == 1025) {
                        String resultData = data.getString("resultData");
                        QueryDataServiceCallback queryCallback = mQueryDataServiceCallback;
                        if (queryCallback != null) {
                            ((ManualQueryCallback) queryCallback).queryDataStrategy(resultData);
                        }
                    }

                    if (i == 1026) {
                        String queryError = data.getString("resultData");
                        QueryDataServiceCallback queryCallback = mQueryDataServiceCallback;
                        if (queryCallback != null) {
                            ((ManualQueryCallback) queryCallback).onQueryFailure(queryError);
                        }
                    }

                    // Unbind once every pending request has been answered
                    if (currentCount == 0) {
                        unbindService();
                    }

                } catch (Throwable th) {
                    // Errors are logged, not rethrown, so the Looper keeps running. currentCount
                    // was already lowered before the failure.
                    String errInfo = "handleMessage fail: ";
                    SceneUtils.updateMetisValue(TAG, MiscUtils.appendErrorMessage(th, new StringBuilder(errInfo)));
                }

            }
        };
        this.mListInterface$delegate = LazyKt.lazy(MListInterfaceFactory.INSTANCE);
        this.mPoiIdInterfaceMap$delegate = LazyKt.lazy(PoiIdInterfaceMapFactory.INSTANCE);
        this.mSanMaoYouCallBackMap$delegate = LazyKt.lazy(SanMaoYouCallBackMapFactory.INSTANCE);
        this.mRequestClientMap$delegate = LazyKt.lazy(RequestClientMapFactory.INSTANCE);
        this.mRedBookInterface = Collections.synchronizedMap(new HashMap<>());
        this.messageList$delegate = LazyKt.lazy(MessageListFactory.INSTANCE);
        this.messenger = new Messenger(handler);
    }


    /**
     * Messages waiting for the service connection. sendMessageToNetworkService adds to it, and
     * onServiceConnected drains it.
     */
    private final ArrayList<Message> getMessageList() {
        return (ArrayList) this.messageList$delegate.getValue();
    }

    private final ConcurrentHashMap<Integer, BaseRequestClient> getMRequestClientMap() {
        return (ConcurrentHashMap<Integer, BaseRequestClient>) this.mRequestClientMap$delegate.getValue();
    }

    private final ArrayList<PoiInterface> getMListInterface() {
        return (ArrayList) this.mListInterface$delegate.getValue();
    }

    private final ConcurrentHashMap<String, PoiInterface> getMPoiIdInterfaceMap() {
        return (ConcurrentHashMap<String, PoiInterface>) this.mPoiIdInterfaceMap$delegate.getValue();
    }


    private final ConcurrentHashMap<String, SanMaoYouCallBack> getMSanMaoYouCallBackMap() {
        return (ConcurrentHashMap<String, SanMaoYouCallBack>) this.mSanMaoYouCallBackMap$delegate.getValue();
    }

    private final Context getMContext() {
        return (Context) this.mContext$delegate.getValue();
    }

    /**
     * Acts only when a bind is recorded. Afterwards isBindService is false and serviceMessenger is
     * null, so the next send starts a new bind. Any error from unbinding is only logged.
     */
    private final void unbindService() {
        try {
            Boolean isBindService = this.isBindService;
            if (isBindService != null && isBindService) {
                SceneUtils.queryMetisValue(TAG, "panta-sugg-", "unbindService");
                getMContext().unbindService(connection);
                this.isBindService = Boolean.FALSE;
                serviceMessenger = null;
            }
        } catch (Throwable th) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", MiscUtils.appendErrorMessage(th, new StringBuilder("unbindService:")));
        }
    }

    /**
     * Looks up the client by the response's request code and ignores a null response or an unknown
     * code. The map entry is left in place.
     */
    public final void dispatchResponseDataToRequestClient(CommonResponseData commonResponseData) {
        BaseRequestClient requestClient;
        if (commonResponseData != null && (requestClient = getMRequestClientMap().get(commonResponseData.getRequestCode())) != null) {
            requestClient.onResponse(commonResponseData);
        }
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }


    /**
     * Sends cardId and dataParams under CARD_ID and DATA_PARAMS with the given what code. It is
     * used with 1000 on connect and with 2000 by bindService(cardId).
     */
    private final void sendMeiTuan(int messageId, String cardId, String dataParams) {
        Bundle bundle = new Bundle();
        bundle.putString(CARD_ID, cardId);
        bundle.putString(DATA_PARAMS, dataParams);
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "sendMeiTuan:" + messageId);
        sendMessageToNetworkService(messageId, bundle);
    }


    /**
     * Sends 8000 with the poi id and provider. The 8010 and 8020 branches deliver results to
     * listeners registered through setPoiIdInterface.
     */
    public final synchronized void bindAttractionsPoi(String poiId, String serviceProvider) {
        Bundle bundle = new Bundle();
        bundle.putString(POI_ID, poiId);
        bundle.putString(SERVICE_PROVIDER, serviceProvider);
        sendMessageToNetworkService(8000, bundle);
    }

    /**
     * Adds orderNo only when it is non-null. A reply carrying a non-empty orderNo is matched by it
     * in the 10010 and 10020 branches, and otherwise matching falls back to jikeId.
     */
    public final synchronized void bindSanMaoYou(String scenicId, String scenicName, String sanMaoCityName, String orderNo) {

        Bundle bundle = new Bundle();
        bundle.putString(SCENIC_ID, scenicId);
        bundle.putString(SCENIC_NAME, scenicName);
        bundle.putString(SAN_MAO_CITY_NAME, sanMaoCityName);
        if (orderNo != null) {
            bundle.putString(ORDER_NO, orderNo);
        }
        sendMessageToNetworkService(10000, bundle);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so both arguments must be non-null. A second
     * call with the same key replaces the earlier listener.
     */
    public final void setPoiIdInterface(String jikeIdKey, PoiInterface poiInterface) {
        getMPoiIdInterfaceMap().put(jikeIdKey, poiInterface);
    }

    /**
     * Listeners added here are shared by all 5010 and 5020 replies: one reply notifies all of them
     * and removes them all.
     */
    public final void setPoiInterface(PoiInterface poiInterface) {
        getMListInterface().add(poiInterface);
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "setPoiInterface:" + getMListInterface().size());
    }

    /**
     * Register under the orderNo when the reply will carry a non-empty one, and under the jikeId
     * otherwise. The same key replaces the previous callback, and a null key or value throws.
     */
    public final void setSanMaoYouDataCallBack(String jikeIdOrOrderIdKey, SanMaoYouCallBack orderDataCallBack) {
        getMSanMaoYouCallBackMap().put(jikeIdOrOrderIdKey, orderDataCallBack);
    }


    /**
     * Adds the listener under province + city + district while holding the map's lock, then sends
     * 9000. Requests for the same area share one list, and the first 9010 reply for that area
     * serves them all and removes the list. Example: two calls with ("P", "C", "D") both wait
     * under "PCD".
     */
    public final synchronized void getRedBookPoiData(String province, String city, String district, RedBookInterface redBookInterface) {
        String itemKey = province + city + district;
        synchronized (mRedBookInterface) {
            ArrayList<RedBookInterface> redBookInterfaceList = mRedBookInterface.get(itemKey);
            if (redBookInterfaceList == null) {
                redBookInterfaceList = new ArrayList<>();
                mRedBookInterface.put(itemKey, redBookInterfaceList);
            }
            redBookInterfaceList.add(redBookInterface);
        }
        Bundle bundle = new Bundle();
        bundle.putString(RED_BOOK_PROVINCE, province);
        bundle.putString(RED_BOOK_CITY, city);
        bundle.putString(RED_BOOK_ADMINISTRATIVE_DISTRICT, district);
        sendMessageToNetworkService(9000, bundle);
    }

    /**
     * Registers the client by its request code before sending 999997, so the 999998 or 999999
     * reply can be routed back through dispatchResponseDataToRequestClient. requestScenicSpots
     * receives longitude before latitude.
     */
    public final synchronized void queryScenicSpot(Double latitude, Double longitude) {
        com.oplus.metis.v2.net.MaotuyingRequestClient maotuyingRequestClient = new com.oplus.metis.v2.net.MaotuyingRequestClient();
        maotuyingRequestClient.requestScenicSpots(longitude, latitude);
        getMRequestClientMap().put(Integer.valueOf(maotuyingRequestClient.getRequestInfo().requestCode), maotuyingRequestClient);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_request_client", maotuyingRequestClient.getRequestInfo());
        sendMessageToNetworkService(999997, bundle);
    }

    /**
     * Same flow as queryScenicSpot, using requestDiningRooms; the longitude is again passed first.
     */
    public final synchronized void queryDiningRoom(Double latitude, Double longitude) {
        com.oplus.metis.v2.net.MaotuyingRequestClient maotuyingRequestClient = new com.oplus.metis.v2.net.MaotuyingRequestClient();
        maotuyingRequestClient.requestDiningRooms(longitude, latitude);
        getMRequestClientMap().put(Integer.valueOf(maotuyingRequestClient.getRequestInfo().requestCode), maotuyingRequestClient);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_request_client", maotuyingRequestClient.getRequestInfo());
        sendMessageToNetworkService(999997, bundle);
    }

    /**
     * The stored attempt count is read and raised before sending, so it grows even when no reply
     * comes. Example: with a configured maximum of 3, stored counts 0, 1 and 2 send requests. The
     * next call sees 3 and returns, and its callback is neither added nor called.
     */
    public final void getActivationTimestamp(ActivationTimestampCallback callback) {
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "getActivationTimestamp");
        int i = PreferenceUtils.getInt2(SdpApplication.instance, 0, "get_reg_time_times");
        int getRegTimeMaxTimes = AppConfigUtil.loadApplicationConfiguration().getGetRegTimeMaxTimes();
        if (i >= getRegTimeMaxTimes) {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "getActivationTimestamp,get times exceeds the maximum limit");
            return;
        }
        PreferenceUtils.putInt2(SdpApplication.instance, i + 1, "get_reg_time_times");
        ArrayList<ActivationTimestampCallback> arrayList = this.getActivationTimestampCallBacks;
        Objects.requireNonNull(arrayList);
        arrayList.add(callback);
        sendMessageToNetworkService(4000, null);
    }

    /**
     * Counts the request, then builds a Message whose replyTo routes answers to handleMessage.
     * When a bind is recorded, or isMonkeyRunning is true, it sends directly, or queues while
     * serviceMessenger is still null. Otherwise it queues the message and calls bindService,
     * storing the result. A failed bind leaves isBindService false, so the next call queues again
     * and retries the bind. A RemoteException on send is logged, and the count is not lowered.
     */
    public final synchronized void sendMessageToNetworkService(int what, Bundle bundle) {
        currentCount++;
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "sendMessageToNetworkService currentCount:" + currentCount + " : " + this.isBindService);
        Boolean bool = this.isBindService;
        if (bool == null) {
            return;
        }
        boolean booleanValue = bool.booleanValue();
        Message obtain = Message.obtain(null, what);
        if (bundle != null) {
            obtain.setData(bundle);
        }
        obtain.replyTo = messenger;


        if (booleanValue || PackageUtils.isMonkeyRunning(getMContext())) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "send :" + what + " to NetworkService");
            try {
                if (serviceMessenger != null) {
                    serviceMessenger.send(obtain);
                } else {
                    getMessageList().add(obtain);
                }
            } catch (RemoteException e) {
                SceneUtils.updateMetisValue(TAG, String.valueOf(e.getMessage()));
            }
        } else {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "bind NetworkService");
            getMessageList().add(obtain);
            Intent intent = new Intent(getMContext(), NetworkService.class);
            // Flags 33 are Context.BIND_AUTO_CREATE (1) plus BIND_WAIVE_PRIORITY (32), so the
            // service is created if needed. The queued message goes out once onServiceConnected
            // runs.
            this.isBindService = Boolean.valueOf(getMContext().bindService(intent, connection, 33));
        }
    }


    /**
     * requestHotels receives city, country and airport in that order, which differs from this
     * method's parameter order. Otherwise this follows the queryScenicSpot flow.
     */
    public final synchronized void queryHotel(String hotelCountry, String hotelCity, String hotelAirPort) {
        com.oplus.metis.v2.net.MaotuyingRequestClient maotuyingRequestClient = new com.oplus.metis.v2.net.MaotuyingRequestClient();
        maotuyingRequestClient.requestHotels(hotelCity, hotelCountry, hotelAirPort);
        getMRequestClientMap().put(Integer.valueOf(maotuyingRequestClient.getRequestInfo().requestCode), maotuyingRequestClient);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_request_client", maotuyingRequestClient.getRequestInfo());
        sendMessageToNetworkService(999997, bundle);
    }


    /**
     * ouid and brand must be non-null. requireNonNull throws before any client is registered or
     * any message is sent.
     */
    public final synchronized void queryReceiveState() {
        String ouid = AppLogger.getString(SdpApplication.instance, "ouid");
        int romUpdateState = MetisUtils.romUpdateState;
        String brand = AppInfoUtils.getStringProperty("ro.product.brand");
        MyWorkRequestClient myWorkRequestClient = new MyWorkRequestClient();
        Objects.requireNonNull(ouid);
        Objects.requireNonNull(brand);
        myWorkRequestClient.initRequest(ouid, brand);
        getMRequestClientMap().put(Integer.valueOf(myWorkRequestClient.getRequestInfo().requestCode), myWorkRequestClient);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_request_client", myWorkRequestClient.getRequestInfo());
        sendMessageToNetworkService(999997, bundle);
    }


    /**
     * Overwrites any earlier callback, so only the latest caller receives the 1025 or 1026 reply.
     * The callback must be a ManualQueryCallback.
     */
    public final synchronized void getQueryData(String subject, QueryDataServiceCallback queryDataServiceCallback) {
        mQueryDataServiceCallback = queryDataServiceCallback;
        Bundle bundle = new Bundle();
        bundle.putString("subject", subject);
        sendMessageToNetworkService(1024, bundle);
    }


    public final void setRecommendAppCallback(RecommendAppCallback recommendAppCallback) {
        mRecommendAppCallback = recommendAppCallback;
    }

    /**
     * Allows one upload per 600000 ms. With the last accepted upload at t, a call at t + 300000 is
     * only logged; a call at t + 600000 sends 7000 and moves the mark to that time. The event map
     * is converted to JSON twice, once for the log and once for the bundle.
     */
    public final synchronized void bindCloudDecisionPlatform(HashMap<String, Object> eventInfo) {
        SceneUtils.queryMetisValue(TAG, "eventInfo.toJson() = " + CloseUtils.toJson(eventInfo));
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastUploadTimestamp >= ((long) 600000)) {
            this.lastUploadTimestamp = currentTimeMillis;
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_INFO, CloseUtils.toJson(eventInfo));
            bundle.putString(MESSAGE_ID, generateMessageId());
            sendMessageToNetworkService(7000, bundle);
        } else {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "upload data too frequently,ignore it [last: " + lastUploadTimestamp + ", cur: " + currentTimeMillis + "]");
        }

    }

    /**
     * Sends 6000 only when the account lookup returns a non-empty user id. Otherwise it logs and
     * returns without counting a request.
     */
    public final synchronized void getFamilyGuard() {
        Bundle bundle = new Bundle();
        String userId = AccountUtils.getAccountValue(getMContext(), 4);
        if (userId == null || userId.length() == 0) {
            SceneUtils.queryMetisValue(TAG, "panta-sugg-", "userId:" + userId + "   Are you login oppo account?");
            return;
        }
        bundle.putString(USER_ID, userId);
        sendMessageToNetworkService(6000, bundle);
    }

    public final synchronized void getExpress(String city, String district, String community) {
        Bundle bundle = new Bundle();
        bundle.putString(CITY, city);
        bundle.putString(DISTRICT, district);
        bundle.putString(COMMUNITY, community);
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "sendExpress:5000");
        sendMessageToNetworkService(5000, bundle);
    }

    public final synchronized void getExpressData(String duid) {
        Bundle bundle = new Bundle();
        bundle.putString("duid", duid);
        sendMessageToNetworkService(11000, bundle);
    }


    /**
     * flowArray must hold at least four values. A shorter array throws
     * ArrayIndexOutOfBoundsException before anything is sent or counted.
     */
    public final synchronized void bindService(String destinationType, String destinationName, int routeType, float[] flowArray) {
        Bundle bundle = new Bundle();
        bundle.putInt(ROUTE_TYPE, routeType);
        bundle.putString(DESTINATION_TYPE, destinationType);
        bundle.putString(DESTINATION_NAME, destinationName);
        bundle.putFloat(ORIGIN_LAT, flowArray[INDEX_0]);
        bundle.putFloat(ORIGIN_LNG, flowArray[1]);
        bundle.putFloat(DESTINATION_LAT, flowArray[INDEX_2]);
        bundle.putFloat(DESTINATION_LNG, flowArray[INDEX_3]);
        SceneUtils.queryMetisValue(TAG, "panta-sugg-", "sendBaiDu:3000");
        sendMessageToNetworkService(3000, bundle);
    }

    /**
     * Builds the card's parameters with CardParamsProvider and sends them with code 2000 through
     * sendMeiTuan.
     */
    public final synchronized void bindService(String cardId) {
        sendMeiTuan(2000, cardId, new CardParamsProvider(getMContext()).getParams(cardId));
    }


    public static final class Companion {
        private Companion() {}

        /**
         * Every call returns the same instance held by instance$delegate.
         */
        public final StartServiceClient getInstance() {
            return (StartServiceClient) StartServiceClient.instance$delegate.getValue();
        }
    }
}
