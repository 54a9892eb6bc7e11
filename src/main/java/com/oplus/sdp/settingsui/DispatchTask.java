/*
 * Carries four untyped arguments and a task type, and when run casts the arguments and forwards
 * them to one of two targets. Type 0 applies an ImageLayoutHelper's layout to a root, a content
 * view and an image view. Every other type passes a request scope, a network client, Wi-Fi options
 * and a future to NetworkConfigurationClientsImpl.e.
 */
package com.oplus.sdp.settingsui;

import android.view.View;

import com.oplus.pantaconnect.sdk.RequestScope;
import com.oplus.pantaconnect.sdk.connectionservice.net.NetworkConfigurationClientsImpl;
import com.oplus.pantaconnect.sdk.connectionservice.net.WifiConfigOptions;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CompletableFuture;

public final class DispatchTask implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;


    /**
     * The argument order must match the casts that run makes for the chosen type, and a mismatch
     * shows up only when the task runs, as a ClassCastException.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                final ImageLayoutHelper imageLayoutHelper = (ImageLayoutHelper) this.first;
                final View root = (View) this.second;
                final View content = (View) this.third;
                final View image = (View) this.fourth;
                // All four values are checked before applyLayout, so a null argument throws when
                // the task runs instead of inside the layout code.
                Intrinsics.checkNotNullParameter(imageLayoutHelper, "this$0");
                Intrinsics.checkNotNullParameter(root, "$root");
                Intrinsics.checkNotNullParameter(content, "$content");
                Intrinsics.checkNotNullParameter(image, "$image");
                imageLayoutHelper.applyLayout(root, content, image);
                return;
            default:
                // This branch has no null checks, and a cast accepts null.
                NetworkConfigurationClientsImpl.e((RequestScope) this.first, (NetworkConfigurationClientsImpl) this.second, (WifiConfigOptions) this.third, (CompletableFuture) this.fourth);
                return;
        }
    }
}
