package com.oplus.sdp.aibrief;

import android.net.Uri;

import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.iu.LazyThreadSafetyMode;
import com.oplus.sdp.startup.LazyUtil;
import com.oplus.sdp.x8.Gson;
import com.oplus.sdp.xu.Intrinsics;

/**
 * Shared through instanceLazy. AiBriefRepositoryFactory builds each instance.
 */
public final class AiBriefIntentRepository {
    public static final Lazy<AiBriefIntentRepository> instanceLazy;
    public static final Gson gson;
    public final Uri uri;

    static {
        Lazy<AiBriefIntentRepository> lazy = LazyUtil.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AiBriefRepositoryFactory.INSTANCE);
        instanceLazy = lazy;
        // Loading this class fetches the sort manager and requires its data model to be non-null.
        SortAlgorithmManager instance = SortAlgorithmManager.getInstance(SdpApplication.instance);
        Intrinsics.checkNotNullExpressionValue(instance.dataModel, "getDataModel(...)");
        gson = new Gson();
    }

    public AiBriefIntentRepository() {
        // Content URI of the ai_brief table.
        Uri parse = Uri.parse("content://com.oplus.contextaware.update.decisionintent/ai_brief");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        this.uri = parse;
    }
}
