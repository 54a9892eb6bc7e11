/*
 * Holds unrelated static helpers: a lock-free walk along a segment chain, HTTP cache age,
 * freshness and staleness arithmetic, a scenes-provider URI builder, and intent statistics
 * reporting. getStalenessSeconds combines getCurrentAgeSeconds and getFreshnessLifetimeSeconds.
 * The reporting methods build string maps and pass them to MetisStatistics.uploadIntentData. They
 * skip exits that MetisStatistics flags as repeats, and skip sortable intents while its
 * entryDesktopSwitch is off. The singleton instance also acts as an error callback that only logs,
 * and as an object constructor that yields empty TreeMaps.
 */
package com.oplus.sdp.intent;

import android.net.Uri;
import android.util.Log;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.cardcallback.DisappearCardCallback;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.support.TaggedValue;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.metisstats.MetisStatistics;
import kotlinx.coroutines.internal.ConcurrentLinkedListNode;
import kotlinx.coroutines.internal.Segment;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import com.oplus.sdp.task.ErrorCallback;
import org.apache.http.client.cache.HttpCacheEntry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

public final class IntentStatistics implements ErrorCallback, ObjectConstructor {

    public static boolean enabled = false;
    /**
     * Shared singleton that serves both interface roles below.
     */
    public static final IntentStatistics INSTANCE = new IntentStatistics();
    public static final TaggedValue RESUME_TOKEN = new TaggedValue("RESUME_TOKEN", 6);
    /**
     * Sentinel compared by identity in nextOrClosed and findSegment to signal that the chain is
     * closed.
     */
    public static final TaggedValue CLOSED_TOKEN = new TaggedValue("CLOSED", 6);
    public static final short[] TABLE_H = new short[]{-1, -1, 2, 255, 2, 3};
    public static final short[] TABLE_M = new short[]{-1, 1, 2, 4, 255, 2, 3};
    public static final short[] TABLE_S = new short[]{1, 1, 2, 4, 6, 255, 2, 3, 5};
    public static final short[] TABLE_D = new short[]{-1, 1, 2, 4, 1, 6, 255, 2, 3, 5};
    public static final short[] TABLE_MM = new short[]{-1, -1, 2, 1, 255, 2, 3, 5, 1, 4};
    public static final short[] TABLE_U = new short[]{-1, -1, 15, 2, 255, 2, 3};

    // The node's next link, or CLOSED_TOKEN once the list is closed.
    private static Object nextOrClosed(ConcurrentLinkedListNode node) {
        // The lambda always throws, so any path that runs it ends in CLOSED_TOKEN being returned
        // instead of a link.
        try {
            return node.nextOrIfClosed(() -> {
                throw new IllegalStateException("closed");
            });
        } catch (IllegalStateException closed) {
            return CLOSED_TOKEN;
        }
    }

    // Walks the segment chain until a live segment with at least the requested id is reached,
    // appending new segments through the factory where the chain ends.
    public static Object findSegment(Segment start, long id, Function2 createNewSegment) {
        Segment segment = start;
        // Keeps walking while the id is too small or the segment is flagged removed, so a removed
        // segment is skipped even when its id matches. For example, starting at id 3 with a target
        // of 5 visits 4 and then 5, creating either one that is missing.
        while (segment.id < id || segment.isRemoved()) {
            ConcurrentLinkedListNode nextUpdater = segment;
            Object next = nextOrClosed(nextUpdater);
            if (next == CLOSED_TOKEN) {
                return CLOSED_TOKEN;
            }
            Segment nextSegment = (Segment) next;
            if (nextSegment == null) {
                // The new segment takes the next consecutive id and receives the current segment
                // as its predecessor.
                nextSegment = (Segment) createNewSegment.invoke(segment.id + 1L, segment);
                // If another thread linked a successor first, the created segment is dropped and
                // the loop rereads the link from the same segment.
                if (!nextUpdater.trySetNext(nextSegment)) {
                    continue;
                }
                // The current segment may have been flagged removed while the link was set, so
                // remove() is called now that it has a successor.
                if (segment.isRemoved()) {
                    segment.remove();
                }
            }
            segment = nextSegment;
        }
        // The result can have a larger id than requested when segments in between were removed.
        return segment;
    }

