/*
 * Matches a DataObject whose key equals the key of the captured KeyedReference. It works as a
 * Kotlin Function1 through invoke and as a Java Predicate through test.
 */
package com.oplus.sdp.tripartite;

import com.oplus.sdp.data.DataObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.entity.KeyedReference;

public final class ReferenceKeyMatcher extends Lambda implements Function1, java.util.function.Predicate<DataObject> {
    public final KeyedReference target;

    public ReferenceKeyMatcher(KeyedReference reference) {
        super(1);
        target = reference;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Intrinsics.areEqual treats null as a value, so two null keys match, and a null key never
        // matches a non-null one.
        return Intrinsics.areEqual(((DataObject) obj).getKey(), target.getKey());
    }

    /** The same match, for removeIf. */
    @Override
    public final boolean test(DataObject obj) {
        // Unboxes the Boolean that invoke returns.
        return (Boolean) invoke(obj);
    }
}
