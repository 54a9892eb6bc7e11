/*
 * Matches intents to the services returned by a UMS query. buildQueryReq collects each valid
 * intent's action and subDomain into a request, and the response's serviceMap, keyed by action, is
 * then applied. pickIntentsWithServiceMap works on a deep copy and drops every intent that has no
 * usable service. updateIntentsWithServiceMap edits the caller's list in place and drops only
 * intents whose preset service id is missing from the filtered list. When an intent with no
 * service id has several candidates, pick stores the list and chooses one through fillServiceId,
 * while update only stores the list.
 */
package com.oplus.contextaware.sort.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.apprecommend2.ServiceIdAllocator;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.ums.UMSQueryReq;
import com.oplus.sdp.ums.UMSQueryResp;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.oplus.sdp.expansion.ConditionPredicate;

import com.oplus.sdp.crypto.Logger2;

import com.oplus.sdp.expansion.ValidityFilter;

public final class IntentFillUtil {
    private static final String TAG = "SortAlgorithmManager.IntentFillUtil";

    // Deep copy through a JSON round trip.
    public static List<PantanalIntent> deepCopyIntents(List<PantanalIntent> list) {
        if (list == null) {
            return null;
        }
        // Gson serialises the whole list and parses it back, so the returned intents are new
        // objects and later edits leave the caller's intents untouched. Fields Gson cannot
        // round-trip would be lost.
        return (List) new Gson().fromJson(new Gson().toJson(list), new TypeToken<ArrayList<PantanalIntent>>() {
        }.getType());
    }

    public static UMSQueryReq buildQueryReq(ArrayList<PantanalIntent> arrayList) {
        // actions and subDomains are filled together in the loop below, so the same index in both
        // lists belongs to one intent. Intents whose action or subDomain is unknown are logged and
        // left out. An empty input gives a request with both lists empty.
        UMSQueryReq intentQuery = new UMSQueryReq();
        Iterator<PantanalIntent> it = arrayList.iterator();
        while (it.hasNext()) {
            PantanalIntent next = it.next();
            String action = next.getAction();
            String subDomain = next.getSubDomain();
            if (SortCommonUtil.isUnknownActionOrDomain(action, subDomain)) {
                Logger2.debug(TAG, "createQueryReq invalid intent: " + next);
            } else {
                intentQuery.actions.add(action);
                intentQuery.subDomains.add(subDomain);
                Logger2.debug(TAG, "createQueryReq add action:" + action + " subDomain:" + subDomain);
            }
        }
        return intentQuery;
    }

