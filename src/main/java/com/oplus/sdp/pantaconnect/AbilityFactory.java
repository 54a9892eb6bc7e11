package com.oplus.sdp.pantaconnect;

import com.oplus.pantaconnect.sdk.connectionservice.ability.Ability;
import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvminternal.Intrinsics;
import com.oplus.sdp.jvminternal.Lambda;

/**
 * Supplier for the lazy ability value. create() is null-checked, so a null result fails at first
 * use.
 */
public final class AbilityFactory extends Lambda implements Function0<Ability> {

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