    // Age of the cached entry in seconds at the given time; 2147483648L stands for an unknown age.
    public static long getCurrentAgeSeconds(HttpCacheEntry entry, Date now) {
        Date date = entry.getDate();
        long apparentAge;
        if (date == null) {
            apparentAge = 2147483648L;
        } else {
            // Apparent age is the gap between the Date header and the response time, floored at
            // zero.
            long diff = entry.getResponseDate().getTime() - date.getTime();
            if (diff < 0L) {
                apparentAge = 0L;
            } else {
                apparentAge = diff / 1000L;
            }
        }
        Header[] ageHeaders = entry.getHeaders("Age");
        long ageValue = 0L;
        // The largest Age header wins. A negative or non-numeric value becomes the unknown-age
        // value, which outranks ordinary ages.
        for (Header header : ageHeaders) {
            long parsed;
            try {
                parsed = Long.parseLong(header.getValue());
                if (parsed < 0L) {
                    parsed = 2147483648L;
                }
            } catch (NumberFormatException ex) {
                parsed = 2147483648L;
            }
            if (parsed > ageValue) {
                ageValue = parsed;
            }
        }
        // Corrected age is the larger of the apparent age and the Age header.
        long correctedAge = apparentAge <= ageValue ? ageValue : apparentAge;
        // Adds the request-to-response delay. Example: request 10:00:03, response 10:00:04, Date
        // 10:00:00, Age 2 gives apparent 4, corrected 4, initial 5.
        long initialAge = (entry.getResponseDate().getTime() - entry.getRequestDate().getTime()) / 1000L + correctedAge;
        // Adds the time the entry has been held since the response. Continuing the example with
        // now at 10:00:14 gives 10 + 5 = 15.
        return (now.getTime() - entry.getResponseDate().getTime()) / 1000L + initialAge;
    }

    // Lifetime from the smallest max-age / s-maxage directive, else from the Expires header.
    public static long getFreshnessLifetimeSeconds(HttpCacheEntry entry) {
        Header[] cacheControlHeaders = entry.getHeaders("Cache-Control");
        // -1 marks that no max-age or s-maxage directive has been seen yet.
        long maxAge = -1L;
        for (Header header : cacheControlHeaders) {
            for (HeaderElement element : header.getElements()) {
                if ("max-age".equals(element.getName()) || "s-maxage".equals(element.getName())) {
                    try {
                        long parsed = Long.parseLong(element.getValue());
                        // Keeps the smallest value across both directive names, so max-age=600
                        // with s-maxage=300 yields 300.
                        if (maxAge == -1L || parsed < maxAge) {
                            maxAge = parsed;
                        }
                    } catch (NumberFormatException ex) {
                        // An unparsable value sets zero, and later values replace it only if they
                        // are smaller.
                        maxAge = 0L;
                    }
                }
            }
        }
        if (maxAge > -1L) {
            return maxAge;
        }
        Date date = entry.getDate();
        if (date == null) {
            // Without a Date header, the Expires fallback has no base, so the lifetime is zero.
            return 0L;
        }
        Header expiresHeader = entry.getFirstHeader("Expires");
        Date expires = null;
        if (expiresHeader != null) {
            expires = org.apache.http.client.utils.DateUtils.parseDate(expiresHeader.getValue(), null);
        }
        if (expires == null) {
            return 0L;
        }
        // The result is negative when Expires precedes Date.
        return (expires.getTime() - date.getTime()) / 1000L;
    }

    /**
     * Staleness is age minus freshness lifetime, floored at zero. An age of 15 with a lifetime of
     * 10 gives 5.
     */
    public static long getStalenessSeconds(HttpCacheEntry entry, Date now) {
        long age = getCurrentAgeSeconds(entry, now);
        long freshness = getFreshnessLifetimeSeconds(entry);
        if (age <= freshness) {
            return 0L;
        }
        return age - freshness;
    }

    /**
     * With notify false the URI carries a notify=false query parameter. Otherwise it is the bare
     * table path.
     */
    public static Uri getTableUri(String tableName, boolean notify) {
        Uri uri;
        if (notify) {
            uri = Uri.parse(Intrinsics.stringPlus("content://com.oplus.sceneservice.scenesprovider/", tableName));
        } else {
            uri = Uri.parse("content://com.oplus.sceneservice.scenesprovider/" + tableName + "?notify=false");
        }
        return uri;
    }

