/*
 * Supplies a new Ability from the SDK each time it is invoked. It throws if create returns null.
 * PantaConnectAdapter passes the shared INSTANCE to a lazy holder.
 */
package com.oplus.sdp.pantaconnect;

import com.oplus.pantaconnect.sdk.connectionservice.ability.Ability;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AbilityFactory extends Lambda<Ability> implements Function0<Ability> {

    public static final AbilityFactory INSTANCE = new AbilityFactory();

    public AbilityFactory() {
        super(0);
    }

    @Override
    public final Ability invoke() {
        Ability ability = Ability.create();
        Intrinsics.checkNotNullExpressionValue(ability, "create(...)");
        return ability;
    }
}
