/*
 * Pairs an action string with a numeric type. isValid needs a non-blank action and a type equal to
 * TYPE_CORE (1) or TYPE_CUSTOM (2). Fields are set once and never change.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

@Keep
public final class ContextAwareIntentDTO {

    private final String action;

    public static final Companion Companion = new Companion();

    public static final int TYPE_CORE = 1;

    public static final int TYPE_CUSTOM = 2;

    private final int type;

    public ContextAwareIntentDTO(String action, int type, DefaultConstructorMarker marker) {
        this(action, type);
    }

    private ContextAwareIntentDTO(String action, int type) {
        this.action = action;
        this.type = type;
    }

    private final boolean isValidType() {
        int type = this.type;
        return type == 1 || type == 2;
    }

    public final String getAction() {
        return this.action;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isValid() {
        // The XOR with true negates isBlank, so action " " fails even when type is 1.
        return (StringsKt.isBlank(this.action) ^ true) && isValidType();
    }

    public static final class Companion {
    }
}
