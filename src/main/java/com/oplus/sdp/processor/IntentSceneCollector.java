/*
 * Consumer applied to one intent at a time. It looks up the intent's cloud scene config by intent
 * id and policy name and keeps the scenes that EqualityPredicate accepts against sceneIds. Each
 * kept scene is passed to SceneIntentCollector, which fills a local list, and that list is then
 * appended to the shared intents list.
 */
package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.expansion.EqualityPredicate;
import com.oplus.sdp.intent7.IntentConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class IntentSceneCollector implements Consumer
{
    public final SceneIntentReorderProcessor owner;

    /**
     * Owned by the creator and appended to on each accept call, so results from all intents build
     * up in this one list.
     */
    public final List intents;

    /**
     * Held by reference, so it is read afresh on each call.
     */
    public final Set sceneIds;

    public IntentSceneCollector(SceneIntentReorderProcessor owner, 
                              List intents,  
                              Set sceneIds) {
        this.owner = owner;
        this.intents = intents;
        this.sceneIds = sceneIds;
    }

    @Override
    public final void accept(Object object)
    {
        List intents = this.intents;
        Set sceneIds = this.sceneIds;
        PantanalIntent intent = (PantanalIntent) object;
        ArrayList list = new ArrayList<>();
        CloudSceneIntent cloudSceneIntent = IntentConfigManager.Companion.getInstance().getSceneIntent(intent.getIntentId(), intent.getPolicyName());
        // With no cloud scene entry, an empty list is appended and intents stays unchanged.
        if (cloudSceneIntent != null) {
            cloudSceneIntent.getSceneList().stream().filter((java.util.function.Predicate<Object>) new EqualityPredicate(sceneIds, 1)).collect(Collectors.toList())
                    .forEach(new SceneIntentCollector(intent, list));
        }
        // Results are buffered locally and added in one step per intent.
        intents.addAll(list);
    }
}