    public static void fillServiceId(PantanalIntent pantanalIntent, List<String> list) {
        String str;
        // A non-zero policy selects by weight; zero selects by usage habit. The code only assigns
        // each of these sources a number (4 and 3) and does not explain those numbers.
        if (pantanalIntent.getServiceSelectPolicy() != 0) {
            Logger2.debug(TAG, "fillServiceId use random");
            // Pick the first service whose accumulated weight reaches the random value.
            double random = Math.random();
            // Weights are summed in list order. For example, with candidates [a, b, c], weights
            // a=0.2 and b=0.5, and random=0.6, d is 0.2 after a, which is below 0.6, and 0.7 after
            // b, so b is chosen. Candidates with no weight add nothing. If the summed weights
            // never reach the random value, the loop ends with str null.
            double d = 0.0d;
            Map<String, Float> serviceSelectWeight = pantanalIntent.getServiceSelectWeight();
            Iterator<String> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    str = null;
                    break;
                }
                str = it.next();
                if (serviceSelectWeight != null && serviceSelectWeight.containsKey(str)) {
                    Float f = serviceSelectWeight.get(str);
                    if (f != null) {
                        d += f.floatValue();
                    }
                    Logger2.debug(TAG, "chooseServiceIdOnWeight serviceId:" + str + " weight:" + f + " countWeight:" + d + " random:" + random);
                }
                if (d >= random) {
                    break;
                }
            }
            // The source is set to 4 even when str ends up null and no service id is assigned
            // below.
            pantanalIntent.setServiceIdFrom(4);
        } else {
            Logger2.debug(TAG, "fillServiceId use habit");
            ServiceIdAllocator.AllocationResult sort = ServiceIdAllocator.instanceLazy.getValue().allocate(list);
            if (sort.success) {
                str = sort.serviceId;
                Logger2.debug(TAG, "fillServiceId, find habit service success, habit serviceId: " + str);
            } else {
                // This fallback needs a non-empty list, because nextInt(0) throws. Both callers
                // reach fillServiceId only with more than one candidate.
                str = list.get(new Random().nextInt(list.size()));
                Logger2.debug(TAG, "fillServiceId, find habit service fail, random serviceId: " + str);
            }
            pantanalIntent.setServiceIdFrom(3);
        }
        Logger2.debug(TAG, "fillServiceId choose serviceId:" + str);
        // A null or empty choice leaves any existing service id on the intent unchanged.
        if (!TextUtils.isEmpty(str)) {
            pantanalIntent.setServiceId(str);
        }
    }

    public static List pickIntentsWithServiceMap(UMSQueryResp serviceMapData, ArrayList arrayList) {
        // The method returns null when the query failed or the service map is null or empty.
        // Otherwise it returns the filtered copy, which may be empty.
        if (serviceMapData.isSuccess) {
            Map<String, ArrayList<String>> map = serviceMapData.serviceMap;
            if (map == null || map.isEmpty()) {
                return null;
            }
            Logger2.debug(TAG, new StringBuilder().append("pickIntentsWithServiceMap, serviceData: ").append(serviceMapData.serviceData).toString());
            Map<String, ArrayList<String>> serviceMap = serviceMapData.serviceMap;
            List<PantanalIntent> intents = deepCopyIntents(arrayList);
            ListIterator<PantanalIntent> listIterator = intents.listIterator();
            while (listIterator.hasNext()) {
                PantanalIntent next = listIterator.next();
                String action = next.getAction();
                // An intent is kept only if its action is a map key, the value is non-null, and at
                // least one service passes ConditionPredicate(5). The intent must also have no
                // preset service id, or have one that is in the filtered list.
                if (serviceMap.containsKey(action)) {
                    List<String> list = (ArrayList) serviceMap.get(action);
                    if (list == null) {
                        listIterator.remove();
                        Logger2.debug(TAG, "pickIntentsWithServiceMap list is null: " + next);
                    } else {
                        List serviceId = (List) list.stream().filter(new ConditionPredicate(5)).collect(Collectors.toList());
                        if (serviceId.isEmpty()) {
                            listIterator.remove();
                            Logger2.debug(TAG, "pickIntentsWithServiceMap list is empty: " + next);
                        } else {
                            if (TextUtils.isEmpty(next.getServiceId())) {
                                // With several candidates, the full list is stored and one entry
                                // is chosen by weight or habit. A single candidate is assigned
                                // directly and marked with source 1.
                                if (serviceId.size() > 1) {
                                    next.setServiceList(serviceId);
                                    fillServiceId(next, serviceId);
                                } else {
                                    next.setServiceId((String) serviceId.get(0));
                                    next.setServiceIdFrom(1);
                                }
                            } else if (!serviceId.contains(next.getServiceId())) {
                                Logger2.debug(TAG, "pickIntentsWithServiceMap serviceId is not in serviceId, remove intent " + next);
                                listIterator.remove();
                            }
                        }
                    }
                } else {
                    listIterator.remove();
                    Logger2.debug(TAG, "pickIntentsWithServiceMap map not containsKey: " + next);
                }
            }

            return intents;
        }
        return null;
    }

    public static void updateIntentsWithServiceMap(UMSQueryResp serviceMapData, List<PantanalIntent> list, UTraceContext uTraceContext) {
        // The method does nothing if the query failed, the map is null or the list is null. Unlike
        // pickIntentsWithServiceMap, it mutates the given list.
        if (!serviceMapData.isSuccess || serviceMapData.serviceMap == null || list == null) {
            return;
        }
        Logger2.debug(TAG, new StringBuilder().append("updateIntentsWithServiceMap, serviceData: ").append(serviceMapData.serviceData).toString());
        ListIterator<PantanalIntent> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            PantanalIntent next = listIterator.next();
            String action = next.getAction();
            List<String> list2 = serviceMapData.serviceMap.get(action);
            if (list2 != null) {
                // Candidates here pass through ValidityFilter(3) instead of the
                // ConditionPredicate(5) used by the pick method. If an action has no candidate
                // left after filtering, the intent is kept unchanged rather than removed.
                List serviceId = (List) list2.stream().filter(new ValidityFilter(3)).collect(Collectors.toList());
                if (serviceId.isEmpty()) {
                    Logger2.error(TAG, new StringBuilder().append("updateIntentsWithServiceMap intent's action in map, but serviceList is empty, don't update: ").append(next.getAction()).toString());
                } else if (TextUtils.isEmpty(next.getServiceId())) {
                    // When there are several candidates, only the list is stored and no service id
                    // is chosen here. This differs from pickIntentsWithServiceMap, which also
                    // calls fillServiceId.
                    if (serviceId.size() > 1) {
                        next.setServiceList(serviceId);
                    } else {
                        next.setServiceId((String) serviceId.get(0));
                        next.setServiceIdFrom(1);
                    }
                    Logger2.debug(TAG, "updateIntentsWithServiceMap intent's action in map, fill the no-service intent: " + next);
                } else if (!serviceId.contains(next.getServiceId())) {
                    Logger2.debug(TAG, new StringBuilder().append("updateIntentsWithServiceMap intent's action in map, serviceId is not in serviceList, remove intent ").append(next.getAction()).toString());
                    // Each intent dropped this way is reported as a DROP_SERVICE error under the
                    // given trace context before it is removed.
                    TrackUtils.reportError("DROP_SERVICE_ERROR", ErrorCodes.DROP_SERVICE, uTraceContext, Boolean.FALSE);
                    listIterator.remove();
                } else {
                    Logger2.debug(TAG, new StringBuilder().append("updateIntentsWithServiceMap intent's action in map, serviceId is in serviceList, don't update: ").append(next.getAction()).toString());
                }
            } else {
                // An action missing from the map keeps its intent unchanged. In
                // pickIntentsWithServiceMap the same case removes the intent.
                Logger2.error(TAG, new StringBuilder().append("updateIntentsWithServiceMap intent's action not in map, don't update: ").append(next.getAction()).toString());
            }
        }
    }
}
