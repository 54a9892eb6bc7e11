/*
 * Loads one activity's static intent description from its app's assets and hands it to a
 * SubscriptionConverter. The activity's meta-data names an asset path. The stream is opened
 * through the owning package's resources, parsed with the host package name, the target package
 * and the activity name, and then passed to CloseUtils.closeFinally. Each failure along the way is
 * caught, so the caller never sees an exception.
 */
package com.oplus.sdp.staticintent;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.subscription.SubscriptionConverter;

import java.io.InputStream;

public final class StaticIntentLoader {
    public final Context context;
    public final SubscriptionConverter staticIntentSource;

    public StaticIntentLoader(Context context, SubscriptionConverter staticIntentLoader) {
        this.context = context;
        this.staticIntentSource = staticIntentLoader;
    }

    public final void loadStaticIntent(ActivityInfo info, PackageManager manager) {
        BaseBundle metaData = info.metaData;
        String intentPath;
        InputStream stream;
        // Only meta-data values starting with assets/ are read, case-sensitively; for example,
        // assets/intent/a.json becomes the asset name intent/a.json once the 7-character prefix is
        // cut.
        if (metaData != null && (intentPath = metaData.getString("com.oplus.metis.intent")) != null
                && StringsKt.startsWith(intentPath, "assets/", false)) {
            // Strip the "assets/" prefix
            String assetPath = intentPath.substring(7);
            Object openResult;
            try {
                // A missing package or asset leaves a failure here, which becomes a null stream
                // and skips loading without a log line.
                openResult = manager.getResourcesForApplication(info.packageName).getAssets().open(assetPath);
            } catch (Throwable e) {
                openResult = ResultKt.createFailure(e);
            }
            stream = (InputStream) (openResult instanceof Result.Failure ? null : openResult);
        } else {
            stream = null;
        }
        if (stream != null) {
            Object loadResult;
            try {
                try {
                    // The stream goes to closeFinally on both the failure and the success path;
                    // the failure path rethrows, so the outer catch records it.
                    staticIntentSource.parseSubscriptions(context.getPackageName(), info.packageName, info.name, stream);
                } catch (Throwable e) {
                    CloseUtils.closeFinally(stream, e);
                    throw e;
                }
                CloseUtils.closeFinally(stream, null);
                loadResult = Unit.INSTANCE;
            } catch (Throwable e) {
                loadResult = ResultKt.createFailure(e);
            }
            if (!(loadResult instanceof Result.Failure)) {
                Logger2.info("MockStaticSubscriptionManager",
                        Joiner.appendAndBuild(ValueUtils.newStringBuilder("load "), info.packageName, " static intent success"));
            }
            Throwable error = (loadResult instanceof Result.Failure ? ((Result.Failure) loadResult).exception : null);
            if (error != null) {
                Logger2.info("MockStaticSubscriptionManager",
                        ValueUtils.newStringBuilder("load ").append(info.packageName).append(" static intent error => ")
                        .append(error.getMessage()).append(' ').toString());
            }
        }
    }
}
