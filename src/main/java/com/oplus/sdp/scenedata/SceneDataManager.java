/*
 * Turns each new snapshot of scenes into change lists for intent listeners. updateIntentSet
 * flattens the intents of the given scenes, compares them with the intents kept in static
 * pendingIntents from the previous call, marks vanished ones with operation 1, and gives each
 * listener the changed intents whose ids it registered, plus a fixed NMP intent in some cases. It
 * then replaces pendingIntents with the current intents, so each call diffs against the one before
 * it.
 */
package com.oplus.sdp.scenedata;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.oplus.sdp.callback.StringConcat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SceneDataManager implements KoinProvider {
    public static boolean initialized;
    /**
     * Lazily built map from each IntentListener to the intent ids, as strings, it wants; Kotlin's
     * default lazy mode is synchronized.
     */
    public static final Lazy koinLazy;
    /**
     * Intents kept from the previous updateIntentSet call, empty before the first; the set is
     * replaced, not modified, at the end of each call.
     */
    public static HashSet<PantanalIntent> pendingIntents;

    public interface IntentListener {
        void onIntentsChanged(ArrayList arrayList);
    }

    static {
        SceneDataManager instance = new SceneDataManager();
        koinLazy = LazyKt.lazy(HashMapFactory.INSTANCE);
        // Resolves the IntentRepository from the component's scope, or from the root scope otherwise.
        final class RepositoryInitializer extends Lambda implements Function0 {
            public RepositoryInitializer() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                KoinProvider provider = (KoinProvider) instance;
                return (provider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(IntentRepository.class), null, null);
            }
        }
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RepositoryInitializer());
        pendingIntents = new HashSet<>();
    }

    // Two intents match when intent id, policy name and service id are equal.
    public static boolean containsIntent(PantanalIntent pantanalIntent, Set set) {
        // An empty set gives false at once; otherwise the scan compares only these three fields
        // rather than using the set's own contains.
        if ((set instanceof Collection) && set.isEmpty()) {
            return false;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            PantanalIntent otherIntent = (PantanalIntent) it.next();
            if (otherIntent.getIntentId() == pantanalIntent.getIntentId() && Intrinsics.areEqual(otherIntent.getPolicyName(), pantanalIntent.getPolicyName()) && Intrinsics.areEqual(otherIntent.getServiceId(), pantanalIntent.getServiceId())) {
                return true;
            }
        }
        return false;
    }

    public static void updateIntentSet(HashSet hashSet) {
        // Duplicate intents across scenes stay in this list and can be reported twice by the
        // second loop below.
        ArrayList<PantanalIntent> intents = new ArrayList();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(intents, ((PantanalScene) it.next()).getIntentList());
        }
        ArrayList changedIntents = new ArrayList();
        // Example: pending {A, B} and current {B, C} give merged {A, B, C}; the first loop marks
        // only A, since each current intent matches itself, and the second adds C, so B is not
        // reported.
        List<PantanalIntent> mergedIntents = CollectionsKt.toMutableList(CollectionsKt.union(pendingIntents, CollectionsKt.toSet(intents)));
        for (PantanalIntent pantanalIntent : mergedIntents) {
            if (!containsIntent(pantanalIntent, CollectionsKt.toSet(intents))) {
                pantanalIntent.setOperation(1);
                Logger2.debug("SceneDataManager", ValueUtils.newStringBuilder("miss ").append(pantanalIntent.getIntentId()).append(" and ").append(pantanalIntent.getPolicyName()).toString());
                changedIntents.add(pantanalIntent);
            }
        }
        for (PantanalIntent newIntent : intents) {
            if (!containsIntent(newIntent, pendingIntents)) {
                changedIntents.add(newIntent);
            }
        }
        Logger2.debug("SceneDataManager", StringConcat.concat("current changeIntent ", changedIntents));
        // Ids are compared as decimal strings, so an intent with id 42 matches only the entry "42"
        // in the listener's list.
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) koinLazy.getValue()).entrySet()) {
            IntentListener intentListener = (IntentListener) entry.getKey();
            List list = (List) entry.getValue();
            ArrayList matchedIntents = new ArrayList();
            for (Object intent : changedIntents) {
                if (list.contains(String.valueOf(((PantanalIntent) intent).getIntentId()))) {
                    matchedIntents.add(intent);
                }
            }
            ArrayList listenerIntents = CollectionsKt.toCollection(matchedIntents, new ArrayList());
            ArrayList nmpIntents = new ArrayList();
            for (Object intent : listenerIntents) {
                if (Intrinsics.areEqual(((PantanalIntent) intent).getPolicyName(), "PERSONAL_QUERRY_NMP_SCENE")) {
                    nmpIntents.add(intent);
                }
            }
            // pendingIntents still holds the previous call's set here, so the NMP intent with
            // operation 1 is added only when nothing was left pending and this listener got no
            // NMP-policy intent, whatever ids it subscribed to.
            if (nmpIntents.isEmpty() && pendingIntents.isEmpty()) {
                PantanalIntent nmpIntent = new PantanalIntent(18121002L, "PERSONAL_QUERRY_NMP_SCENE", 0, false);
                nmpIntent.setOperation(1);
                listenerIntents.add(nmpIntent);
            }
            // Called for every registered listener on every call, even with an empty list.
            intentListener.onIntentsChanged(listenerIntents);
        }
        // Only current intents not carrying operation 1 are kept; in the example above the new
        // pending set is {B, C}.
        ArrayList remainingIntents = new ArrayList();
        for (Object intent : intents) {
            if (((PantanalIntent) intent).getOperation() != 1) {
                remainingIntents.add(intent);
            }
        }
        pendingIntents = CollectionsKt.toHashSet(remainingIntents);
    }

    @Override // com.oplus.sdp.koin2.KoinProvider
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }
}
