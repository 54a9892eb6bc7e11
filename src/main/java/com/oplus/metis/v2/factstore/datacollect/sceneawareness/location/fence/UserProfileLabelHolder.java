package com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.ServiceHolder;
import com.oplus.deepthinker.sdk.app.deepthinkermanager.domainmanager.UserDomainManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.config.ConfigStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * One per process: the DeepThinker connection that the user-profile label queries and the
 * awareness fence collectors share, with the application context they run in.
 */
public final class UserProfileLabelHolder {
    public static final Companion Companion = new Companion();
    /** SYNCHRONIZED, so concurrent first callers get the same holder. */
    public static final Lazy<UserProfileLabelHolder> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UserProfileLabelHolder::new);
    public static final Lazy<UserProfileLabelHolder> instanceLazy = lazyInstance;

    private final Context context;
    /** The DeepThinker service connection; the fence managers are made over it. */
    public final ServiceHolder fenceService;
    /** Runs the user-profile label queries over the same connection. */
    public final UserDomainManager executor;
    /** Registers the DeepThinker event listeners; null without an application context. */
    public final ConfigStore eventClient;

    public static final class Companion {
        private Companion() {
        }

        public final UserProfileLabelHolder getInstance() {
            return lazyInstance.getValue();
        }
    }

    private UserProfileLabelHolder() {
        this.context = SdpApplication.instance;
        this.fenceService = new ServiceHolder();
        this.executor = new UserDomainManager(this.fenceService, this.context != null ? this.context.getPackageName() : null);
        this.eventClient = this.context != null ? new ConfigStore(this.context) : null;
    }

    public final Context getContext() {
        return this.context;
    }

    /** The open-label queries go through the user-profile domain manager. */
    public final UserDomainManager labels() {
        return this.executor;
    }
}
