/*
 * Reads a subscriptions XML document from a pull parser into a SubscriptionsDTO, keeping only
 * entries whose DTOs pass their own validity checks. parseSubscriptions descends level by level:
 * each subscription collects context-aware intents and at most one pending intent, which in turn
 * may wrap one android intent. Unknown or surplus elements are passed over with skipElement. Each
 * nested loop begins on a start tag and stops on its matching end tag, leaving the parser where
 * the enclosing loop expects it; a null return means the assembled list failed validation.
 */
package com.oplus.sdp.subscription2;

import com.oplus.contextaware.intent.interfaces.adapters.dto.AndroidIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.ContextAwareIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.SubscriptionDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.SubscriptionsDTO;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析器
 */
public final class SubscriptionXmlParser {
    public static SubscriptionsDTO parseSubscriptions(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Event codes follow XmlPullParser, where 2 is START_TAG and 3 is END_TAG; the parser must
        // already sit on the opening subscriptions tag. The loop ends at the closing tag because
        // every child start tag is consumed through its own end tag, while text and other events
        // are ignored.
        parser.require(2, null, "subscriptions");
        ArrayList subscriptions = new ArrayList();
        while (parser.next() != 3) {
            if (parser.getEventType() == 2) {
                if (Intrinsics.areEqual(parser.getName(), "subscription")) {
                    parser.require(2, null, "subscription");
                    String persistValue = parser.getAttributeValue(null, "persist");
                    boolean persist = true;
                    if (persistValue != null) {
                        // Only the exact strings true and false are recognized; any other value,
                        // such as TRUE or yes, leaves persist true, as a missing attribute does.
                        Boolean bool = Intrinsics.areEqual(persistValue, "true") ? Boolean.TRUE : Intrinsics.areEqual(persistValue, "false") ? Boolean.FALSE : null;
                        persist = bool != null ? bool.booleanValue() : true;
                    }
                    ArrayList contextAwareIntents = new ArrayList();
                    PendingIntentDTO pendingIntent = null;
                    boolean hasPendingIntent = false;
                    while (parser.next() != 3) {
                        if (parser.getEventType() == 2) {
                            String tagName = parser.getName();
                            if (Intrinsics.areEqual(tagName, "context-aware-intent")) {
                                parser.require(2, null, "context-aware-intent");
                                String contextType = parser.getAttributeValue(null, "action");
                                String typeValue = parser.getAttributeValue(null, "type");
                                // A non-numeric type such as "abc" gives null here, which drops
                                // this intent below.
                                Integer contextType2 = typeValue == null ? null : StringsKt.toIntOrNull(typeValue);
                                // Child content of the intent is ignored; the parser ends on this
                                // element's end tag, which the next require confirms.
                                skipElement(parser);
                                parser.require(3, null, "context-aware-intent");
                                ContextAwareIntentDTO contextAwareIntentDTO = null;
                                if (contextType != null && !StringsKt.isBlank(contextType) && contextType2 != null) {
                                    contextAwareIntentDTO = new ContextAwareIntentDTO(contextType, contextType2.intValue(), null);
                                    if (!contextAwareIntentDTO.isValid()) {
                                        contextAwareIntentDTO = null;
                                    }
                                }
                                if (contextAwareIntentDTO != null) {
                                    contextAwareIntents.add(contextAwareIntentDTO);
                                }
                            } else if (Intrinsics.areEqual(tagName, "pending-intent")) {
                                // Only the first pending-intent element is considered; later ones
                                // are skipped even when the first was blank or invalid and left
                                // pendingIntent null.
                                if (hasPendingIntent) {
                                    skipElement(parser);
                                } else {
                                    hasPendingIntent = true;
                                    parser.require(2, null, "pending-intent");
                                    String type = parser.getAttributeValue(null, "type");
                                    PendingIntentDTO pending = null;
                                    // A blank or missing type discards the whole element,
                                    // including any android-intent inside it.
                                    if (type == null || StringsKt.isBlank(type)) {
                                        skipElement(parser);
                                    } else {
                                        String flagsValue = parser.getAttributeValue(null, "flags");
                                        Integer flagsNumber = flagsValue == null ? null : StringsKt.toIntOrNull(flagsValue);
                                        // Flags default to 0 when the attribute is absent or not
                                        // an integer, so flags="x" gives 0.
                                        int flags = flagsNumber != null ? flagsNumber.intValue() : 0;
                                        AndroidIntentDTO androidIntent = null;
                                        boolean hasAndroidIntent = false;
                                        while (parser.next() != 3) {
                                            if (parser.getEventType() == 2) {
                                                if (Intrinsics.areEqual(parser.getName(), "android-intent")) {
                                                    if (hasAndroidIntent) {
                                                        skipElement(parser);
                                                    } else {
                                                        hasAndroidIntent = true;
                                                        parser.require(2, null, "android-intent");
                                                        String actionValue = parser.getAttributeValue(null, "action");
                                                        // Missing action, targetPackage or targetClass
                                                        // attributes become empty strings, leaving
                                                        // createIfValid to judge whether the intent is
                                                        // usable.
                                                        String action = actionValue == null ? "" : actionValue;
                                                        String targetPkgValue = parser.getAttributeValue(null, "targetPackage");
                                                        String targetPkg = targetPkgValue == null ? "" : targetPkgValue;
                                                        String targetClsValue = parser.getAttributeValue(null, "targetClass");
                                                        String targetCls = targetClsValue == null ? "" : targetClsValue;
                                                        skipElement(parser);
                                                        parser.require(3, null, "android-intent");
                                                        androidIntent = AndroidIntentDTO.Companion.createIfValid(action, targetPkg, targetCls);
                                                    }
                                                } else {
                                                    // Children of pending-intent other than
                                                    // android-intent are skipped whole.
                                                    skipElement(parser);
                                                }
                                            }
                                        }
                                        parser.require(3, null, "pending-intent");
                                        // Without a kept android intent, because none was present
                                        // or createIfValid gave null, the pending intent is null.
                                        pending = androidIntent == null ? null : PendingIntentDTO.Companion.createIfValid(type, androidIntent, flags);
                                    }
                                    pendingIntent = pending;
                                }
                            } else {
                                skipElement(parser);
                            }
                        }
                    }
                    parser.require(3, null, "subscription");
                    // A subscription failing isValid is dropped without an error, so one bad entry
                    // does not reject the whole document.
                    SubscriptionDTO subscriptionDTO = new SubscriptionDTO(persist, contextAwareIntents, pendingIntent, null);
                    if (!subscriptionDTO.isValid()) {
                        subscriptionDTO = null;
                    }
                    if (subscriptionDTO != null) {
                        subscriptions.add(subscriptionDTO);
                    }
                } else {
                    skipElement(parser);
                }
            }
        }
        parser.require(3, null, "subscriptions");
        SubscriptionsDTO subscriptionsDTO = new SubscriptionsDTO(subscriptions, null);
        // SubscriptionsDTO alone decides validity of the set, which may be an empty list when
        // every subscription was dropped.
        if (!subscriptionsDTO.isValid()) {
            return null;
        }
        return subscriptionsDTO;
    }

    /**
     * Consumes the current element and all its descendants, leaving the parser on its matching end
     * tag; calling it anywhere but a start tag throws IllegalStateException. Depth counts open
     * tags, so for <a><b/></a> it goes 1, 2, 1, 0 and stops on </a>.
     */
    public static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != 2) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            int next = parser.next();
            if (next == 3) {
                depth--;
            } else if (next == 2) {
                depth++;
            }
        }
    }
}
