/*
 * Reads the screen lock state through a lazily resolved ScreenAbility and wraps it in a Response.
 * Any throwable, whether from the Koin lookup on first use or from reading the state, becomes a
 * failure response instead of propagating.
 */
package com.oplus.sdp.profile2;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.screenability.ScreenAbility;
import com.oplus.sdp.screenlock.ScreenLockState;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class ProfileResponseFetcher implements KoinComponent {
    public final Lazy screenAbility;

    public final Response<ScreenLockState> fetchResponse() {
        try {
            Response.Companion companion = Response.Companion;
            ScreenLockState lockState = ((ScreenAbility) this.screenAbility.getValue()).getScreenLockState();
            companion.getClass();
            return Response.Companion.success(lockState);
        } catch (Throwable error) {
            Response.Companion companion2 = Response.Companion;
            // For example, an exception with message "boom" gives the failure "Unknown exception:
            // boom", and a null message gives "Unknown exception: null".
            String message = ValueUtils.newStringBuilder("Unknown exception: ").append(error.getMessage()).toString();
            companion2.getClass();
            return Response.Companion.failure(message);
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public ProfileResponseFetcher() {
        // Passing this makes resolution use this object's getKoin, and SYNCHRONIZED stops
        // concurrent first calls from resolving twice.
        this.screenAbility = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new LazyServiceResolver(this));
    }
}
