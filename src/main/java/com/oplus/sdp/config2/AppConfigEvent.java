/*
 * Immutable value that pairs a list of fact strings with a callback, so two events with equal
 * lists and equal callbacks compare equal and hash alike.
 */
package com.oplus.sdp.config2;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppConfigEvent {
    public final List<String> factList;
    public final ConfigCallback configCallback;

    /**
     * Both arguments are null-checked here, so neither field is ever null, and hashCode calls them
     * without a guard.
     */
    public AppConfigEvent(List<String> factList, ConfigCallback configCallback) {
        Intrinsics.checkNotNullParameter(factList, "factList");
        Intrinsics.checkNotNullParameter(configCallback, "configCallback");
        this.factList = factList;
        this.configCallback = configCallback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfigEvent)) {
            return false;
        }
        AppConfigEvent event = (AppConfigEvent) obj;
        if (!Intrinsics.areEqual(this.factList, event.factList)) {
            return false;
        }
        return Intrinsics.areEqual(this.configCallback, event.configCallback);
    }

    @Override
    public final int hashCode() {
        List<String> list = this.factList;
        // The result is the callback hash plus 31 times the list hash; e.g. a list hash of 2 and a
        // callback hash of 5 give 67.
        return this.configCallback.hashCode() + (list.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("AppConfigEvent(factList=");
        sb.append(this.factList);
        sb.append(", configCallback=");
        sb.append(this.configCallback);
        sb.append(')');
        return sb.toString();
    }
}
