/*
 * Describes an intent target by action, package and class, and is built through the Companion's
 * createIfValid. That method constructs the object, asks isValid, and returns null when validation
 * fails. The private constructor stores the values unchecked; the public marker constructor only
 * forwards to it.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Keep
public final class AndroidIntentDTO {

    private final String action;

    private final String targetClass;

    private final String targetPackage;

    public AndroidIntentDTO(String action, String targetPackage, String targetClass, DefaultConstructorMarker marker) {
        this(action, targetPackage, targetClass);
    }

    public static final Companion Companion = new Companion();

    private AndroidIntentDTO(String action, String targetPackage, String targetClass) {
        this.action = action;
        this.targetPackage = targetPackage;
        this.targetClass = targetClass;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getTargetClass() {
        return this.targetClass;
    }

    public final String getTargetPackage() {
        return this.targetPackage;
    }

    public final boolean isValid() {
        // True when action is non-null and non-blank, or when targetClass is; targetPackage plays
        // no part. For example, action null with targetClass "Foo" is valid, while action " " with
        // targetClass null is not.
        return ((this.action == null || StringsKt.isBlank(this.action)) ? 1 : null) == null || ((this.targetClass == null || StringsKt.isBlank(this.targetClass)) ? 1 : null) == null;
    }

    public static final class Companion {

        public static AndroidIntentDTO createIfValid(String action, String targetPackage, String targetClass) {
            // Only targetPackage is null-checked; action and targetClass may be null and are
            // judged by isValid.
            Intrinsics.checkNotNullParameter(targetPackage, "targetPackage");
            AndroidIntentDTO androidIntentDTO = new AndroidIntentDTO(action, targetPackage, targetClass, null);
            if (androidIntentDTO.isValid()) {
                return androidIntentDTO;
            }
            return null;
        }
    }
}
