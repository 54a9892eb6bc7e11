/*
 * Applies one geofence enter or exit to the fact store when run. The near-field event's values and
 * fence name are copied into the given LocationFact. The user individual in the ontology then
 * gains or loses the inHospitalFence property and the location link, the human fact DAO is fired,
 * and the manual rule engine is flushed. Ontology and DAO steps are skipped when no main fact
 * client or human DAO is available, but the LocationFact update and the flush still happen.
 */
package com.oplus.sdp.appinstall;

import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.manualpolicy.ManualRuleEngine;
import com.oplus.sdp.worker.OntologyUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FenceEventTask implements Runnable {

    public final LocationFact $location;

    public final NearFieldEvent $nearFieldEvent;
    public final boolean $isEntering;

    public FenceEventTask(NearFieldEvent nearFieldEvent, LocationFact locationFactInfo, boolean isEntering) {
        this.$location = locationFactInfo;
        this.$nearFieldEvent = nearFieldEvent;
        this.$isEntering = isEntering;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        final LocationFact locationFact = this.$location;
        final NearFieldEvent nearFieldEvent = this.$nearFieldEvent;
        final boolean isEntering = this.$isEntering;
        Intrinsics.checkNotNullParameter(locationFact, "$location");
        Intrinsics.checkNotNullParameter(nearFieldEvent, "$nearFieldEvent");
        String primaryText = nearFieldEvent.primaryValue;
        // Primary and secondary values arrive as text; null or non-numeric text such as "abc"
        // becomes a null double rather than an exception.
        locationFact.primaryValue = primaryText != null ? kotlin.text.StringsKt.toDoubleOrNull(primaryText) : null;
        String secondaryText = nearFieldEvent.secondaryValue;
        locationFact.secondaryValue = secondaryText != null ? kotlin.text.StringsKt.toDoubleOrNull(secondaryText) : null;
        locationFact.fenceName = nearFieldEvent.fenceName;
        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
        // A null human DAO, whether from a missing main fact client or a missing DAO, turns every
        // later ontology and fire step into a no-op.
        HumanDao humanDao = mainFactClient != null ? mainFactClient.getHumanDao() : null;
        String fenceName = nearFieldEvent.fenceName;
        if (isEntering) {
            if (humanDao != null) {
                SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("enter fence Hospital: ", fenceName));
                OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inHospitalFence", fenceName);
            }
        } else if (humanDao != null) {
            SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("exited fence Hospital: ", fenceName));
            OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inHospitalFence");
        }
        // On enter, the location fact is linked as the user's isIn object and the
        // hasLeavePaymentPOITime property is deleted before firing; on exit, the fact is instead
        // removed as a POI.
        if (isEntering) {
            if (humanDao != null) {
                OntologyUtils.addObjectTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "isIn", locationFact);
            }
            if (humanDao != null) {
                OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "hasLeavePaymentPOITime");
            }
            if (humanDao != null) {
                humanDao.fire();
            }
        } else {
            if (humanDao != null) {
                humanDao.removePoi(locationFact);
            }
            if (humanDao != null) {
                humanDao.fire();
            }
        }
        // Runs for both directions and regardless of the DAO check.
        ManualRuleEngine.Holder.INSTANCE.flush();
    }
}
