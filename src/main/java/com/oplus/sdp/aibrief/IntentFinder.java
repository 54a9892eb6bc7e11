/*
 * Looks up a PantanalIntent in a caller-supplied list by different combinations of intent id,
 * delete key, policy name, service id, service instance id, create time and last update time,
 * returning the first hit or null. The loop-based finders walk the list in order and decide for
 * each element which fields to compare, based on whether the caller passed a non-empty service id
 * or instance id and, in some finders, on the intent's own contains-service-id or multi-instance
 * flags. findMatchingIntent and findById delegate the comparison to the Predicate filter classes
 * through streams. The whitelist-aware finders read the policy whitelist from the shared config
 * holder on every call, and filterSameService gathers intents that share a service id.
 */
package com.oplus.sdp.aibrief;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.config.ConfigKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class IntentFinder {
    /**
     * Kotlin Lazy holder for ConfigKeys, so the instance is built once on first getValue;
     * findByPolicyWhitelist and findByLastUpdate still call getNoPolicyDeleteIntentWhitelist on
     * every lookup, so a changed whitelist is seen by the next call.
     */
    public static final kotlin.Lazy<ConfigKeys> configHolder = ListFactory.lazyOf(ConfigKeys.class);

    /**
     * Returns the first intent in list order whose intent id and delete key match, adding service
     * id and instance id to the comparison only as the branches below decide; null when the list
     * is null or empty, the delete key is empty, or nothing matches.
     */
    public static PantanalIntent findByDeleteKey(String serviceId, String serviceInstanceId, long intentId, String deleteKey, List<PantanalIntent> list) {
        // deleteKey is dereferenced only after the list checks pass, so it must be non-null
        // whenever the list has elements; an empty delete key always yields null without scanning.
        if (list != null && !list.isEmpty() && !deleteKey.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PantanalIntent pantanalIntent = list.get(i);
                // The branch is chosen per element: service id is compared only if the caller gave
                // a non-empty one and this intent reports containing a service id, so one list can
                // mix intents checked with and without service id. Example: serviceId "s",
                // serviceInstanceId "" and an intent with getContainServiceId false falls to the
                // next branch and is matched on intent id and delete key alone.
                if (!TextUtils.isEmpty(serviceId) && pantanalIntent.getContainServiceId()) {
                    if (TextUtils.isEmpty(serviceInstanceId)) {
                        boolean isSuccess = false;
                        if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getServiceId(), serviceId) && deleteKey.equals(pantanalIntent.getDeleteKey())) {
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            return pantanalIntent;
                        }
                    } else {
                        boolean isSuccess2 = false;
                        if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getServiceId(), serviceId) && deleteKey.equals(pantanalIntent.getDeleteKey()) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId)) {
                            isSuccess2 = true;
                        }
                        if (isSuccess2) {
                            return pantanalIntent;
                        }
                    }
                } else if (TextUtils.isEmpty(serviceInstanceId)) {
                    boolean isSuccess3 = false;
                    if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && deleteKey.equals(pantanalIntent.getDeleteKey())) {
                        isSuccess3 = true;
                    }
                    if (isSuccess3) {
                        return pantanalIntent;
                    }
                } else {
                    boolean isSuccess4 = false;
                    if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && deleteKey.equals(pantanalIntent.getDeleteKey()) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId)) {
                        isSuccess4 = true;
                    }
                    if (isSuccess4) {
                        return pantanalIntent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an intent matching intent id, policy name, service id and create time, plus instance
     * id in the multi-instance case, or null when none matches. Unlike the loop finders, service
     * id is always compared with Objects.equals, so an empty or null serviceId only matches
     * intents with the same value. The list must be non-null.
     */
    public static PantanalIntent findMatchingIntent(String serviceId, String serviceInstanceId, long intentId, String policyName, long createTime, List<PantanalIntent> list) {
        Stream<PantanalIntent> stream;
        Predicate predicate;
        // The full five-field filter is used only when an instance id was passed and
        // isSupportMultiInstance2 returns exactly TRUE; a null result falls back to the filter
        // that ignores instance id.
        if (!TextUtils.isEmpty(serviceInstanceId) && Boolean.TRUE.equals(SortCommonUtil.isSupportMultiInstance2())) {
            stream = list.stream();
            predicate = new IntentFullMatchFilter(intentId, serviceInstanceId, policyName, serviceId, createTime);
        } else {
            stream = list.stream();
            predicate = new IntentPolicyServiceFilter(intentId, policyName, createTime, serviceId);
        }
        // findAny may return any matching element, so when several intents match, callers must not
        // rely on getting the first one in list order.
        return (PantanalIntent) stream.filter(predicate).findAny().orElse(null);
    }

    /**
     * Returns any intent whose id equals intentId, or null; the list must be non-null.
     */
    public static PantanalIntent findById(long intentId, List<PantanalIntent> list) {
        Stream filter = list.stream().filter(new IntentIdFilter(intentId));
        return (PantanalIntent) filter.findAny().orElse(null);
    }

    /**
     * Note the argument order (serviceInstanceId before serviceId), the reverse of
     * findByDeleteKey. Matches intent id and, unless the id is whitelisted, policy name; service
     * id is added when the caller gave one and the intent contains one. Instance id is added based
     * on the intent's own multi-instance flag rather than on whether the caller passed an instance
     * id.
     */
    public static PantanalIntent findByPolicyWhitelist(String serviceInstanceId, String serviceId, long intentId, String policyName, List<PantanalIntent> list) {
        if (list != null && !list.isEmpty()) {
            List<Long> noPolicyDeleteIntentWhitelist = configHolder.getValue().getNoPolicyDeleteIntentWhitelist();
            // whitelisted intents match without comparing the policy name
            boolean isWhitelisted = noPolicyDeleteIntentWhitelist != null && noPolicyDeleteIntentWhitelist.contains(intentId);
            for (int i = 0; i < list.size(); i++) {
                PantanalIntent pantanalIntent = list.get(i);
                if (!TextUtils.isEmpty(serviceId) && pantanalIntent.getContainServiceId()) {
                    // Only an explicit FALSE skips the instance id; TRUE or null compares it with
                    // Objects.equals, so a null caller instance id then matches only intents whose
                    // instance id is also null.
                    if (Boolean.FALSE.equals(pantanalIntent.isSupportMultiInstance())) {
                        if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && (isWhitelisted || Objects.equals(pantanalIntent.getPolicyName(), policyName)) && Objects.equals(pantanalIntent.getServiceId(), serviceId)) {
                            return pantanalIntent;
                        }
                    } else if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && (isWhitelisted || Objects.equals(pantanalIntent.getPolicyName(), policyName)) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId) && Objects.equals(pantanalIntent.getServiceId(), serviceId)) {
                        return pantanalIntent;
                    }
                } else if (Boolean.FALSE.equals(pantanalIntent.isSupportMultiInstance())) {
                    if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && (isWhitelisted || Objects.equals(pantanalIntent.getPolicyName(), policyName))) {
                        return pantanalIntent;
                    }
                } else if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && (isWhitelisted || Objects.equals(pantanalIntent.getPolicyName(), policyName)) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId)) {
                    return pantanalIntent;
                }
            }
        }
        return null;
    }

    /**
     * Same branching as findByDeleteKey but compares policy name instead of delete key and applies
     * no whitelist; argument order is serviceInstanceId then serviceId, unlike findByDeleteKey.
     */
    public static PantanalIntent findByPolicyAndService(String serviceInstanceId, String serviceId, long intentId, String policyName, List<PantanalIntent> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PantanalIntent pantanalIntent = list.get(i);
                if (!TextUtils.isEmpty(serviceId) && pantanalIntent.getContainServiceId()) {
                    if (TextUtils.isEmpty(serviceInstanceId)) {
                        boolean isSuccess = false;
                        if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getPolicyName(), policyName) && Objects.equals(pantanalIntent.getServiceId(), serviceId)) {
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            return pantanalIntent;
                        }
                    } else {
                        boolean isSuccess2 = false;
                        if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getPolicyName(), policyName) && Objects.equals(pantanalIntent.getServiceId(), serviceId) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId)) {
                            isSuccess2 = true;
                        }
                        if (isSuccess2) {
                            return pantanalIntent;
                        }
                    }
                } else if (TextUtils.isEmpty(serviceInstanceId)) {
                    boolean isSuccess3 = false;
                    if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getPolicyName(), policyName)) {
                        isSuccess3 = true;
                    }
                    if (isSuccess3) {
                        return pantanalIntent;
                    }
                } else {
                    boolean isSuccess4 = false;
                    if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getPolicyName(), policyName) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId)) {
                        isSuccess4 = true;
                    }
                    if (isSuccess4) {
                        return pantanalIntent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the first intent matching intent id, last update time and policy name, with policy
     * name skipped for whitelisted ids; instance id is never compared.
     */
    public static PantanalIntent findByLastUpdate(String serviceId, long intentId, String policyName, long lastUpdateTime, List<PantanalIntent> list) {
        // A lastUpdateTime of 0 returns null at once, so a zero timestamp never matches even
        // intents whose stored time is 0.
        if (list != null && !list.isEmpty() && lastUpdateTime != 0L) {
            List<Long> noPolicyDeleteIntentWhitelist = configHolder.getValue().getNoPolicyDeleteIntentWhitelist();
            // whitelisted intents match without comparing the policy name
            boolean isWhitelisted = noPolicyDeleteIntentWhitelist != null && noPolicyDeleteIntentWhitelist.contains(intentId);
            for (int i = 0; i < list.size(); i++) {
                PantanalIntent pantanalIntent = list.get(i);
                // Unlike the other finders, getContainServiceId is not consulted here: a non-empty
                // caller service id is always compared, so intents without a service id cannot
                // match it.
                if (TextUtils.isEmpty(serviceId)) {
                    if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && (isWhitelisted || Objects.equals(pantanalIntent.getPolicyName(), policyName)) && Objects.equals(Long.valueOf(pantanalIntent.getLastUpdateTime()), Long.valueOf(lastUpdateTime))) {
                        return pantanalIntent;
                    }
                } else if (Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && (isWhitelisted || Objects.equals(pantanalIntent.getPolicyName(), policyName)) && Objects.equals(Long.valueOf(pantanalIntent.getLastUpdateTime()), Long.valueOf(lastUpdateTime)) && Objects.equals(pantanalIntent.getServiceId(), serviceId)) {
                    return pantanalIntent;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first intent whose instance id equals serviceInstanceId, also requiring the
     * service id when the caller gave a non-empty one; a null serviceInstanceId matches intents
     * with a null instance id.
     */
    public static PantanalIntent findByServiceInstance(String serviceInstanceId, String serviceId, List<PantanalIntent> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PantanalIntent pantanalIntent = list.get(i);
                if (TextUtils.isEmpty(serviceId)) {
                    boolean isSuccess = false;
                    if (Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId)) {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        return pantanalIntent;
                    }
                } else {
                    boolean isSuccess2 = false;
                    if (Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId) && Objects.equals(pantanalIntent.getServiceId(), serviceId)) {
                        isSuccess2 = true;
                    }
                    if (isSuccess2) {
                        return pantanalIntent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when either multi-instance check gives exactly FALSE;
     * otherwise a new list of every element of list sharing pantanalIntent's service id, which
     * includes pantanalIntent itself if it is in list. A null result from either check counts as
     * supported.
     */
    public static ArrayList filterSameService(PantanalIntent pantanalIntent, List list) {
        if (Boolean.FALSE.equals(SortCommonUtil.isSupportMultiInstance2()) || Boolean.FALSE.equals(SortCommonUtil.isMultiInstanceIntent(pantanalIntent))) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PantanalIntent otherIntent = (PantanalIntent) it.next();
            // Objects.equals makes a null service id group with other intents whose service id is
            // null.
            if (Objects.equals(pantanalIntent.getServiceId(), otherIntent.getServiceId())) {
                arrayList.add(otherIntent);
            }
        }
        return arrayList;
    }
}
