/*
 * Holds the content URI for AI brief decision intents and shares one instance of itself.
 * instanceLazy builds that instance through AiBriefRepositoryFactory the first time it is read,
 * synchronized so concurrent readers get the same object. Class initialization also reads
 * SortAlgorithmManager's data model for the application, requires it to be non-null, and creates
 * one Gson that is shared through the static field.
 */
package com.oplus.sdp.aibrief;

import android.net.Uri;

import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class AiBriefIntentRepository {
    public static final Lazy<AiBriefIntentRepository> instanceLazy;
    public static final Gson gson;
    public final Uri uri;

    static {
        Lazy<AiBriefIntentRepository> lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AiBriefRepositoryFactory.INSTANCE);
        instanceLazy = lazy;
        SortAlgorithmManager instance = SortAlgorithmManager.getInstance(SdpApplication.instance);
        // A null data model makes this check throw, which fails class initialization.
        Intrinsics.checkNotNullExpressionValue(instance.dataModel, "getDataModel(...)");
        gson = new Gson();
    }

    public AiBriefIntentRepository() {
        Uri parse = Uri.parse("content://com.oplus.contextaware.update.decisionintent/ai_brief");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        this.uri = parse;
    }
}
