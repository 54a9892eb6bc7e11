/*
 * Runnable that applies one of four side effects to a string id, chosen by an int action code.
 * Code 0 updates the InList cache, 1 unregisters the ontology from KnowledgeManager, 2 clears
 * stored intent info, and any other code asks the start-service client for express data. Nothing
 * is returned, so a caller cannot tell which branch ran.
 */
package com.oplus.sdp.mdp2;

import com.oplus.metis.v2.mdp.MiragePackageNotifier;
import com.oplus.metis.v2.net.StartServiceClient;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.builtins.InList;
import com.oplus.metis.v2.thirdparty.intent.IntentAdapter;
import com.oplus.metis.v2.thirdparty.metis.ExpressServiceAdapter;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final String ontologyId;

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.ontologyId;
        switch (this.action) {
            case 0:
                int i = MiragePackageNotifier.state;
                InList.cache.update(str);
                break;
            case 1:
                KnowledgeManager.getInstance().unregisterOntology(str);
                break;
            case 2:
                IntentAdapter.clearIntentInfo(str);
                break;
            // Covers every code other than 0, 1 and 2, so an unexpected code starts a data fetch
            // rather than doing nothing.
            default:
                ExpressServiceAdapter expressServiceAdapter = ExpressServiceAdapter.instance;
                StartServiceClient.Companion.getInstance().getExpressData(str);
                break;
        }
    }

    public ActionRunnable(String str, int i) {
        this.action = i;
        this.ontologyId = str;
    }
}
