/*
 * Matches PantanalIntent lists against a service-query response and gives each intent a service
 * id, then adjusts last-update times among competing instances. createQueryRequest gathers each
 * intent's action and subdomain into a UMSQueryReq. The matching UMSQueryResp maps actions to
 * candidate service ids, and pickIntents (on copies) or updateIntentsWithServiceMap (in place)
 * keep, fill or drop intents from it. When one id must be picked from several, fillServiceId
 * chooses by weight or by habit and records the source through setServiceIdFrom. The two refresh
 * methods rewrite timestamps on matching entries found in a separate list.
 */
package com.oplus.sdp.aibrief;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.apprecommend2.ServiceIdAllocator;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.expansion.ConditionPredicate;
import com.oplus.sdp.expansion.ValidityFilter;
import com.oplus.sdp.processor.ScoreExtractor;
import com.oplus.sdp.ums.UMSQueryReq;
import com.oplus.sdp.ums.UMSQueryResp;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

public final class IntentFillUtil {
    /**
     * Returns a new list of clonePantanalIntent copies in the same order, so later edits and
     * removals leave the caller's intents untouched. Null input gives null, and every element must
     * be a PantanalIntent or the cast fails.
     */
    public static ArrayList cloneIntents(List list) {
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((PantanalIntent) it.next()).clonePantanalIntent());
        }
        return arrayList;
    }

    /**
     * Builds one query from the action and subdomain of each intent that SortCommonUtil does not
     * flag as unknown; flagged intents are only logged. An empty list gives a request with nothing
     * added.
     */
    public static UMSQueryReq createQueryRequest(List<PantanalIntent> list) {
        UMSQueryReq uMSQueryReq = new UMSQueryReq();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PantanalIntent pantanalIntent = (PantanalIntent) it.next();
            String action = pantanalIntent.getAction();
            String subDomain = pantanalIntent.getSubDomain();
            if (SortCommonUtil.isUnknownActionOrDomain(action, subDomain)) {
                Logger2.debug("SortAlgorithmManager.IntentFillUtil", MiscUtils.concatIntent("createQueryReq invalid intent: ", pantanalIntent));
            } else {
                uMSQueryReq.actions.add(action);
                uMSQueryReq.subDomains.add(subDomain);
                Logger2.debug("SortAlgorithmManager.IntentFillUtil", CryptoHelper.concatFour("createQueryReq add action:", action, " subDomain:", subDomain));
            }
        }
        return uMSQueryReq;
    }

    /**
     * Picks one service id for the intent from list and records how it was chosen. A nonzero
     * service-select policy uses a weighted random draw (source 4). Policy 0 asks
     * ServiceIdAllocator for the habitual service and falls back to a uniform random pick (source
     * 3). The intent's service id is overwritten only when the chosen id is non-empty.
     */
    public static void fillServiceId(PantanalIntent pantanalIntent, List<String> list) {
        String serviceId;
        if (pantanalIntent.getServiceSelectPolicy() != 0) {
            Logger2.debug("SortAlgorithmManager.IntentFillUtil", "fillServiceId use random");
            // Math.random is in [0, 1). Example: list [a, b] with weights a=0.3 and b=0.7 and a
            // draw of 0.5: after a the sum is 0.3, below 0.5; after b it is 1.0, so b is chosen.
            // Ids without a weight add nothing but are still tested, so one listed before any
            // weighted id is chosen only on a draw of exactly 0.
            double random = Math.random();
            Map<String, Float> serviceSelectWeight = pantanalIntent.getServiceSelectWeight();
            Iterator<String> it = list.iterator();
            serviceId = null;
            double countWeight = 0.0d;
            // Weighted pick: accumulate weights until the sum reaches the random draw
            while (true) {
                if (!it.hasNext()) {
                    // If the list runs out before the running sum reaches the draw, no id is
                    // chosen and the intent keeps its current service id, though its source is
                    // still set to 4.
                    serviceId = null;
                    break;
                }
                serviceId = it.next();
                if (serviceSelectWeight != null && serviceSelectWeight.containsKey(serviceId)) {
                    Float weight = serviceSelectWeight.get(serviceId);
                    if (weight != null) {
                        countWeight += weight.floatValue();
                    }
                    Logger2.debug("SortAlgorithmManager.IntentFillUtil", "chooseServiceIdOnWeight serviceId:" + serviceId + " weight:" + weight + " countWeight:" + countWeight + " random:" + random);
                }
                if (countWeight >= random) {
                    break;
                }
            }
            pantanalIntent.setServiceIdFrom(4);
        } else {
            Logger2.debug("SortAlgorithmManager.IntentFillUtil", "fillServiceId use habit");
            ServiceIdAllocator.AllocationResult allocate = ServiceIdAllocator.instanceLazy.getValue().allocate(list);
            if (allocate.success) {
                serviceId = allocate.serviceId;
                Logger2.debug("SortAlgorithmManager.IntentFillUtil", AlgorithmNames.concatStrings("fillServiceId, find habit service success, habit serviceId: ", serviceId));
            } else {
                // nextInt throws on an empty list; pickIntents calls this method only with more
                // than one id.
                serviceId = (String) list.get(new Random().nextInt(list.size()));
                Logger2.debug("SortAlgorithmManager.IntentFillUtil", AlgorithmNames.concatStrings("fillServiceId, find habit service fail, random serviceId: ", serviceId));
            }
            pantanalIntent.setServiceIdFrom(3);
        }
        Logger2.debug("SortAlgorithmManager.IntentFillUtil", AlgorithmNames.concatStrings("fillServiceId choose serviceId:", serviceId));
        if (!TextUtils.isEmpty(serviceId)) {
            pantanalIntent.setServiceId(serviceId);
        }
    }

    /**
     * Returns null rather than a list when the response failed or its service map is null or
     * empty. Otherwise it filters clones of intents: an intent survives only if its action still
     * has service ids after ConditionPredicate(5) filtering, and any preset service id must be
     * among them. An intent without an id gets the single remaining id (source 1), or with several
     * ids it gets a service list plus a fillServiceId pick.
     */
    public static ArrayList pickIntents(UMSQueryResp uMSQueryResp, ArrayList intents) {
        Map<String, ArrayList<String>> serviceMap;
        if (!uMSQueryResp.isSuccess || (serviceMap = uMSQueryResp.serviceMap) == null || serviceMap.isEmpty()) {
            return null;
        }
        Logger2.debug("SortAlgorithmManager.IntentFillUtil", "pickIntentsWithServiceMap, serviceData: " + uMSQueryResp.serviceData);
        ArrayList cloneIntents = cloneIntents(intents);
        ListIterator listIterator = cloneIntents.listIterator();
        while (listIterator.hasNext()) {
            PantanalIntent pantanalIntent = (PantanalIntent) listIterator.next();
            String action = pantanalIntent.getAction();
            // Intent id 13151001 passes this gate even when its action is absent from the map;
            // every other unmatched intent goes to the else branch and is removed.
            if (serviceMap.containsKey(action) || 13151001 == pantanalIntent.getIntentId()) {
                ArrayList<String> serviceIds = serviceMap.get(action);
                if (serviceIds == null) {
                    // The app recommend intent falls back to a fixed service when the query failed
                    if (13151001 == pantanalIntent.getIntentId()) {
                        Logger2.debug("SortAlgorithmManager.IntentFillUtil", "pickIntentsWithServiceMap app recommend query fail, fill with service: 536877097");
                        serviceIds = new ArrayList<>();
                        serviceIds.add(String.valueOf(536877097));
                        pantanalIntent.setContainServiceId(true);
                    } else {
                        listIterator.remove();
                        Logger2.debug("SortAlgorithmManager.IntentFillUtil", MiscUtils.concatIntent("pickIntentsWithServiceMap list is null: ", pantanalIntent));
                        continue;
                    }
                }
                // An intent with no id left after ConditionPredicate(5) is removed; this includes
                // the fixed fallback id if the filter rejects it.
                List validServiceIds = (List) serviceIds.stream().filter(new ConditionPredicate(5)).collect(Collectors.toList());
                if (validServiceIds.isEmpty()) {
                    listIterator.remove();
                    Logger2.debug("SortAlgorithmManager.IntentFillUtil", MiscUtils.concatIntent("pickIntentsWithServiceMap list is empty: ", pantanalIntent));
                } else if (TextUtils.isEmpty(pantanalIntent.getServiceId())) {
                    if (validServiceIds.size() > 1) {
                        pantanalIntent.setServiceList(validServiceIds);
                        fillServiceId(pantanalIntent, validServiceIds);
                    } else {
                        pantanalIntent.setServiceId((String) validServiceIds.get(0));
                        pantanalIntent.setServiceIdFrom(1);
                    }
                } else if (!validServiceIds.contains(pantanalIntent.getServiceId())) {
                    Logger2.debug("SortAlgorithmManager.IntentFillUtil", MiscUtils.concatIntent("pickIntentsWithServiceMap serviceId is not in serviceId, remove intent ", pantanalIntent));
                    listIterator.remove();
                }
            } else {
                listIterator.remove();
                Logger2.debug("SortAlgorithmManager.IntentFillUtil", MiscUtils.concatIntent("pickIntentsWithServiceMap map not containsKey: ", pantanalIntent));
            }
        }
        return cloneIntents;
    }

    /**
     * Uses the same matching as pickIntents but works on the caller's list in place and drops
     * less. Nothing happens when the response failed, its map is null, or intents is null. Intents
     * whose action is missing, or whose list after ValidityFilter(3) is empty, are kept and only
     * logged. With several valid ids the service list is set but no id is chosen here. The only
     * intents removed are those whose preset id is not valid, and each removal reports a
     * DROP_SERVICE error against uTraceContext.
     */
    public static void updateIntentsWithServiceMap(UMSQueryResp uMSQueryResp, List<PantanalIntent> intents, UTraceContext uTraceContext) {
        if (uMSQueryResp.isSuccess && uMSQueryResp.serviceMap != null && intents != null) {
            Logger2.debug("SortAlgorithmManager.IntentFillUtil", "updateIntentsWithServiceMap, serviceData: " + uMSQueryResp.serviceData);
            ListIterator<PantanalIntent> listIterator = intents.listIterator();
            while (listIterator.hasNext()) {
                PantanalIntent pantanalIntent = listIterator.next();
                String action = pantanalIntent.getAction();
                ArrayList<String> serviceIds = uMSQueryResp.serviceMap.get(action);
                if (serviceIds != null) {
                    List validServiceIds = (List) serviceIds.stream().filter(new ValidityFilter(3)).collect(Collectors.toList());
                    if (validServiceIds.isEmpty()) {
                        Logger2.error("SortAlgorithmManager.IntentFillUtil", "updateIntentsWithServiceMap intent's action in map, but serviceList is empty, don't update: " + pantanalIntent.getAction());
                    } else if (TextUtils.isEmpty(pantanalIntent.getServiceId())) {
                        if (validServiceIds.size() > 1) {
                            pantanalIntent.setServiceList(validServiceIds);
                        } else {
                            pantanalIntent.setServiceId((String) validServiceIds.get(0));
                            Logger2.info("SortAlgorithmManager.IntentFillUtil", "intent " + pantanalIntent.getIntentId() + " scene id " + pantanalIntent.getSceneId() + "service id " + (String) validServiceIds.get(0));
                            pantanalIntent.setServiceIdFrom(1);
                        }
                        Logger2.debug("SortAlgorithmManager.IntentFillUtil", MiscUtils.concatIntent("updateIntentsWithServiceMap intent's action in map, fill the no-service intent: ", pantanalIntent));
                    } else if (!validServiceIds.contains(pantanalIntent.getServiceId())) {
                        Logger2.debug("SortAlgorithmManager.IntentFillUtil", "updateIntentsWithServiceMap intent's action in map, serviceId is not in serviceList, remove intent " + pantanalIntent.getAction());
                        TrackUtils.reportError("DROP_SERVICE_ERROR", ErrorCodes.DROP_SERVICE, uTraceContext, Boolean.FALSE);
                        // Removing through the ListIterator keeps the ongoing iteration valid; the
                        // list itself must support removal.
                        listIterator.remove();
                    } else {
                        Logger2.debug("SortAlgorithmManager.IntentFillUtil", "updateIntentsWithServiceMap intent's action in map, serviceId is in serviceList, don't update: " + pantanalIntent.getAction());
                    }
                } else {
                    Logger2.error("SortAlgorithmManager.IntentFillUtil", "updateIntentsWithServiceMap intent's action not in map, don't update: " + pantanalIntent.getAction());
                }
            }
        }
    }

    /**
     * When pantanalIntent is the top-ranked entry, stamps the current time on the runner-up's
     * matching entry in list. arrayList is sorted in place by ScoreExtractor(1), highest first,
     * which changes the caller's order; fewer than two entries does nothing. The top entry counts
     * as pantanalIntent only when its intent id, service id and service instance id all match.
     */
    public static void refreshTopIntentTime(List list, PantanalIntent pantanalIntent, ArrayList arrayList) {
        Boolean bool = Boolean.FALSE;
        // Only an explicit FALSE from either check stops the work; a null result lets it continue.
        if (bool.equals(SortCommonUtil.isSupportMultiInstance2()) || bool.equals(SortCommonUtil.isMultiInstanceIntent(pantanalIntent))) {
            return;
        }
        if (arrayList != null && arrayList.size() > 1) {
            arrayList.sort(Comparator.comparingDouble(new ScoreExtractor(1)).reversed());
            PantanalIntent topIntent = (PantanalIntent) arrayList.get(0);
            PantanalIntent runnerUp = (PantanalIntent) arrayList.get(1);
            // When the given intent is on top, bring the runner-up forward
            if (Objects.equals(Long.valueOf(topIntent.getIntentId()), Long.valueOf(pantanalIntent.getIntentId())) && Objects.equals(topIntent.getServiceId(), pantanalIntent.getServiceId()) && Objects.equals(topIntent.getServiceInstanceId(), pantanalIntent.getServiceInstanceId())) {
                PantanalIntent findByPolicyWhitelist = IntentFinder.findByPolicyWhitelist(runnerUp.getServiceInstanceId(), runnerUp.getServiceId(), runnerUp.getIntentId(), runnerUp.getPolicyName(), list);
                if (findByPolicyWhitelist != null) {
                    findByPolicyWhitelist.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Restamps every other instance with descending times that keep their current recency order.
     * Example: at time T, with arrayList sorted newest first as [x, p, y] and p sharing
     * pantanalIntent's instance id, x gets T and y gets T-2; p's slot is skipped but i still
     * advances. The new times land on the entries IntentFinder.findByPolicyWhitelist returns from
     * list. arrayList is sorted in place and needs at least two entries.
     */
    public static void refreshIntentsUpdateTime(List list, PantanalIntent pantanalIntent, ArrayList arrayList) {
        Boolean bool = Boolean.FALSE;
        if (bool.equals(SortCommonUtil.isSupportMultiInstance2()) || bool.equals(SortCommonUtil.isMultiInstanceIntent(pantanalIntent))) {
            return;
        }
        if (arrayList != null && arrayList.size() > 1) {
            long currentTimeMillis = System.currentTimeMillis();
            arrayList.sort(Comparator.comparingDouble(new LastUpdateTimeComparator()).reversed());
            int i = 0;
            // Restamp the other instances in their current order, one millisecond apart
            while (i < arrayList.size()) {
                if (!Objects.equals(((PantanalIntent) arrayList.get(i)).getServiceInstanceId(), pantanalIntent.getServiceInstanceId())) {
                    PantanalIntent findByPolicyWhitelist = IntentFinder.findByPolicyWhitelist(((PantanalIntent) arrayList.get(i)).getServiceInstanceId(), ((PantanalIntent) arrayList.get(i)).getServiceId(), ((PantanalIntent) arrayList.get(i)).getIntentId(), ((PantanalIntent) arrayList.get(i)).getPolicyName(), list);
                    if (findByPolicyWhitelist != null) {
                        findByPolicyWhitelist.setLastUpdateTime(currentTimeMillis - i);
                    }
                }
                i++;
            }
        }
    }
}
