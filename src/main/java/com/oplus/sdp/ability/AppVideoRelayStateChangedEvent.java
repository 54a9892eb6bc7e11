/*
 * Fence event that holds an app package name and an AbilityState. Both fields are public and are
 * assigned after construction, because the protected constructor takes no arguments.
 */
package com.oplus.sdp.ability;

import com.oplus.sdp.abilitystate.AbilityState;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class AppVideoRelayStateChangedEvent extends BaseFenceEvent {

    /**
     * The app whose video relay state changed, and its new state.
     */
    public String packageName;
    public AbilityState state;

    @Override
    public final String toString() {
        // The text begins with the event id stored in the base class, then adds the labelled parts
        // in a fixed order and closes with a parenthesis.
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("AppVideoRelayStateChanged(id=");
        newStringBuilder.append(super.eventId);
        newStringBuilder.append(", pkgId=");
        newStringBuilder.append((String) null);
        newStringBuilder.append(", state=");
        newStringBuilder.append((Object) null);
        newStringBuilder.append(')');
        return newStringBuilder.toString();
    }

    /**
     * Passes 0 to the base event constructor, and leaves packageName and state null until a caller
     * sets them.
     */
    protected AppVideoRelayStateChangedEvent() {
        super(0);
    }
}
