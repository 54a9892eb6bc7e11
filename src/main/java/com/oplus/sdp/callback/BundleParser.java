/*
 * Functional interface turning a Bundle into a T. The constants are shared parser instances,
 * created once when the interface is initialized; for example, defaultBooleanParser reads "data"
 * as a boolean.
 */
package com.oplus.sdp.callback;

import android.os.Bundle;

@FunctionalInterface
public interface BundleParser<T> {
    /**
     * Interface fields are implicitly public static final, so every implementer and caller sees
     * these same six instances.
     */
    FormatUtils defaultStringParser = new FormatUtils();
    SampleStdevAggregate defaultEnumParser = new SampleStdevAggregate();
    FenceFormatter defaultFlagParser = new FenceFormatter();
    Joiner defaultCountParser = new Joiner();
    StringConcat defaultKeyParser = new StringConcat();
    ShortcutAppDiedObserver defaultBooleanParser = new ShortcutAppDiedObserver();

    T parse(Bundle bundle);
}
