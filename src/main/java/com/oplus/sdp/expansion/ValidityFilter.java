/*
 * Bundles predicates chosen by the kind given at construction. Most test whether a string or an
 * identifier is usable, and kind 4 also acts on the fence it inspects.
 */
package com.oplus.sdp.expansion;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.fence.AbsFence;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.text.StringHelper;

import java.util.Map;
import java.util.function.Predicate;

public final class ValidityFilter implements Predicate<Object> {
    public final int kind;

    public ValidityFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        boolean empty;
        switch (this.kind) {
            case 0:
                {
                    jakarta.json.JsonValue value = (jakarta.json.JsonValue) obj;
                    // True flags an invalid typed value, either because @type is not a string or
                    // because its text is not a URI; expansion then raises INVALID_TYPED_VALUE.
                    return com.apicatalog.jsonld.json.JsonUtils.isNotString(value) || com.apicatalog.jsonld.uri.UriUtils.isNotURI(((jakarta.json.JsonString) value).getString());
                }
            case 1:
                empty = ((String) obj).isEmpty();
                break;
            case 2:
                {
                    PantanalIntent pantanalIntent = (PantanalIntent) obj;
                    // TextUtils.isEmpty treats a null service id as empty, so such intents are
                    // rejected too.
                    empty = TextUtils.isEmpty(pantanalIntent.getServiceId());
                    break;
                }
            case 3:
                empty = ((String) obj).isEmpty();
                break;
            case 4:
                {
                    Map.Entry entry = (Map.Entry) obj;
                    AbsFence.FenceEntry fence = (AbsFence.FenceEntry) entry.getValue();
                    // fences older than two days are stopped and removed
                    if (System.currentTimeMillis() - fence.createTime > 172800000L) {
                        Logger2.log("AbsFence",
                                StringHelper.builder("Remove fence:").append((String) entry.getKey()).toString());
                        // Collection is stopped before true is returned, so testing the entry has
                        // this side effect on its own; younger fences return false and keep
                        // running.
                        fence.collector.stopCollect(fence.collectKey);
                        return true;
                    }
                    return false;
                }
            default:
                return true;
        }
        // Kinds 1 to 3 end here and pass only non-empty values.
        return !empty;
    }
}
