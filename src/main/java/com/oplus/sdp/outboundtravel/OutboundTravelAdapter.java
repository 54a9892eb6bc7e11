/*
 * Handles three outer event codes about travel data packages and records the results as
 * outbound-services facts. Code 11101 parses OnlinePackageData and reads the current country from
 * the location DAO. Depending on that country, it rebuilds either the current-country plan or a
 * destination entry through buildCountryDataPlan, then stores the fact and fires. Codes 11102 and
 * 11103 write a free-plan flag or a package event into curCountryDataPlanService and call
 * emergencyFire; 11103 can also notify SceneServiceProvider of country changes. Each handler
 * catches any Throwable into a Result-style value and logs it.
 */
package com.oplus.sdp.outboundtravel;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.sceneservice.SceneServiceProvider;
import com.oplus.metis.v2.thirdparty.outboundtravel.entity.DataPlan;
import com.oplus.metis.v2.thirdparty.outboundtravel.entity.OnlinePackageData;
import com.oplus.metis.v2.thirdparty.outboundtravel.entity.Order;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.appactive.PredicateWrapper;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.mcc.MccCountryCode;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.SimInfo;
import com.oplus.sdp.dao2.OutboundServicesDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.DataPlanService;
import com.oplus.sdp.model.DataPlanEvent;
import com.oplus.sdp.model.DataPlanOrder;
import com.oplus.sdp.model.OutboundFact;
import org.apache.jena.ontology.Individual;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OutboundTravelAdapter extends BaseEventAdapter {
    /**
     * The client is resolved on first use through MainFactClientProvider and reused afterwards.
     */
    public static final Lazy mainFactClientLazy = LazyKt.lazy(MainFactClientProvider.instance);
    public static final OutboundTravelAdapter instance = new OutboundTravelAdapter();

    /**
     * Sorts orders that cover the package location into enabled (status 1) and not-enabled (status
     * 0) lists, after expiry, status and traffic checks. The first data plan listing the location
     * becomes the recommended plan, stored as JSON.
     */
    public static DataPlanService buildCountryDataPlan(OnlinePackageData onlinePackageData) {
        DataPlanService countryPlanData = new DataPlanService();
        countryPlanData.outboundCountryCode = onlinePackageData.getLocationCode();
        countryPlanData.countryCode = onlinePackageData.getLocationCode();
        ArrayList enabledOrders = new ArrayList();
        ArrayList disabledOrders = new ArrayList();
        String locationCode = onlinePackageData.getLocationCode();
        String dataPlanJson = null;
        if (Intrinsics.areEqual(locationCode, onlinePackageData.getLocationCode())) {
            for (Order order : onlinePackageData.getOrderList()) {
                Collection locationCodeList = order.getLocationCodeList();
                // An order with a null or empty location list counts as covering every location.
                if ((locationCodeList == null || locationCodeList.isEmpty()) || order.getLocationCodeList().contains(locationCode)) {
                    instance.getClass();
                    int valid = 0;
                    // The expiry check passes for type 0, for a missing expiry, or for a future
                    // expiry. For example, a type 1 order expiring at 5000 with a current time of
                    // 6000 is logged as expired and left out.
                    if (order.getType() == 0 || order.getExpirationTimesTamp() == null || order.getExpirationTimesTamp().longValue() > System.currentTimeMillis()) {
                        // Status 2 rejects an order even when it has not expired.
                        if (order.getStatus() == 2) {
                            SceneUtils.queryMetisInt("OutboundTravelAdapter", ValueUtils.newStringBuilder("order:").append(order.getOrderNo()).append(" is expired!!").toString());
                        } else if (order.getType() != 2 && order.getRemainTraffic() != null && order.getRemainTraffic().intValue() < 0) {
                            // This branch is reached for a type other than 2 with remainTraffic
                            // below zero. A null remainTraffic, or type 2, skips this check.
                            SceneUtils.queryMetisInt("OutboundTravelAdapter", ValueUtils.newStringBuilder("order:").append(order.getOrderNo()).append(" remain traffic is 0!").toString());
                        } else {
                            valid = 1;
                        }
                    } else {
                        SceneUtils.queryMetisInt("OutboundTravelAdapter", ValueUtils.newStringBuilder("order:").append(order.getOrderNo()).append(" is expired!").toString());
                    }
                    // A valid order whose status is neither 1 nor 0 lands in neither list.
                    if (valid != 0) {
                        order.getStatus();
                        if (order.getStatus() == 1) {
                            SceneUtils.queryMetisInt("OutboundTravelAdapter", ValueUtils.newStringBuilder("order:").append(order.getOrderNo()).append(" is enabled!").toString());
                            DataPlanOrder orderInfo = new DataPlanOrder();
                            orderInfo.orderNo = order.getOrderNo();
                            // Each entry keeps the full order as JSON along with copied expiry and
                            // traffic fields.
                            orderInfo.orderInfoJson = AppRecommendUtils.toJson(order);
                            orderInfo.expirationTimesTamp = order.getExpirationTimesTamp();
                            orderInfo.remainTraffic = order.getRemainTraffic();
                            enabledOrders.add(orderInfo);
                        }
                        order.getStatus();
                        if (order.getStatus() == 0) {
                            SceneUtils.queryMetisInt("OutboundTravelAdapter", ValueUtils.newStringBuilder("order:").append(order.getOrderNo()).append(" is not enabled!").toString());
                            DataPlanOrder orderInfo2 = new DataPlanOrder();
                            orderInfo2.orderNo = order.getOrderNo();
                            orderInfo2.orderInfoJson = AppRecommendUtils.toJson(order);
                            orderInfo2.expirationTimesTamp = order.getExpirationTimesTamp();
                            orderInfo2.remainTraffic = order.getRemainTraffic();
                            disabledOrders.add(orderInfo2);
                        }
                    }
                } else {
                    SceneUtils.queryMetisInt("OutboundTravelAdapter", ValueUtils.newStringBuilder("order:").append(order.getOrderNo()).append(" locationCodeList not contain currentCountryCode!").toString());
                }
            }
            // The scan stops at the first data plan whose location list contains the code. If none
            // matches, dataPlanJson stays null.
            Iterator<DataPlan> it = onlinePackageData.getDataPlanList().iterator();
            while (true) {
                if (it.hasNext()) {
                    DataPlan dataPlan = it.next();
                    if (dataPlan.getLocationCodeList().contains(locationCode)) {
                        String json = AppRecommendUtils.toJson(dataPlan);
                        SceneUtils.queryMetisInt("OutboundTravelAdapter", AlgorithmNames.concatStrings("has DataPlan: ", json));
                        dataPlanJson = json;
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            SceneUtils.queryMetisStatus("OutboundTravelAdapter", "currentCountryCode != onlinePackageData.locationCode");
        }
        // The result can carry a null recommended plan and empty order lists; callers store it as
        // is.
        countryPlanData.recommendDataPlan = dataPlanJson;
        countryPlanData.enabledOrders = enabledOrders;
        countryPlanData.notEnabledOrders = disabledOrders;
        return countryPlanData;
    }

    /**
     * The first call triggers the lazy initializer; later calls return the same client.
     */
    public final MainFactClient getMainFactClient() {
        Object value = mainFactClientLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MainFactClient) value;
    }

    public final void updateCurrentCountryPlan(OnlinePackageData onlinePackageData) {
        // Without the outbound DAO nothing is written; the call only logs.
        OutboundServicesDao outboundServicesDao = getMainFactClient().getOutboundServicesDao();
        if (outboundServicesDao == null) {
            SceneUtils.queryMetisStatus("OutboundTravelAdapter", "dao is null");
            return;
        }
        SceneUtils.queryMetisValue("OutboundTravelAdapter", "update curCountryDataPlanService");
        // A fresh fact with only curCountryDataPlanService set is created, then fire runs after
        // the fact is stored.
        OutboundFact outboundFact = new OutboundFact();
        outboundFact.curCountryDataPlanService = buildCountryDataPlan(onlinePackageData);
        outboundServicesDao.createFact("OutboundServicesIndividual", outboundFact);
        outboundServicesDao.fire();
    }

    public final void updateDestinationCountryPlan(OnlinePackageData onlinePackageData) {
        OutboundServicesDao outboundServicesDao = getMainFactClient().getOutboundServicesDao();
        if (outboundServicesDao == null) {
            SceneUtils.queryMetisStatus("OutboundTravelAdapter", "dao is null");
            return;
        }
        // A package whose location is CN is never stored as a destination.
        if (Intrinsics.areEqual(onlinePackageData.getLocationCode(), "CN")) {
            SceneUtils.queryMetisStatus("OutboundTravelAdapter", "destination country code is CN");
            return;
        }
        SceneUtils.queryMetisValue("OutboundTravelAdapter", "update DesCountryDataPlanService");
        Individual individual = outboundServicesDao.getOutboundIndividual();
        OutboundFact outboundFact = new OutboundFact();
        // When an outbound individual exists, its stored fact is read into outboundFact, so the
        // destination list is updated rather than recreated.
        if (individual != null) {
            outboundServicesDao.getFact(outboundServicesDao.getOutboundIndividual(), outboundFact);
        }
        List desCountryDataPlanService = outboundFact.desCountryDataPlanService;
        if (desCountryDataPlanService != null) {
            // Drops entries for the package's country before appending the rebuilt one. For
            // example, a list of JP and TH with a JP package becomes TH followed by the new JP
            // entry.
            desCountryDataPlanService.removeIf(new PredicateWrapper(4, new DestinationCountryFilter(onlinePackageData)));
        }
        List desCountryDataPlanService2 = outboundFact.desCountryDataPlanService;
        // A null list gets no new entry, yet the fact is still created and fired below.
        if (desCountryDataPlanService2 != null) {
            desCountryDataPlanService2.add(buildCountryDataPlan(onlinePackageData));
        }
        outboundServicesDao.createFact("OutboundServicesIndividual", outboundFact);
        outboundServicesDao.fire();
    }

    @Override
    public final List<Integer> getAllEvents() {
        // These three codes select the branches of onEventStateChanged.
        return ListFactory.listOf(new Integer[]{11101, 11102, 11103});
    }

    @Override
    public final void onEventStateChanged(FactData eventData) {
        // A null event, or one without an outer event, is ignored.
        if ((eventData != null ? eventData.mOuterEvent : null) == null) {
            return;
        }
        switch (eventData.mOuterEvent.mEventCode) {
            case 11101: {
                Object result;
                // The try mirrors Kotlin runCatching: result becomes Unit on success or a failure
                // wrapper on any Throwable. A break inside the try skips the error log after it.
                try {
                    SceneUtils.queryMetisValue("OutboundTravelAdapter", "processOnlinePackageData");
                    FactData.OuterEvent params = eventData.mOuterEvent;
                    if (params == null) {
                        SceneUtils.queryMetisStatus("OutboundTravelAdapter", "processOnlinePackageData params is null");
                        break;
                    }
                    JsonElement body = params.mParams;
                    if (body == null) {
                        SceneUtils.queryMetisStatus("OutboundTravelAdapter", "processOnlinePackageData params is null");
                        break;
                    }
                    String json = body.toString();
                    Object parsed;
                    // Blank or null JSON, and any parse failure, leave parsed as null. A failure
                    // is first logged under the GsonExtensions tag.
                    if (json != null && !StringsKt.isBlank(json)) {
                        try {
                            parsed = new Gson().fromJson(json, OnlinePackageData.class);
                        } catch (Throwable t) {
                            parsed = ResultKt.createFailure(t);
                        }
                        Throwable parseError = (parsed instanceof Result.Failure ? ((Result.Failure) parsed).exception : null);
                        if (parseError != null) {
                            Logger2.error("GsonExtensions", "fromJson " + String.valueOf(OnlinePackageData.class) + " error:" + parseError);
                        }
                        if (parsed instanceof Result.Failure) {
                            parsed = null;
                        }
                    } else {
                        parsed = null;
                    }
                    OnlinePackageData onlinePackageData = (OnlinePackageData) parsed;
                    SceneUtils.queryMetisInt("OutboundTravelAdapter", "onlinePackageData:" + onlinePackageData);
                    if (onlinePackageData == null) {
                        SceneUtils.updateMetisValue("OutboundTravelAdapter", "onlinePackageData is empty");
                        break;
                    }
                    Collection dataPlanList = onlinePackageData.getDataPlanList();
                    // With no data plans or orders, and empty location code and min price, the
                    // stored outbound fact is deleted. Processing then still continues below.
                    if (dataPlanList == null || dataPlanList.isEmpty()) {
                        Collection orderList = onlinePackageData.getOrderList();
                        if ((orderList == null || orderList.isEmpty())
                                && onlinePackageData.getLocationCode().length() == 0
                                && onlinePackageData.getMinPrice().length() == 0) {
                            SceneUtils.updateMetisValue("OutboundTravelAdapter", "data is empty");
                            OutboundFact outboundFact = new OutboundFact();
                            BaseFactDao outboundServicesDao = instance.getMainFactClient().getOutboundServicesDao();
                            if (outboundServicesDao != null) {
                                outboundServicesDao.deleteFact(outboundFact);
                            }
                        }
                    }
                    OutboundTravelAdapter adapter = instance;
                    BaseFactDao locationDao = adapter.getMainFactClient().getLocationDao();
                    if (locationDao != null) {
                        // The current country is read from the countryCode property of the
                        // CurLocation individual.
                        String currentCountryCode = OntologyUtils.getStringDataTypeObject(locationDao.getIndividualByName("CurLocation"), "countryCode");
                        SceneUtils.queryMetisStatus("OutboundTravelAdapter", "currentCountryCode is " + currentCountryCode);
                        if (currentCountryCode == null) {
                            SceneUtils.queryMetisStatus("OutboundTravelAdapter", "currentCountryCode is null");
                            break;
                        }
                        // The current-country plan is chosen only outside CN and when the package
                        // location equals the current country. Examples: current JP with a JP
                        // package updates the current plan; current CN with a JP package, or
                        // current JP with a TH package, updates destinations.
                        if (!Intrinsics.areEqual(currentCountryCode, "CN") && Intrinsics.areEqual(currentCountryCode, onlinePackageData.getLocationCode())) {
                            adapter.updateCurrentCountryPlan(onlinePackageData);
                        } else {
                            adapter.updateDestinationCountryPlan(onlinePackageData);
                        }
                        result = Unit.INSTANCE;
                    } else {
                        // With no location DAO, nothing is written and no error is logged.
                        result = null;
                    }
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                // Only a failure wrapper yields an error here; Unit and null pass silently.
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue("OutboundTravelAdapter", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("processOnlinePackageData fail ")));
                }
                break;
            }
            case 11102: {
                Object result;
                try {
                    SceneUtils.queryMetisValue("OutboundTravelAdapter", "processFreePackageData");
                    FactData.OuterEvent params = eventData.mOuterEvent;
                    if (params == null || params.mParams == null) {
                        SceneUtils.queryMetisStatus("OutboundTravelAdapter", "processFreePackageData params is null");
                        break;
                    }
                    DataPlanService countryPlanData = new DataPlanService();
                    // An absent hasFreeDataPlan leaves the flag null; a present value is read with
                    // getAsBoolean.
                    JsonElement hasFreeDataPlan = eventData.mOuterEvent.mParams.get("hasFreeDataPlan");
                    countryPlanData.freeDataPlanEvent = hasFreeDataPlan != null ? Boolean.valueOf(hasFreeDataPlan.getAsBoolean()) : null;
                    SceneUtils.queryMetisStatus("OutboundTravelAdapter", "hasFreeDataPlanEvent :" + countryPlanData.freeDataPlanEvent);
                    OutboundServicesDao outboundServicesDao = instance.getMainFactClient().getOutboundServicesDao();
                    // Writes a new DataPlanService holding only the flag into
                    // curCountryDataPlanService, then calls emergencyFire with a named tag.
                    OntologyUtils.updateObjectTypeObject(outboundServicesDao.getOutboundIndividual(), "curCountryDataPlanService", countryPlanData);
                    outboundServicesDao.emergencyFire("outbound_travel_free_package_data_count");
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue("OutboundTravelAdapter", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("processFreePackageData fail ")));
                }
                break;
            }
            case 11103: {
                Object result;
                try {
                    SceneUtils.queryMetisValue("OutboundTravelAdapter", "processPackageEvent");
                    FactData.OuterEvent params = eventData.mOuterEvent;
                    if (params == null || params.mParams == null) {
                        SceneUtils.queryMetisStatus("OutboundTravelAdapter", "processPackageEvent params is null");
                        break;
                    }
                    DataPlanService countryPlanData = new DataPlanService();
                    DataPlanEvent packageEvent = new DataPlanEvent();
                    // With no packageEvent field, result stays null and nothing is written.
                    JsonElement packageEventElement = eventData.mOuterEvent.mParams.get("packageEvent");
                    if (packageEventElement != null) {
                        // The event value is read as an int, and eventBody is kept as its raw JSON
                        // text for later parsing.
                        packageEvent.value = packageEventElement.getAsInt();
                        JsonElement eventBodyElement = eventData.mOuterEvent.mParams.get("eventBody");
                        packageEvent.params = eventBodyElement != null ? eventBodyElement.toString() : null;
                        SceneUtils.queryMetisInt("OutboundTravelAdapter", "PackageEvent: value = " + packageEvent.value + ", param = " + packageEvent.params);
                        Integer value = (Integer) packageEvent.value;
                        // For value 1, eventBody is parsed as an Order. If the SIM's MCC appears
                        // in the order's MCC list, code 2 is notified and the event is written.
                        // Otherwise code 3 is notified with the country code for the first listed
                        // MCC.
                        if (value != null && value.intValue() == 1) {
                            String mcc = SimInfo.getMcc();
                            String param = packageEvent.params;
                            Object parsed;
                            if (param != null && !StringsKt.isBlank(param)) {
                                try {
                                    parsed = new Gson().fromJson(param, Order.class);
                                } catch (Throwable t) {
                                    parsed = ResultKt.createFailure(t);
                                }
                                Throwable parseError = (parsed instanceof Result.Failure ? ((Result.Failure) parsed).exception : null);
                                if (parseError != null) {
                                    Logger2.error("GsonExtensions", "fromJson " + String.valueOf(Order.class) + " error:" + parseError);
                                }
                                if (parsed instanceof Result.Failure) {
                                    parsed = null;
                                }
                            } else {
                                parsed = null;
                            }
                            Order order = (Order) parsed;
                            List<String> mccList = order != null ? order.getMccList() : null;
                            if (mcc != null && mcc.length() != 0 && mccList != null && mccList.contains(mcc)) {
                                SceneServiceProvider.notifyCurrentCountryCodeChange(2, "");
                                countryPlanData.dataPlanEvent = packageEvent;
                                OutboundServicesDao outboundServicesDao = instance.getMainFactClient().getOutboundServicesDao();
                                OntologyUtils.updateObjectTypeObject(outboundServicesDao.getOutboundIndividual(), "curCountryDataPlanService", countryPlanData);
                                outboundServicesDao.emergencyFire("outbound_travel_package_data_count");
                            } else {
                                // When the order or its MCC list is null, null is passed to the
                                // country code lookup.
                                String firstMcc = mccList != null ? mccList.get(0) : null;
                                String desCountryCode = MccCountryCode.getCountryCode(firstMcc);
                                SceneUtils.queryMetisInt("OutboundTravelAdapter", "desCountryCode: " + desCountryCode);
                                SceneServiceProvider.notifyCurrentCountryCodeChange(3, desCountryCode);
                            }
                        } else if (value != null && value.intValue() == 3) {
                            SceneUtils.queryMetisInt("OutboundTravelAdapter", "EVENT_PACKAGE_WARNING");
                            countryPlanData.dataPlanEvent = packageEvent;
                            OutboundServicesDao outboundServicesDao = instance.getMainFactClient().getOutboundServicesDao();
                            OntologyUtils.updateObjectTypeObject(outboundServicesDao.getOutboundIndividual(), "curCountryDataPlanService", countryPlanData);
                            outboundServicesDao.emergencyFire("outbound_travel_package_data_count");
                        } else if ((value != null && value.intValue() == 2) || (value != null && value.intValue() == 4)) {
                            countryPlanData.dataPlanEvent = packageEvent;
                            OutboundServicesDao outboundServicesDao = instance.getMainFactClient().getOutboundServicesDao();
                            OntologyUtils.updateObjectTypeObject(outboundServicesDao.getOutboundIndividual(), "curCountryDataPlanService", countryPlanData);
                            outboundServicesDao.emergencyFire("outbound_travel_package_data_count");
                            SceneServiceProvider.notifyCurrentCountryCodeChange(2, "");
                        } else {
                            // Any other value is logged, and the break skips the result handling
                            // below.
                            SceneUtils.queryMetisStatus("OutboundTravelAdapter", "Invalid package event: " + packageEvent.value);
                            break;
                        }
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue("OutboundTravelAdapter", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("processPackageEvent fail ")));
                }
                break;
            }
            default: {
                // Codes other than the three listed are logged with their number and otherwise
                // ignored.
                SceneUtils.queryMetisStatus("OutboundTravelAdapter", ValueUtils.newStringBuilder("Invalid eventCode ").append(eventData.mOuterEvent.mEventCode).toString());
                break;
            }
        }
    }
}
