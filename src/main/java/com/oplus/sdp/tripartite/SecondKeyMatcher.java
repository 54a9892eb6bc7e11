/*
 * Matches a DataObject whose key equals the key of the captured KeyedRecord. It works as a Kotlin
 * Function1 through invoke and as a Java Predicate through test.
 */
package com.oplus.sdp.tripartite;

import com.oplus.sdp.data.DataObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.entity.KeyedRecord;

public final class SecondKeyMatcher extends Lambda implements Function1, java.util.function.Predicate<DataObject> {
    public final KeyedRecord target;

    public SecondKeyMatcher(KeyedRecord keyedRecord) {
        super(1);
        target = keyedRecord;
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
