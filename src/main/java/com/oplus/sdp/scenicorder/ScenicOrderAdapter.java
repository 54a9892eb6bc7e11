/*
 * Handles event code 10708, whose params carry a JSON list of scenic ticket orders. For each
 * order, a stored timestamp keyed by event code, service type and order number decides whether the
 * event is new, newer or stale. Orders that are not stale are converted to ScenicOrderInfo, then
 * deleted, added or updated in the fact store depending on status and expiry. After the loop the
 * store is fired and its current orders are written back into the event, which is saved as JSON in
 * encrypted shared preferences. Order times arrive as "yyyy-MM-dd HH:mm:ss" strings in the default
 * zone and are held as epoch milliseconds. A BackgroundTask is posted after every event that
 * passes the null checks.
 */
package com.oplus.sdp.scenicorder;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.thirdparty.traveling.ScenicOrderAdapter$processScenicOrder$collectionType$1;
import com.oplus.metis.v2.thirdparty.traveling.ScenicOrderData;
import com.oplus.metis.v2.util.EncryptedSPUtil;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.dao2.AttractionDao;
import com.oplus.sdp.dao2.TravelServiceFact;
import com.oplus.sdp.dao2.ScenicOrderFact;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.cardcache.BackgroundTask;
import com.oplus.sdp.entity.OrderTime;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.factmodel.Attraction;
import com.oplus.sdp.fact.ScenicOrderInfo;
import com.oplus.sdp.adapter.BaseEventAdapter;
import android.content.SharedPreferences;
import com.oplus.sdp.join.StringJoining;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.fact.FactData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ScenicOrderAdapter extends BaseEventAdapter {
    /**
     * Shared instance used by the static helpers and the event loop.
     */
    public static final ScenicOrderAdapter INSTANCE = new ScenicOrderAdapter();
    /**
     * The main fact client is fetched from FactManager on the first getValue call, then the same
     * client is returned to every caller.
     */
    public static final Lazy mainFactClient = LazyKt.lazy(MainFactClientProvider.INSTANCE);

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string in the default time zone into epoch milliseconds. A
     * null or unparseable input is logged and yields 0, so callers never see an exception; for
     * example, a string written with slashes instead of dashes gives 0.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static long parseTime(String str) {
        Object result;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
            result = date != null ? date.getTime() : 0L;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // The try/catch copies Kotlin's runCatching: a failure is boxed as Result.Failure, logged,
        // and then replaced by the fallback value.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("ScenicOrderAdapter", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("Parse time fail :")));
        }
        if (result instanceof Result.Failure) {
            // The fallback is a boxed Integer, which is why the return goes through
            // Number.longValue rather than a cast to Long.
            result = 0;
        }
        return ((Number) result).longValue();
    }

    /**
     * Inverse of parseTime, giving the same pattern in the default zone. On failure it logs with
     * the same "Parse time fail" prefix and returns null instead of a string.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static String formatTime(long timeInMillis) {
        Object result;
        try {
            // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the boxed
            // Long is formatted directly.
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(timeInMillis));
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("ScenicOrderAdapter", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("Parse time fail :")));
        }
        if (result instanceof Result.Failure) {
            result = null;
        }
        return (String) result;
    }

    public final void updateScenicOrder(ScenicOrderFact scenicOrderFact, ScenicOrderData data) {
        boolean exists;
        SceneUtils.queryMetisValue("ScenicOrderAdapter", "updateScenicOrder");
        // The order is processed only when count, travelers and every listed string field are
        // present; extendMemberId, sceneryAddress, sceneryImg, cityName and areaName may be empty.
        // Any other input is logged and ignored without touching the store.
        if (!(data.mCount == null || data.mTravelers == null || TextUtils.isEmpty(data.mOpenId) || TextUtils.isEmpty(data.mOrderNo) || TextUtils.isEmpty(data.mOrderCreateTime) || TextUtils.isEmpty(data.mOrderTravelTime) || TextUtils.isEmpty(data.mOrderExpireTime) || TextUtils.isEmpty(data.mTicketType) || TextUtils.isEmpty(data.mOrderStatus) || TextUtils.isEmpty(data.mSceneryName) || TextUtils.isEmpty(data.mSceneryPoiId))) {
            Object value = mainFactClient.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            TravelServiceFact tourismAndTravelServicesDao = ((MainFactClient) value).getTourismAndTravelServicesDao();
            SceneUtils.queryMetisValue("ScenicOrderAdapter", "createScenicOrder " + data);
            ScenicOrderInfo scenicOrder = new ScenicOrderInfo();
            scenicOrder.openId = data.mOpenId;
            scenicOrder.extendMemberId = data.mExtendMemberId;
            scenicOrder.orderNo = data.mOrderNo;
            // An unparseable time is stored as 0 by parseTime rather than rejecting the order.
            scenicOrder.orderCreateTime = parseTime(data.mOrderCreateTime);
            scenicOrder.orderTravelTime = parseTime(data.mOrderTravelTime);
            scenicOrder.orderExpireTime = parseTime(data.mOrderExpireTime);
            scenicOrder.ticketType = data.mTicketType;
            scenicOrder.sceneryAddress = data.mSceneryAddress;
            Iterable<String> iterable = data.mTravelers;
            Intrinsics.checkNotNullExpressionValue(iterable, "mTravelers");
            int joinFlag = StringJoining.FLAG;
            // Join the travelers with ';', leaving out null entries
            String travelers = null;
            Iterator<String> iterator = iterable.iterator();
            if (iterator != null) {
                // For example, travelers ["a", null, "b"] become "a;;b", a list holding only null
                // becomes "", and an empty list also becomes "".
                if (!iterator.hasNext()) {
                    travelers = "";
                } else {
                    String first = iterator.next();
                    if (!iterator.hasNext()) {
                        travelers = Objects.toString(first, "");
                    } else {
                        StringBuilder builder = new StringBuilder(256);
                        if (first != null) {
                            builder.append(first);
                        }
                        while (iterator.hasNext()) {
                            builder.append(";");
                            String next = iterator.next();
                            if (next != null) {
                                builder.append(next);
                            }
                        }
                        travelers = builder.toString();
                    }
                }
            }
            scenicOrder.travelers = travelers;
            scenicOrder.sceneryName = data.mSceneryName;
            scenicOrder.sceneryAddress = data.mSceneryAddress;
            scenicOrder.sceneryImg = data.mSceneryImg;
            scenicOrder.cityName = data.mCityName;
            scenicOrder.areaName = data.mAreaName;
            scenicOrder.sceneryPoiId = data.mSceneryPoiId;
            scenicOrder.count = data.mCount;
            try {
                // A non-numeric status is logged and orderStatus keeps its prior value instead of
                // aborting the update.
                scenicOrder.orderStatus = Integer.valueOf(data.mOrderStatus);
            } catch (NumberFormatException e) {
                SceneUtils.updateMetisValue("ScenicOrderAdapter", "param is not Number");
            }
            // The existing individual is looked up before the attraction fields are copied in, and
            // its presence later picks update over add.
            Individual individualExistScenicOrderFact = scenicOrderFact.getIndividual(scenicOrder);
            Object value2 = mainFactClient.getValue();
            Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
            AttractionDao attractionDao = ((MainFactClient) value2).getAttractionDao();
            // The scenery POI id doubles as the attraction individual's name. When a match exists,
            // its info and flag are copied onto the order.
            Individual attraction = attractionDao.getIndividualByName(scenicOrder.sceneryPoiId);
            if (attraction != null) {
                SceneUtils.queryMetisValue("ScenicOrderAdapter", "updateScenicOrder attraction is not null");
                Attraction attractionFact = new Attraction();
                attractionDao.getFact(attraction, attractionFact);
                scenicOrder.attractionInfo = attractionFact.info;
                scenicOrder.attractionFlag = attractionFact.flag;
            }
            // exists is true when the status is 3 or the current time is past orderExpireTime. For
            // example, an expire time that failed to parse is 0, so that order is always treated
            // this way and removed.
            if ((scenicOrder.orderStatus == null || scenicOrder.orderStatus.intValue() != 3) && System.currentTimeMillis() <= scenicOrder.orderExpireTime.longValue()) {
                exists = false;
            } else {
                exists = true;
            }
            // When exists is true, the order is deleted whether or not it was stored before, and
            // nothing is added.
            if (exists) {
                scenicOrderFact.deleteFact(scenicOrder);
                return;
            } else if (individualExistScenicOrderFact == null) {
                // A new order gets attractionFlag false, overriding any flag copied from the
                // attraction. It is then linked to the TourismServicesIndividual through
                // hasScenicOrder.
                scenicOrder.attractionFlag = Boolean.FALSE;
                tourismAndTravelServicesDao.getClass();
                OntologyUtils.addObjectTypeObject(OntologyUtils.getIndividualByIndividualName("TourismServicesIndividual"), "hasScenicOrder", scenicOrder);
                return;
            } else {
                // An already stored order is updated in place through the individual found
                // earlier.
                scenicOrderFact.updateFact(individualExistScenicOrderFact, scenicOrder);
                return;
            }
        }
        SceneUtils.queryMetisStatus("ScenicOrderAdapter", "Invalid order data, ignore it.");
    }

    /**
     * Serialises the given orders into a JSON array, attaches it to the event's params under
     * "list", and stores the whole event as Gson JSON under the key "scenicOrders". Any failure is
     * logged and swallowed, so the caller continues normally.
     */
    public static void saveScenicOrders(ArrayList<ScenicOrderInfo> orders, FactData event) {
        Object result;
        SceneUtils.queryMetisValue("ScenicOrderAdapter", "saveScenicOrderToSP");
        try {
            JsonArray jsonArray = new JsonArray();
            for (ScenicOrderInfo val : orders) {
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("openId", val.openId);
                jsonObject2.addProperty("extendMemberId", val.extendMemberId);
                jsonObject2.addProperty("orderNo", val.orderNo);
                // The status is written under both "orderState" and "orderStatus".
                jsonObject2.addProperty("orderState", val.orderStatus);
                Number createTime = val.orderCreateTime;
                Intrinsics.checkNotNullExpressionValue(createTime, "orderCreateTime");
                // If formatTime fails it returns null, and addProperty then stores JSON null for
                // that field.
                jsonObject2.addProperty("orderCreateTime", INSTANCE.formatTime(createTime.longValue()));
                Number travelTime = val.orderTravelTime;
                Intrinsics.checkNotNullExpressionValue(travelTime, "orderTravelTime");
                jsonObject2.addProperty("orderTravelTime", INSTANCE.formatTime(travelTime.longValue()));
                Number expireTime = val.orderExpireTime;
                Intrinsics.checkNotNullExpressionValue(expireTime, "orderExpireTime");
                jsonObject2.addProperty("orderExpireTime", INSTANCE.formatTime(expireTime.longValue()));
                jsonObject2.addProperty("orderStatus", val.orderStatus);
                jsonObject2.addProperty("ticketType", val.ticketType);
                jsonObject2.addProperty("count", val.count);
                String travelers = val.travelers;
                Intrinsics.checkNotNullExpressionValue(travelers, "travelers");
                JsonArray travelerArray = new JsonArray();
                // Splitting on ";" reverses the join done in updateScenicOrder: "a;;b" gives ["a",
                // "", "b"], and "" gives one empty string.
                for (String traveler : (List<String>) StringsKt.split(travelers, new String[]{";"}, false, 0)) {
                    JsonElement element;
                    if (traveler == null) {
                        element = JsonNull.INSTANCE;
                    } else {
                        element = new JsonPrimitive(traveler);
                    }
                    travelerArray.add(element);
                }
                jsonObject2.add("travelers", travelerArray);
                jsonObject2.addProperty("sceneryName", val.sceneryName);
                jsonObject2.addProperty("sceneryAddress", val.sceneryAddress);
                jsonObject2.addProperty("sceneryImg", val.sceneryImg);
                jsonObject2.addProperty("cityName", val.cityName);
                jsonObject2.addProperty("areaName", val.areaName);
                jsonObject2.addProperty("sceneryPoiId", val.sceneryPoiId);
                jsonArray.add(jsonObject2);
            }
            // JsonObject.add replaces any existing "list" member, so the saved event carries the
            // orders built here in place of the list that arrived.
            event.mOuterEvent.mParams.add("list", jsonArray);
            SdpApplication app = SdpApplication.instance;
            Gson gson = new Gson();
            String json = gson.toJson(event);
            // apply() queues the write asynchronously, so a failure during the disk write is not
            // caught by this try block.
            SharedPreferences.Editor encryptedSP = (SharedPreferences.Editor) EncryptedSPUtil.getEncryptedSP(app).edit();
            encryptedSP.putString("scenicOrders", json);
            encryptedSP.apply();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("ScenicOrderAdapter", VisibilityUtils.concatThrowable("saveScenicOrderFact onFailure = ", error));
        }
    }

    @Override
    public final void onEventStateChanged(FactData event) {
        String str = "ScenicOrderAdapter";
        if (event != null && event.mOuterEvent != null && event.mOuterEvent.mParams != null) {
            SceneUtils.queryMetisValue(str, "onEventStateChanged " + event);
            if (event.mOuterEvent.mEventCode == 10708) {
                SceneUtils.queryMetisValue(str, "processScenicOrder params " + event.mOuterEvent.mParams);
                String str2 = "fail  ";
                if (event.mOuterEvent == null || event.mOuterEvent.mParams == null) {
                    SceneUtils.queryMetisValue(str, "processScenicOrder mOuterEvent or params is null}");
                } else {
                    // collectionType supplies the generic Type that Gson needs to build a
                    // collection of ScenicOrderData from the JSON array.
                    final ScenicOrderAdapter$processScenicOrder$collectionType$1 collectionType = new ScenicOrderAdapter$processScenicOrder$collectionType$1();
                    // "list" must be present and be a JSON array; anything else only logs a
                    // warning.
                    if (event.mOuterEvent.mParams.get("list") != null && (event.mOuterEvent.mParams.get("list") instanceof JsonArray)) {
                        Object fromJson = new Gson().fromJson(event.mOuterEvent.mParams.get("list"), collectionType.getType());
                        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                        Collection scenicOrderCollection = (Collection) fromJson;
                        // An empty list logs a warning and skips firing and saving.
                        if (scenicOrderCollection.isEmpty()) {
                            SceneUtils.logWarning(str, "processScenicOrder scenicOrderCollection is null");
                        } else {
                            Object result;
                            // Any exception stops the remaining orders and skips fire and save. It
                            // is logged with the "fail  " prefix instead of propagating.
                            try {
                                ScenicOrderAdapter scenicOrderAdapter = INSTANCE;
                                Object obj = mainFactClient.getValue();
                                Intrinsics.checkNotNullExpressionValue(obj, "getValue(...)");
                                ScenicOrderFact scenicOrderFact = ((MainFactClient) obj).getScenicOrderDao();
                                Iterator it = scenicOrderCollection.iterator();
                                while (it.hasNext()) {
                                    ScenicOrderData order = (ScenicOrderData) it.next();
                                    String orderId = order.mOrderNo;
                                    // Timestamps are keyed by event code ("10708" here), the fixed
                                    // service type "NA" and the order number.
                                    OrderTime orderTime = new OrderTime();
                                    orderTime.orderId = orderId;
                                    orderTime.serviceType = "NA";
                                    orderTime.eventCode = String.valueOf(event.mOuterEvent.mEventCode);
                                    Number number = event.mTimestamp;
                                    Intrinsics.checkNotNullExpressionValue(number, "mTimestamp");
                                    orderTime.timestamp = number.longValue();
                                    ContextAwarePersistent inst = ContextAwarePersistent.SingletonHolder.INSTANCE;
                                    long timeInDb = inst.getOrderTime(orderTime.eventCode, orderTime.serviceType, orderTime.orderId);
                                    SceneUtils.queryMetisValue(str, "get db order,time=" + timeInDb);
                                    // A stored time of 0 marks an order not seen before, so its
                                    // event timestamp is inserted.
                                    if (((int) timeInDb) == 0) {
                                        inst.insertOrderTime(orderTime);
                                        SceneUtils.queryMetisValue(str, "new order,insert db,orderId=" + orderId + ",orderTime=" + orderTime.timestamp);
                                    } else {
                                        Number number2 = event.mTimestamp;
                                        Intrinsics.checkNotNullExpressionValue(number2, "mTimestamp");
                                        // Stale events are skipped: a stored 2000 against an event
                                        // timestamp of 1500 drops this order. An equal or newer
                                        // timestamp overwrites the stored time and goes on to
                                        // update the order.
                                        if (timeInDb > number2.longValue()) {
                                            SceneUtils.queryMetisValue(str, "mTimestamp is expired ,abandon,orderId=" + orderId);
                                            continue;
                                        }
                                        Number number3 = event.mTimestamp;
                                        Intrinsics.checkNotNullExpressionValue(number3, "mTimestamp");
                                        inst.updateOrderTime(number3.longValue(), orderTime.eventCode, orderTime.serviceType, orderTime.orderId);
                                        SceneUtils.queryMetisValue(str, "mTimestamp is normal,update db,orderId=" + orderId + ",orderTime=" + orderTime.timestamp);
                                    }
                                    Intrinsics.checkNotNull(scenicOrderFact);
                                    // Runs for both new and newer orders, after the timestamp
                                    // table has already been updated.
                                    scenicOrderAdapter.updateScenicOrder(scenicOrderFact, order);
                                }
                                // fire runs once after every order is handled. The orders the
                                // store then returns are persisted, not the raw input.
                                scenicOrderFact.fire();
                                ArrayList<ScenicOrderInfo> orders = scenicOrderFact.getScenicOrders();
                                INSTANCE.getClass();
                                saveScenicOrders(orders, event);
                                result = Unit.INSTANCE;
                            } catch (Throwable throwable) {
                                result = ResultKt.createFailure(throwable);
                            }
                            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                            if (error != null) {
                                SceneUtils.queryMetisValue(str, MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder(str2)));
                            }
                        }
                    } else {
                        SceneUtils.logWarning(str, "processScenicOrder SCENIC_ORDER_LIST is null");
                    }
                }
            } else {
                SceneUtils.queryMetisValue(str, "Invalid eventCode " + event.mOuterEvent.mEventCode);
            }
            // Posted for every event that passed the first null check, including wrong codes,
            // empty lists and failed processing.
            EventHubBus.Holder.INSTANCE.post(new BackgroundTask(8));
        }
    }

    @Override
    public final List<Integer> getAllEvents() {
        // Subscribes this adapter to the scenic order event code only.
        return ListFactory.listOf(new Integer[]{10708});
    }
}
