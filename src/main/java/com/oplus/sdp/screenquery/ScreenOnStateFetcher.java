package com.oplus.sdp.screenquery;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.profile2.LazyServiceResolver;
import com.oplus.sdp.screenability.ScreenAbility;
import com.oplus.sdp.screeninteractive.ScreenInteractiveState;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Reads the screen's interactive state once, as a Response. ScreenAbility is resolved from Koin
 * on first use.
 */
public final class ScreenOnStateFetcher implements KoinComponent {
    public final Lazy screenAbility;

    public ScreenOnStateFetcher() {
        this.screenAbility = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new LazyServiceResolver(this));
    }

    /**
     * Never throws: any failure, including failure to resolve the screen ability, becomes an
     * error response with the message text.
     */
    public final Response<ScreenInteractiveState> fetch() {
        try {
            ScreenInteractiveState state = ((ScreenAbility) this.screenAbility.getValue()).getScreenInteractiveState();
            return Response.Companion.success(state);
        } catch (Throwable error) {
            String message = ValueUtils.newStringBuilder("Unknown exception: ").append(error.getMessage()).toString();
            return Response.Companion.failure(message);
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