    /**
     * Matches the directive name case-insensitively and ignores its value, returning at the first
     * match.
     */
    public static boolean hasCacheControlDirective(String directive, HttpCacheEntry entry) {
        Header[] cacheControlHeaders = entry.getHeaders("Cache-Control");
        for (Header header : cacheControlHeaders) {
            HeaderElement[] elements = header.getElements();
            for (HeaderElement element : elements) {
                if (directive.equalsIgnoreCase(element.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Case-sensitive, unlike hasCacheControlDirective. For example, staleness 30 with
     * stale-if-error=60 allows stale content.
     */
    public static boolean mayReturnStaleIfError(Header[] headers, long staleness) {
        boolean allowed = false;
        for (Header header : headers) {
            for (HeaderElement element : header.getElements()) {
                if ("stale-if-error".equals(element.getName())) {
                    try {
                        if (staleness <= Integer.parseInt(element.getValue())) {
                            allowed = true;
                            // Leaves only the inner loop, but allowed stays true for the remaining
                            // headers.
                            break;
                        }
                    } catch (NumberFormatException ex) {
                        // a malformed value does not allow stale content
                    }
                }
            }
        }
        return allowed;
    }

    public static boolean permitsRequestBody(String method) {
        // Any method other than GET or HEAD counts, including null, since areEqual tolerates null.
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }

    public static void reportAlipayAptrip(String intentId, boolean isExited) {
        // Uses a fixed policy name and an empty service id.
        reportRuleExit(isExited, intentId, "DATA_METRO_ALIPAY_APTRIP_ACTIVITY", "");
    }

    public static void reportRuleExit(boolean isExited, String intentId, String policyName, String serviceId) {
        // A non-numeric intentId throws here before anything is uploaded. Repeated exits are not
        // reported again.
        if (MetisStatistics.isRepeatIntentExit(policyName, Long.parseLong(intentId), isExited)) {
            return;
        }
        HashMap<String, String> exitMap = new HashMap<>();
        exitMap.put("intent_id", intentId);
        exitMap.put("is_exited", String.valueOf(isExited));
        exitMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        exitMap.put("policy_name", policyName);
        exitMap.put("service_id", serviceId);

        MetisStatistics.uploadIntentData(exitMap);
    }

    public static void reportIntent(ContextAwareIntent intent, boolean isRecognized, boolean isSortable) {
        Long intentId = intent.intentId;
        // A null id becomes the string "null" in the map.
        String intentIdStr = String.valueOf(intentId);
        // The recognized flag doubles as the exit flag for the repeat check.
        if (!MetisStatistics.isRepeatIntentExit(intent.policyName, intentId, isRecognized)) {
            HashMap<String, String> exitIntentMap = new HashMap<>();
            exitIntentMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            exitIntentMap.put("intent_id", intentIdStr);
            exitIntentMap.put("intent_action", intent.action);
            exitIntentMap.put("policy_name", intent.policyName);
            String serviceId = intent.serviceId;
            if (serviceId != null) {
                exitIntentMap.put("service_id", serviceId);
            }
            String serviceInstanceId = intent.serviceInstanceId;
            if (serviceInstanceId != null) {
                exitIntentMap.put("service_instance_id", serviceInstanceId);
            }
            // Recognized intents are tagged "1", and all others get an empty exit type.
            exitIntentMap.put("exit_type", isRecognized ? "1" : "");
            exitIntentMap.put("intent_source", "0");
            exitIntentMap.put("is_exited", String.valueOf(isRecognized));
            exitIntentMap.put("scene_id", String.valueOf(intent.sceneId));

            String ruleName = intent.note;
            if (ruleName != null) {
                exitIntentMap.put("rule_name", ruleName);
            }

            // Sortable intents are only logged while the desktop entry switch is off.
            if (isSortable && !MetisStatistics.entryDesktopSwitch) {
                Logger2.d("IntentStatistic", "uploadIntentData mEntryDesktopSwitch is false and sortAble is true just return");
            } else {
                MetisStatistics.uploadIntentData(exitIntentMap);
            }
        }
    }

    public static void uploadIntentStatistic(PantanalIntent pantanalIntent, String intentSource, String exitType) {
        String intentId = String.valueOf(pantanalIntent.getIntentId());
        HashMap<String, String> exitIntentMap = new HashMap<>();
        exitIntentMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        exitIntentMap.put("intent_id", intentId);
        exitIntentMap.put("intent_action", pantanalIntent.getAction());
        exitIntentMap.put("policy_name", pantanalIntent.getPolicyName());
        String serviceId = pantanalIntent.getServiceId();
        if (serviceId != null) {
            exitIntentMap.put("service_id", serviceId);
        }
        String serviceInstanceId = pantanalIntent.getServiceInstanceId();
        if (serviceInstanceId != null) {
            exitIntentMap.put("service_instance_id", serviceInstanceId);
        }
        exitIntentMap.put("exit_type", exitType);
        exitIntentMap.put("intent_source", intentSource);
        exitIntentMap.put("is_exited", pantanalIntent.getOperation() == 1 ? "true" : "false");

        ArrayList<PantanalIntent> intents;
        // Operation 1 marks an exit, and only exits are checked for repeats. A repeat returns
        // before both the upload and the disappear-card registration.
        if (pantanalIntent.getOperation() == 1) {
            exitIntentMap.put("is_exited", "true");
            if (MetisStatistics.isRepeatIntentExit(pantanalIntent.getPolicyName(), pantanalIntent.getIntentId(), true)) {
                return;
            }
        } else {
            exitIntentMap.put("is_exited", "false");
        }

        if (pantanalIntent.getSortable() && !MetisStatistics.entryDesktopSwitch) {
            Logger2.d("IntentStatistic", "uploadIntentData mEntryDesktopSwitch is false and sortAble is true just return");
        } else {
            MetisStatistics.uploadIntentData(exitIntentMap);
        }

        // A non-empty exit type also hands a one-element list to DisappearCardCallback. This
        // happens even when the desktop switch blocked the upload.
        if (exitType.length() > 0) {
            intents = new ArrayList<>();
            intents.add(pantanalIntent);
            DisappearCardCallback.instance.getValue().addDisappearIntent(exitType, intents);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Failure is only logged, and nothing is retried.
        Log.w("AppRecommendAdapter", "registerAppRecommendAsync: register failed, errorCode = " + errorCode + ", errorMessage = " + errorMessage);
    }

    @Override
    public Object construct() {
        // Each call returns a new empty TreeMap.
        return new TreeMap<>();
    }
}
