/*
 * Performs one of three actions for a key/value pair, chosen by the type given at construction:
 * append a scene summary to a StringBuilder, forward an exception to a TaskCompletionSource, or
 * delegate to PageEntryUpdater.update. The target object must be the type that the chosen branch
 * casts it to, or accept throws ClassCastException.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.sdp.card2.IntentLogAppender;
import com.oplus.sdp.page.PageEntry;
import com.oplus.sdp.page.PageEntryUpdater;

import java.util.function.BiConsumer;

public final class SceneActionConsumer implements BiConsumer {
    public final int type;

    public final Object target;

    public SceneActionConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Type 0 is used by SceneJsonUtil.logScenes; 1 expects a TaskCompletionSource target;
        // every other value takes the PageEntryUpdater branch.
        switch (this.type) {
            case 0:
                StringBuilder sb = (StringBuilder) this.target;
                Long sceneKey = (Long) first;
                PantanalScene pantanalScene = (PantanalScene) second;
                sb.append(" sceneId ");
                sb.append(pantanalScene.getSceneId());
                sb.append(" status ");
                sb.append(pantanalScene.getStatus());
                sb.append(" intentList size ");
                // Each intent is then handed to IntentLogAppender with the same builder, and the
                // newline ends this scene's entry.
                sb.append(pantanalScene.getIntentList().size());
                sb.append(" isHome ");
                sb.append(pantanalScene.getHomeFlag());
                pantanalScene.getIntentList().forEach(new IntentLogAppender(1, sb));
                sb.append("\n");
                return;
            case 1:
                com.oplus.sdp.task.TaskCompletionSource taskCompletionSource = (com.oplus.sdp.task.TaskCompletionSource) this.target;
                Void result = (Void) first;
                Throwable throwable = (Throwable) second;
                // Fails immediately if the captured target is null, before the throwable is
                // inspected.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskCompletionSource, "$taskCompletionSource");
                // Only an Exception is passed to setException. A null throwable or a non-Exception Throwable
                // such as an Error leaves the completion source untouched here.
                if (throwable instanceof Exception) {
                    taskCompletionSource.setException((Exception) throwable);
                    return;
                }
                return;
            default:
                PageEntryUpdater pageEntryUpdater = (PageEntryUpdater) this.target;
                // The key must be a Long and the value a PageEntry.
                PageEntryUpdater.update(pageEntryUpdater, (Long) first, (PageEntry) second);
                return;
        }
    }
}
