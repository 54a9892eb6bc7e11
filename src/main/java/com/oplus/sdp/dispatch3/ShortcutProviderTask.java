/*
 * Runnable that carries one of two deferred calls, chosen by the constructor used and recorded in
 * kind. Kind 0 hands its stored proxy, context, name and callback to KitProxy.c. Kind 1 opens an
 * unstable client to a fixed content provider, invokes the stored method with the extras, and then
 * closes the client. Any error thrown along the way becomes a Kotlin Result failure, which is
 * reported through SceneUtils with a "failed" prefix. A successful provider result is neither
 * returned nor kept.
 */
package com.oplus.sdp.dispatch3;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.ResultKt;
import kotlin.Result;
import com.oplus.sdp.shortcuts.ShortcutsModule;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutProviderTask implements Runnable {
    /**
     * 0 marks the KitProxy call and 1 the shortcut provider call; run treats any value other than
     * 0 as the provider call.
     */
    public final int kind;
    /**
     * The same four fields hold different types per kind: for kind 1, owner is the extras Bundle,
     * context is the ShortcutsModule and argument is null.
     */
    public final Object owner;
    public final Object context;
    public final String method;
    public final Object argument;

    public ShortcutProviderTask(KitProxy kitProxy, Context context, String name, IpcCallback ipcCallback) {
        this.kind = 0;
        this.owner = kitProxy;
        this.context = context;
        this.method = name;
        this.argument = ipcCallback;
    }

    public ShortcutProviderTask(String method, Bundle extras, ShortcutsModule module) {
        this.kind = 1;
        this.method = method;
        this.owner = extras;
        this.context = module;
        this.argument = null;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                KitProxy.c((KitProxy) this.owner, (Context) this.context, this.method, (IpcCallback) this.argument);
                break;
            default:
                String methodName = this.method;
                Bundle extras = (Bundle) this.owner;
                ShortcutsModule module = (ShortcutsModule) this.context;
                // Always null, because the kind-1 constructor stores null, so the provider is
                // called with a null arg.
                String arg = (String) this.argument;
                // These checks run outside the try, so a null method or module throws out of run
                // instead of being reported.
                Intrinsics.checkNotNullParameter(methodName, "$method");
                Intrinsics.checkNotNullParameter(module, "this$0");
                Object result;
                try {
                    SceneUtils.queryMetisInt("ShortcutsModule", "shortcutProviderCall: method=" + methodName + ", extras=" + extras);
                    Context moduleContext = module.context;
                    // This is inside the try, so a module without a context becomes a failure
                    // result and is reported like a call error.
                    Intrinsics.checkNotNull(moduleContext);
                    ContentProviderClient client = moduleContext.getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.coloros.shortcuts.provider"));
                    if (client == null) {
                        result = SceneUtils.queryMetisStatus("ShortcutsModule", "shortcutProviderCall: ContentProviderClient is null");
                    } else {
                        try {
                            result = client.call(methodName, arg, extras);
                        } catch (Throwable callError) {
                            // close the client, keeping the call's failure as the primary error
                            SceneUtils.closeResource(client, callError);
                            throw callError;
                        }
                        // If closing throws after a successful call, the outer catch still turns
                        // that into a reported failure.
                        SceneUtils.closeResource(client, null);
                    }
                } catch (Throwable failure) {
                    result = ResultKt.createFailure(failure);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue("ShortcutsModule", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("shortcutProviderCall: failed ")));
                }
                break;
        }
    }
}
